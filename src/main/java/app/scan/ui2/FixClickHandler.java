/*
 * Adapts a Kotlin one-argument function into a button callback that passes the clicked button to
 * the result fragment's onClick.
 */
package app.scan.ui2;

import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FixClickHandler implements Function1<Button, Unit> {
    public final ScanResultFragment host;

    public FixClickHandler(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public Unit invoke(Button button) {
        host.onClick(button);
        return null;
    }
}

package app.scan.ui2;

import android.widget.Button;

import g.c.a.b_2;

public class FixClickHandler implements b_2<Button, g.i_2> {
    public final ScanResultFragment host;

    public FixClickHandler(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public g.i_2 invoke(Button button) {
        host.onClick(button);
        return null;
    }
}

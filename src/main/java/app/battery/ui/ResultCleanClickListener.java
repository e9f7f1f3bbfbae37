/*
 * Click handler for the result screen's clean button; it starts the fragment's cleanup of the
 * selected apps.
 */
package app.battery.ui;

import android.view.View;

public class ResultCleanClickListener implements View.OnClickListener {

    public final ResultFragment fragment;

    public ResultCleanClickListener(ResultFragment resultFragment) {
        this.fragment = resultFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startCleanup();
    }
}

/*
 * Handles the back key on the ad's web view: on key-down it hides the close button, sets the MRAID
 * state to hidden and closes the ad, consuming the event; every other key or action is passed on.
 */
package ad.render;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final ActivityKeyHandler owner;

    public BackKeyListener(ActivityKeyHandler oldListener) {
        this.owner = oldListener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                owner.owner.setCloseButtonVisible(false);
                owner.owner.setState("hidden");
                owner.owner.close();
                return true;
            }
        }
        return false;
    }
}

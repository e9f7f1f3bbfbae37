/*
 * Forwards clicks to CleanFragment.startCleanOrRequest, which opens cleaning or asks for
 * permissions.
 */
package app.scan.ui;

import android.view.View;

public class CleanClickListener implements View.OnClickListener {

    public final CleanFragment fragment;

    public CleanClickListener(CleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startCleanOrRequest();
    }
}

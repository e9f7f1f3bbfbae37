/*
 * Forwards clicks to VirusScanFragment.openVirusScan, which opens a scan screen and finishes the
 * host activity.
 */
package app.scan.ui;

import android.view.View;

public class VirusScanClickListener implements View.OnClickListener {

    public final VirusScanFragment fragment;

    public VirusScanClickListener(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVirusScan();
    }
}

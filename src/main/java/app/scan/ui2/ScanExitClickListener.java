/*
 * Handles the exit click. It finishes the fragment's host activity when there is one, then starts
 * VirusScanActivity from the fragment's activity context.
 */
package app.scan.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briveto.virusmodule.VirusScanActivity;

public class ScanExitClickListener implements View.OnClickListener {

    public final ScanEndFragment fragment;

    public ScanExitClickListener(ScanEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        // This runs whether or not an activity was found and finished above.
        fragment.startActivity(new Intent(ScanEndFragment.getActivityContext(fragment), VirusScanActivity.class));
    }
}

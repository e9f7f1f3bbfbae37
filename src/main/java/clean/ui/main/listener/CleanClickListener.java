/*
 * Each click on the attached view starts the clean through CleanActivity's static doStartClean.
 */
package clean.ui.main.listener;

import android.view.View;

import com.module.clean.ui.main.CleanActivity;

public class CleanClickListener implements View.OnClickListener {

    public final CleanActivity activity;

    public CleanClickListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        CleanActivity.doStartClean(activity);
    }
}

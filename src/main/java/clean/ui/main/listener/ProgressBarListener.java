/*
 * Shows each progress value as a size in the header's number and unit views. The float is cut to a
 * long, so 1536.9 becomes 1536.
 */
package clean.ui.main.listener;

import clean.progress.ProgressSource;

import com.module.clean.ui.main.CleanActivity;

public class ProgressBarListener implements ProgressSource.Listener {

    public final CleanActivity activity;

    public ProgressBarListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onProgressUpdate(float progress) { CleanActivity.doUpdateSizeViews(activity, activity.headerViews.sizeNumberView, activity.headerViews.sizeUnitView, (long) progress); }
}

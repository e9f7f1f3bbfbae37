/*
 * A CleaningCallback for CleanActivity. At the end of a run its only action is to clear the junk
 * groups kept in JunkDataHolder; the cleaned size passed in is not read.
 */
package app.module.clean.ui.main;

import app.module.clean.core.CleanCallbacks;
import app.module.clean.util.JunkDataHolder;

import com.module.clean.ui.main.CleanActivity;

/**
 * Hears the end of the clean screen's clean run.
 */
public class CleaningListener implements CleanCallbacks.CleaningCallback {

    public final CleanActivity activity;

    public CleaningListener(CleanActivity activity) {
        this.activity = activity;
    }

    /**
     * The saved scan results list files that are gone now, so they are dropped.
     */
    @Override
    public void onCleanComplete(long cleanedSize) {
        JunkDataHolder.getInstance().setJunkTypes(null);
    }
}

/*
 * Works on PrivacyDetailActivity's own fields: removes the entry at currentIndex from the adapter
 * data, redraws, then either closes the viewer or resyncs currentIndex with the pager.
 */
package lib.shared.photo;

import com.briveto.photomodule.PrivacyDetailActivity;

import app.core.base.event.EventBus;
import lib.shared.photo.event.RefreshEvent;

/**
 * The shown photo has left the vault: it leaves the pager, the album reloads, and the viewer
 * closes when no photo is left.
 */
public class DeleteDoneTask implements Runnable {

    public final PrivacyDetailActivity activity;

    public DeleteDoneTask(PrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.getData().remove(activity.currentIndex);
        activity.adapter.notifyDataSetChanged();
        EventBus.post(new RefreshEvent());
        // Counted after the removal, so removing the last remaining photo closes the viewer and
        // skips the page-number update.
        if (activity.adapter.getCount() == 0) {
            activity.closeActivity();
            return;
        }
        // Taken from the pager, as with 3 photos and the third removed, the old index 2 no longer
        // names one of the 2 left.
        activity.currentIndex = activity.viewPager.getCurrentItem();
        DetailPageListener.showNumber(activity);
    }
}

/*
 * Shows PrivacyAlbumActivity's loading indicator when a move starts, and on completion hides it
 * and posts RefreshEvent; both steps go through runOnMain, so either may be called from any
 * thread.
 */
package lib.shared.photo;

import com.briveto.photomodule.PrivacyAlbumActivity;

import app.core.base.event.EventBus;
import lib.shared.base.util.ThreadHelper;
import lib.shared.photo.event.RefreshEvent;
import lib.shared.photo.manager.PhotoManager;

/**
 * The album's hiding: a spinner while the photos move, then the album reloads.
 */
public class MovePhotosCallback implements PhotoManager.MoveCallback {

    public final PrivacyAlbumActivity activity;

    public MovePhotosCallback(PrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStarted() {
        ThreadHelper.runOnMain(activity::showLoading);
    }

    @Override
    public void onMoved() {
        ThreadHelper.runOnMain(() -> {
            activity.hideLoading();
            // Posted after the indicator is hidden, in the same main-thread task.
            EventBus.post(new RefreshEvent());
        });
    }
}

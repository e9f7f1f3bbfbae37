/*
 * Receives ad lifecycle callbacks for AppLockActivity; the load, show, error and click callbacks
 * have empty bodies.
 */
package app.lock.ui.listener;

import app.ads.core.api.AdListener;
import app.core.base.event.EventBus;
import app.event.AppEvents;

import com.module.applockmodule.ui.main.AppLockActivity;

public class LockAdListener implements AdListener {
    public final AppLockActivity activity;

    public LockAdListener(AppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError() {
    }

    /**
     * Only closing the ad does anything: the activity finishes first, then CLOSE_EVENT is posted.
     */
    @Override
    public void onAdClose() {
        activity.finish();
        // finish() only asks the activity to close, so the post still runs within the same
        // callback.
        EventBus.getInstance().post(AppEvents.CLOSE_EVENT);
    }

    @Override
    public void onAdClick() {
    }
}

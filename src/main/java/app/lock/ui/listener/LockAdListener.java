package app.lock.ui.listener;

import app.ads.AdListener;
import app.bus.EventBus;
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
     * Only closing the ad does anything: the activity finishes first, then AD_CLOSED is posted.
     */
    @Override
    public void onAdClose() {
        activity.finish();
        EventBus.getInstance().post(AppEvents.AD_CLOSED);
    }

    @Override
    public void onAdClick() {
    }
}

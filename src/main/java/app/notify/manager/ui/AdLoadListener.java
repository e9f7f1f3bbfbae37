/*
 * Relays native ad callbacks to the fragment's header ad slot. A loaded ad makes the slot visible
 * and is rendered into it through the fragment's controller, and a failure hides the slot. Show,
 * click and close events do nothing.
 */
package app.notify.manager.ui;

import android.util.Log;
import android.view.View;

import app.ads.core.api.AdListener;

public class AdLoadListener implements AdListener{

    public final NotifyManagerFragment fragment;

    public AdLoadListener(NotifyManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed() {
        Log.d("DDD","广告加载失败");
        fragment.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        fragment.adLayout.setVisibility(View.VISIBLE);
        fragment.adLoader.show(fragment.adLayout);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }
}

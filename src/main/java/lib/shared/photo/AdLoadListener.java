/*
 * Finishes the PrivacyAlbumActivity it was built with once the ad closes; loading alone does
 * nothing, so the album stays open until the ad is dismissed.
 */
package lib.shared.photo;

import com.briveto.photomodule.PrivacyAlbumActivity;

import app.ads.core.api.AdListener;

/**
 * The album's back interstitial: the album closes with the ad.
 */
public class AdLoadListener implements AdListener {

    public final PrivacyAlbumActivity activity;

    public AdLoadListener(PrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}

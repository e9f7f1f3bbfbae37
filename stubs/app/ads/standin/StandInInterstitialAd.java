/*
 * Plain stand-in for the ad networks: a full-screen ad whose fill is shown by StandInAdActivity.
 * It shows once; closing the activity reports onAdClosed.
 */
package app.ads.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

public class StandInInterstitialAd extends StandInAd {

    /**
     * The ad that StandInAdActivity displays; one full-screen ad is up at a time.
     */
    static StandInInterstitialAd showing;

    public StandInInterstitialAd(Context context, String[] unitIds) {
        super(context, unitIds);
    }

    @Override
    void fill() {
    }

    /**
     * The container is not used. After show the ad is no longer loaded.
     */
    @Override
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = this;
        Intent intent = new Intent(context, StandInAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void onClosed() {
        if (showing == this) {
            showing = null;
        }
        postClosed();
    }
}

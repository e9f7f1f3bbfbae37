/*
 * Loads an interstitial ad when created, then opens VirusScanActivity and finishes. The ad's
 * callbacks decide when that happens: onAdLoaded shows the ad if it is ready and otherwise goes
 * straight on. A failed load or a closed ad also goes on, so the scan opens once in each of these
 * paths.
 */
package applock.apps.privacy.secruity.cleaner.free.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import app.core.common.ad.InterstitialAdFactory;

import com.briveto.base.ui.base.BaseActivity;
import com.briveto.virusmodule.VirusScanActivity;

public class BackActivity extends BaseActivity implements AdListener {
    public AdController adLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_back;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is built from the ad unit ids in inter_back_ids, and this activity is
        // registered as its listener before loading so no callback is missed.
        adLoader = InterstitialAdFactory.create(BackActivity.this, R.array.inter_back_ids);
        adLoader.setListener(this);
        adLoader.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adLoader != null) {
            adLoader.destroy();
            // Setting the loader to null after destroy makes the null check in onAdLoaded skip a
            // loader that is already gone.
            adLoader = null;
        }
    }

    @Override
    public void onAdLoaded() {
        // If the loader was destroyed or reports it is not loaded, the user goes to the scan at
        // once instead of waiting for a close that will never come.
        if(null != adLoader && adLoader.isLoaded()) {
            adLoader.show(null);
        }
        else {
            startVirusScan();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdFailedToLoad() {
        startVirusScan();
    }

    @Override
    public void onAdClosed() {
        startVirusScan();
    }

    @Override
    public void onAdClicked() {

    }

    public final void startVirusScan() {
        Intent intent = new Intent(BackActivity.this, VirusScanActivity.class);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so Back from the scan does not land
        // here.
        finish();
    }
}

/*
 * Relays the device identity fetch's result into AdSdk's identity flags. On completion, loading
 * and waiting are cleared and the identity is marked ready. On failure, a pending wait is ended
 * with readiness cleared, and loading is set.
 */
package ads.activity;

import app.identity.IdCallback;

public class SdkIdentityCallback extends IdCallback {
    public final AdSdk sdk;

    public SdkIdentityCallback(AdSdk adSdk) {
        sdk = adSdk;
    }

    @Override
    public void onComplete() {
        // Identity is reset before being marked ready.
        AdSdk.resetIdentity(sdk);
        AdSdk.setIdentityReady(sdk, true);

        if (!AdSdk.isIdentityReady(sdk) && !AdSdk.isIdentityLoading(sdk)) {
            onFailure();
            AdSdk.setIdentityLoading(sdk, false);
        }
    }

    @Override
    public void onFailure() {
        // A pending wait is finished and readiness cleared. The loading flag is set either way.
        if (AdSdk.isIdentityWaiting(sdk)) {
            AdSdk.finishIdentityWait(sdk);
            AdSdk.setIdentityReady(sdk, false);
        }
        AdSdk.setIdentityLoading(sdk, true);
    }
}

// Stand-in for FingerprintIdentify's BaseFingerprint (com.wei.android.lib:fingerprintidentify, not
// on Maven Central): only its result listener, which FingerprintIdentify.startIdentify takes.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface IdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}

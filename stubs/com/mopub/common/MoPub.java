/*
 * Plain stand-in for the MoPub SDK's entry point as the Mintegral adapters (adapter.util.AdapterTools)
 * ask it: whether the user has let personal information be collected (GDPR consent). Consent is
 * granted or revoked through setConsent, as the consent dialog of the real SDK would.
 */
package com.mopub.common;

public final class MoPub {

    private static volatile boolean consentGranted;

    private MoPub() {
    }

    public static void setConsent(boolean granted) {
        consentGranted = granted;
    }

    /**
     * This returns the stored flag alone; MoPub also weighs whether GDPR applies.
     */
    public static boolean canCollectPersonalInformation() {
        return consentGranted;
    }
}

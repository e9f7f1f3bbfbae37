// Stand-in for the IAB Open Measurement SDK: the owners of a session's impression and media events.
package com.iab.omid.library.displayio.adsession;

public final class AdSessionConfiguration {

    public final Owner impressionOwner;
    public final Owner videoEventsOwner;

    private AdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner) {
        this.impressionOwner = impressionOwner;
        this.videoEventsOwner = videoEventsOwner == null ? Owner.NONE : videoEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        if (impressionOwner == null || impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("an impression owner is required");
        }
        // isolateVerificationScripts is ignored in this stub, while the real configuration keeps
        // it.
        return new AdSessionConfiguration(impressionOwner, videoEventsOwner);
    }
}

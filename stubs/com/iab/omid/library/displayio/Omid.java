// Stand-in for the IAB Open Measurement SDK (display.io's partner build): activation only; sessions
// keep their state and log their events instead of measuring.
package com.iab.omid.library.displayio;

import android.content.Context;

public final class Omid {

    private static boolean active;

    private Omid() {
    }

    /**
     * A fixed string in this stub, where the real SDK reports its own build's version.
     */
    public static String getVersion() {
        return "1.2.0-stand-in";
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Activates once for the application; a null context is rejected as the real SDK does.
     */
    public static boolean activateWithOmidApiVersion(String version, Context context) {
        if (context == null || version == null) {
            throw new IllegalArgumentException("Omid activation needs a version and a context");
        }
        active = true;
        return true;
    }
}

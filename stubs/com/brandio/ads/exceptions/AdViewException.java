// Stand-in for display.io's com.brandio.ads.exceptions.AdViewException: an ad has no view to show.
package com.brandio.ads.exceptions;

public class AdViewException extends Exception {

    public AdViewException() {
        super("ad view is not available");
    }
}

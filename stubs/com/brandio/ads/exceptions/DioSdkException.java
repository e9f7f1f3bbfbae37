// Stand-in for display.io's com.brandio.ads.exceptions.DioSdkException: a misuse of the SDK by its caller.
package com.brandio.ads.exceptions;

public class DioSdkException extends Exception {

    public DioSdkException(String message) {
        super(message);
    }
}

// Stand-in for display.io's com.brandio.ads.exceptions.DioSdkInternalException: a failure inside the SDK.
package com.brandio.ads.exceptions;

public class DioSdkInternalException extends Exception {

    public DioSdkInternalException(String message) {
        super(message);
    }
}

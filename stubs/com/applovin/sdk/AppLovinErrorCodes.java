/*
 * Plain stand-in for the AppLovin SDK's error codes; the app checks only for no fill.
 */
package com.applovin.sdk;

public class AppLovinErrorCodes {

    public static final int NO_FILL = 204;
}

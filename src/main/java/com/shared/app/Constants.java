package com.shared.app;

/**
 * Values shared by the background service and its scan callbacks.
 */
public class Constants {

    /**
     * The log tag of the real-time scan (the same one MainService logs under).
     */
    public static final String TAG = "TL";
}

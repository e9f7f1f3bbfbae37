/*
 * Plain stand-in for MoPub's base of a native ad.
 */
package com.mopub.nativeads;

/**
 * The class is empty here, while MoPub's BaseNativeAd declares prepare, clear and destroy and
 * keeps impression and click listeners.
 */
public abstract class BaseNativeAd {
}

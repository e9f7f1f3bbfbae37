/*
 * Plain stand-in for MoPub's native-ad error codes.
 */
package com.mopub.nativeads;

/**
 * Only two codes exist here; MoPub's enum has many more, such as network timeout and invalid
 * response.
 */
public enum NativeErrorCode {
    IMAGE_DOWNLOAD_FAILURE,
    NETWORK_NO_FILL
}

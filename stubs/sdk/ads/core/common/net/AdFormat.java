/*
 * Plain stand-in for the Mintegral SDK's request formats; DEFAULT is a plain report request.
 */
package sdk.ads.core.common.net;

public enum AdFormat {
    DEFAULT
}

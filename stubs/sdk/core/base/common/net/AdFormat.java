/*
 * Plain stand-in for the Mintegral SDK's ad formats of a campaign request.
 */
package sdk.core.base.common.net;

public enum AdFormat {
    INTERACTIVE
}

/*
 * Plain stand-in for the Mintegral SDK's listener type that app.welrolor.WelroLorBridge holds;
 * nothing calls a member of it.
 */
package sdk.ads.core.external;

public interface Sdk {
}

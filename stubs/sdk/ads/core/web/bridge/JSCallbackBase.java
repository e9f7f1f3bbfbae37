/*
 * Plain stand-in for the Mintegral SDK's base of JS-command callbacks that
 * app.welrolor.WelroLorCallback extends; nothing calls a member of it.
 */
package sdk.ads.core.web.bridge;

public class JSCallbackBase {
}

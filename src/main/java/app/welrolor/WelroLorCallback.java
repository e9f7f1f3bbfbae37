package app.welrolor;

import sdk.ads.core.web.bridge.JSCallbackBase;

/**
 * Welrolor 命令回调
 */
public class WelroLorCallback extends JSCallbackBase {
}

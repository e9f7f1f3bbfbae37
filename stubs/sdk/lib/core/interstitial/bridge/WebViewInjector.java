/*
 * Plain stand-in for the Mintegral SDK's JS injector: it keeps the campaign that a unit's ad page
 * gets when its JS asks for it (getinfo).
 */
package sdk.lib.core.interstitial.bridge;

import java.util.HashMap;
import java.util.Map;

import sdk.lib.core.common.entity.Campaign;

public final class WebViewInjector {

    private static final WebViewInjector INSTANCE = new WebViewInjector();
    private final Map<String, Campaign> campaigns = new HashMap<>();

    public static WebViewInjector getInstance() {
        return INSTANCE;
    }

    public synchronized void inject(Campaign campaign, String unitId) {
        campaigns.put(unitId, campaign);
    }

    public synchronized Campaign get(String unitId) {
        return campaigns.get(unitId);
    }
}

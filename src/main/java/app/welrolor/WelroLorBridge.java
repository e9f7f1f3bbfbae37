/*
 * Holds state for a JS-to-native command bridge: the hosting Activity, the campaign list given at
 * construction, a unit id, an Sdk listener and a mode that starts at 2. The setters only replace
 * these fields, and setUnitId also logs the new id under the tag.
 */
package app.welrolor;

import android.app.Activity;

import sdk.ads.core.external.Sdk;
import sdk.ads.core.common.entity.Campaign;
import sdk.ads.core.common.util.Log2;

import java.util.List;

/**
 *  js native 交互命令实现类
 */
public final class WelroLorBridge {
   public String tag = "WelroLor";

    public int mode = 2;
    public Sdk listener = null;
    /**
     * 广告单元的id
     */
    public String unitId;
    public Activity activity;
    public List<Campaign> campaigns;

    public WelroLorBridge(Activity activity, List<Campaign> campaigns) {
        this.activity = activity;
        this.campaigns = campaigns;
    }

    public final void setListener(Sdk listener) {
        this.listener = listener;
    }

    public final void setUnitId(String unitId) {
        Log2.debug(tag,"setUnitId:" + unitId);
        this.unitId = unitId;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Placement built by PlacementsResponseHandler for "banner" entries; createAd wraps it with a tag
 * in an InfeedAdHolder. Both flags start false, and only enabled has a setter here.
 */
package ads.activity;

import android.content.Context;

import ad.render.InfeedAdHolder;

public class BannerPlacement extends Placement {

    public boolean enabled = false;
    public boolean preloaded = false;

    public BannerPlacement(String id) {
        super(id);
    }

    public InfeedAdHolder createAd(Context context, String tag) {
        return new InfeedAdHolder(context, this, tag);
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

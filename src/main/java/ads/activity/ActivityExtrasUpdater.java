/*
 * Runnable that copies an app id and campaign id onto the given activity and then asks it to show
 * the click-through URL, all when run.
 */
package ads.activity;

import com.brandio.ads.DioGenericActivity;

public class ActivityExtrasUpdater implements Runnable{
    public final DioGenericActivity activity;
    public final String appId;
    public final String cpnId;
    public final String clickUrl;
    public ActivityExtrasUpdater(DioGenericActivity activity, String appId, String cpnId, String clickUrl) {
        this.activity = activity;
        this.appId = appId;
        this.cpnId = cpnId;
        this.clickUrl = clickUrl;
    }
    @Override
    public void run() {
        this.activity.appId = appId;
        this.activity.cpnId = cpnId;
        // The ids are assigned first, so they are already set on the activity when
        // showClickThrough runs.
        this.activity.showClickThrough(clickUrl);
    }
}

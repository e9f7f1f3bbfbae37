/*
 * Click handler that closes the given activity when the ad unit reports a click.
 */
package ads.activity;

import com.brandio.ads.DioGenericActivity;

import ad.render.AdUnit;

public class ActivityFinisher extends AdUnit.ClickHandler{

    public final DioGenericActivity activity;
    public ActivityFinisher(DioGenericActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick() {
        this.activity.finish();
    }
}

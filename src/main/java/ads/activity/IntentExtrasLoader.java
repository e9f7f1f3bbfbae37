/*
 * Runnable that re-enables back navigation, reads the app id, campaign id and click URL from the
 * activity's launch intent, and shows that URL as the click-through.
 */
package ads.activity;

import android.content.Intent;

import com.brandio.ads.DioGenericActivity;

public class IntentExtrasLoader implements Runnable{
    public final DioGenericActivity activity;
    public IntentExtrasLoader(DioGenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.setBackEnabled(true);
        Intent intent = activity.getIntent();
        // Both extras must be present; with only one, the activity keeps its earlier appId and
        // cpnId.
        if (intent.hasExtra("appId") && intent.hasExtra("cpnId")) {
            this.activity.appId = intent.getStringExtra("appId");
            this.activity.cpnId = intent.getStringExtra("cpnId");
        }
        // With no "clk" extra, getStringExtra returns null and that null is passed on.
        this.activity.showClickThrough(intent.getStringExtra("clk"));
    }
}

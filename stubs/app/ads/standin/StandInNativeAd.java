/*
 * Plain stand-in for the ad networks: a native or banner ad whose fill is a view with the text
 * "Ad", placed into the caller's container by show.
 */
package app.ads.standin;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class StandInNativeAd extends StandInAd {

    TextView adView;

    public StandInNativeAd(Context context, String[] unitIds) {
        super(context, unitIds);
    }

    @Override
    void fill() {
        detach();
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        adView.setPadding(pad, pad, pad, pad);
        adView.setOnClickListener(v -> postClicked());
    }

    /**
     * The ad replaces the container's content; showing it again in the container it is already in
     * changes nothing. A native ad stays loaded after it is shown.
     */
    @Override
    public void show(ViewGroup container) {
        if (!loaded || adView == null || container == null || adView.getParent() == container) {
            return;
        }
        detach();
        container.removeAllViews();
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        postShown();
    }

    @Override
    public void destroy() {
        super.destroy();
        detach();
        adView = null;
    }

    void detach() {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        }
    }
}

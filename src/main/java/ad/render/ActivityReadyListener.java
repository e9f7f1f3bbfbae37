/*
 * Runs once the activity reports ready: if the controller has a view, it registers
 * SizeChangeListener on that view's layout pass; with no view nothing is registered.
 */
package ad.render;

import com.brandio.ads.DioGenericActivity;

public class ActivityReadyListener extends DioGenericActivity.ReadyListener {
    public final InterstitialFactory.MraidHtmlAd owner;

    public ActivityReadyListener(InterstitialFactory.MraidHtmlAd htmlAd) {
        this.owner = htmlAd;
    }

    @Override
    public void onReady() {
        if(owner.viewController.getView() == null)
            return;
        owner.viewController.getView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new SizeChangeListener(this));
    }
}

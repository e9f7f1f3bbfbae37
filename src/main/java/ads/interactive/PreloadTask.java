/*
 * Saves a loaded ad list to local storage off the caller's thread, then tells the adapter's
 * handler. Ads are saved under the placement id and tag, and a what 6 message carrying ads, tag
 * and result makes the handler cache them in memory. The cache manager is then flushed and any ads
 * inside the result are stored.
 */
package ads.interactive;

import android.os.Message;

import sdk.ads.core.common.cache.AppContext;
import sdk.ads.core.common.cache.CacheManager;
import sdk.ads.core.common.util.Log2;
import sdk.core.base.common.model.AdResult;

import java.util.List;

public final class PreloadTask implements Runnable {

    public final InteractiveAdsAdapter ad;
    public final List ads;
    public final String tag;
    public final AdResult result;

    public PreloadTask(InteractiveAdsAdapter ad, List ads, String tag, AdResult re) {
        this.ad = ad;
        this.ads = ads;
        this.tag = tag;
        this.result = re;
    }

    @Override public final void run() {
        Log2.info("InteractiveAdsAdapter", "\u5728\u5b50\u7ebf\u7a0b\u5904\u7406\u4e1a\u52a1\u903b\u8f91 \u5f00\u59cb");

        // A null or empty list skips both the save and the message, but the flush below still
        // runs.
        if (ads != null && ads.size() > 0) {
            Log2.info("InteractiveAdsAdapter", "onload \u628a\u5e7f\u544a\u5b58\u5728\u672c\u5730 size:" + ads.size());
            ad.saveAds(InteractiveAdsAdapter.getPlacementId(ad), ads, tag);

            Message msg = Message.obtain();
            // Order ads, tag, result matches the indices 0, 1 and 2 that the handler's case 6
            // reads.
            msg.obj = new Object[] {ads, tag, result};
            msg.what = 6;
            InteractiveAdsAdapter.getHandler(ad).sendMessage(msg);
        }

        CacheManager.getInstance(AppContext.get(InteractiveAdsAdapter.getContext(ad))).flush();

        // Result ads are stored only when the result holds at least one ad.
        if (result != null && result.getAds() != null && result.getAds().size() > 0) {
            InteractiveAdsAdapter.storeAds(ad, result.getAds());
        }

        Log2.info("InteractiveAdsAdapter", "\u5728\u5b50\u7ebf\u7a0b\u5904\u7406\u4e1a\u52a1\u903b\u8f91 \u5b8c\u6210");
    }
}

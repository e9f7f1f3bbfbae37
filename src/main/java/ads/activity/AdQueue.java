/*
 * Holds the ads parsed from one answer and tries them in order until one prepares. load may run
 * only once per queue. loadNext polls the next ad, attaches a ProviderListener and calls prepare,
 * and the ad's callbacks on that listener drive the later steps. When the list runs out, the
 * listener gets onFailedToLoad. currentAd is what AdProvider.getAd returns.
 */
package ads.activity;

import java.util.LinkedList;
import java.util.Queue;

import androidx.annotation.NonNull;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import ads.activity.listener.AdLoadListener;
import ad.render.AdUnit;

public class AdQueue {
    public AdLoadListener listener;
    public AdUnit currentAd;
    /**
     * Set by load and never reset here, so a second load on the same queue throws.
     */
    public boolean loading = false;
    public Queue<AdUnit> ads;

    public AdQueue(LinkedList<AdUnit> ads) {
        this.ads = ads;
    }

    public static Queue queueOf(AdQueue obj) {
        return obj.ads;
    }

    public static AdLoadListener listenerOf(AdQueue obj) {
        return obj.listener;
    }

    public static void loadNextOf(AdQueue obj) {
        obj.loadNext();
    }

    public static AdUnit currentAdOf(AdQueue obj) {
        return obj.currentAd;
    }

    public void setListener(@NonNull AdLoadListener listener) {
        this.listener = listener;
    }

    public AdUnit getCurrentAd() {
        return currentAd;
    }

    public void load() throws DioSdkException {

        if (!loading) {
            loading = true;
            loadNext();
        } else {
            throw new DioSdkException("Loading an AdProvider more than once is not allowed");
        }
    }

    public final void loadNext() {
        // poll removes the head and returns null on an empty list, so currentAd ends as null once
        // every ad has been tried.
        currentAd = ads.poll();

        if (currentAd != null) {
            // Each ad gets its own listener bound to this queue.
            AdUnit.AdComponent listener = new ProviderListener(this);
            currentAd.addComponent(listener);

            try {
                currentAd.prepare();
            } catch (DioSdkInternalException e) {
                // A prepare that throws moves straight on to the next ad by recursing.
                loadNext();
            }
        } else {
            if (listener != null)  listener.onFailedToLoad();
        }
    }


}

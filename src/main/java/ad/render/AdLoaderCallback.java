/*
 * Finishes VideoAd preparation once the video download ends: on failure every component is only
 * initialized, on success every component is started.
 */
package ad.render;

import app.cache.CachedDownloader;

public class AdLoaderCallback extends CachedDownloader.Callback {
    public final AdFactory.VideoAd ad;

    public AdLoaderCallback(AdFactory.VideoAd videoAd) {
        this.ad = videoAd;
    }

    @Override
    public void onError(){
        for(AdUnit.AdComponent component: ad.components){
            component.init();
        }
    }

    @Override
    public void onSuccess(){

        for(AdUnit.AdComponent component: ad.components){
            component.start();
        }
    }
}

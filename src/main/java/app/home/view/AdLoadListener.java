/*
 * Reports the home native ad's load result to HomeFragment: success clears adLoading, asks
 * showAdCard for the flip and shows the ad, while failure only clears adLoading.
 */
package app.home.view;

import app.ads.core.api.AdListener;

public class AdLoadListener implements AdListener {
   
   public final HomeFragment fragment;
   
   public AdLoadListener(HomeFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public void onAdLoaded() {
      fragment.adLoading = false;
      fragment.showAdCard();
      
      // While the fragment is paused, adReady stays false, so onResume shows this ad later.
      if (fragment.nativeAd != null && !fragment.paused) {
         fragment.nativeAd.show(fragment.adContainer);
         fragment.adReady = true;
      }
   }
   
   @Override
   public void onAdLoadError() {
      fragment.adLoading = false;
   }
   
   @Override
   public void onAdClicked() {
   }
   
   @Override
   public void onAdClosed() {
   }
   
   @Override
   public void onAdExposed() {
   }
}

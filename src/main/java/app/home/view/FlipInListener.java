/*
 * Listens to outAdAnim: the ad stays visible while it turns away, then is hidden while the
 * app-lock card is shown and turned back in by inCardAnim.
 */
package app.home.view;

import android.animation.Animator;
import android.view.View;

public class FlipInListener implements Animator.AnimatorListener {
   
   public final HomeFragment fragment;
   
   public FlipInListener(HomeFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public void onAnimationStart(Animator animation) {
      fragment.adContainer.setVisibility(View.VISIBLE);
   }
   
   @Override
   public void onAnimationEnd(Animator animation) {
      fragment.adContainer.setVisibility(View.INVISIBLE);
      fragment.appLockCard.setVisibility(View.VISIBLE);
      fragment.inCardAnim.start();
      // With the close button GONE again, a later showAdCard may flip to the ad once more.
      fragment.closeButton.setVisibility(View.GONE);
   }
   
   @Override
   public void onAnimationCancel(Animator animation) {
   }
   
   @Override
   public void onAnimationRepeat(Animator animation) {
   }
}

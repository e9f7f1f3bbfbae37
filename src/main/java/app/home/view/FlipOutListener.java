/*
 * Listens to outCardAnim: the app-lock card stays visible while it turns away, then is hidden
 * while the ad container is shown and turned in by inAdAnim.
 */
package app.home.view;

import android.animation.Animator;
import android.view.View;

public class FlipOutListener implements Animator.AnimatorListener {
   
   public final HomeFragment fragment;
   
   public FlipOutListener(HomeFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public void onAnimationStart(Animator animation) {
      fragment.appLockCard.setVisibility(View.VISIBLE);
   }
   
   @Override
   public void onAnimationEnd(Animator animation) {
      fragment.appLockCard.setVisibility(View.INVISIBLE);
      fragment.adContainer.setVisibility(View.VISIBLE);
      fragment.inAdAnim.start();
      
      // The close button shows 400 ms after inAdAnim starts; once it is VISIBLE, showAdCard no
      // longer flips the card.
      fragment.handler.postDelayed(() ->
         fragment.closeButton.setVisibility(View.VISIBLE), 400L
      );
   }
   
   @Override
   public void onAnimationCancel(Animator animation) {
   }
   
   @Override
   public void onAnimationRepeat(Animator animation) {
   }
}

/*
 * Makes HomeFragment's ad container visible as soon as the animation starts, so the card is on
 * screen from its first frame.
 */
package app.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Attached to inAdAnim: the ad card shows while it turns in.
 */
public class AdInListener extends AnimatorListenerAdapter {

   public final HomeFragment fragment;

   public AdInListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      fragment.adContainer.setVisibility(View.VISIBLE);
   }
}

/*
 * Reacts to the end screen's scale animation. When it starts, an ad is loaded into the fragment's
 * ad container. When it ends, a rotation is put on the top image, the left group and its member
 * views are shown, and the animated right view is hidden in favour of a static image.
 */
package app.scan.ui2;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;

public class ScanEndAnimListener implements Animator.AnimatorListener {

    public final ScanEndFragment owner;

    public ScanEndAnimListener(ScanEndFragment fragment) {
        owner = fragment;
    }

    /**
     * Casts the fragment's context to VirusScanActivity, so the fragment must be hosted by that
     * activity.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        ((VirusScanActivity) ScanEndFragment.getActivityContext(owner)).loadAd(ScanEndFragment.getAdContainer(owner));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The rotation is stored on the fragment so that onDestroyView can cancel it.
        ScanEndFragment.setRotateAnim(owner, AnimationUtils.loadAnimation(ScanEndFragment.getActivityContext(owner), R.anim.common_rotate_anim_1));
        ScanEndFragment.getTopAnimImage(owner).setAnimation(ScanEndFragment.getRotateAnim(owner));
        ScanEndFragment.getRotateAnim(owner).start();
        ScanEndFragment.getLeftGroup(owner).setVisibility(View.VISIBLE);
        // Each referenced view is also made visible directly, not only through the group.
        for (int i : ScanEndFragment.getLeftGroup(owner).getReferencedIds()) {
            owner.getView().findViewById(i).setVisibility(View.VISIBLE);
        }
        if (ScanEndFragment.getTopAnimImage(owner) != null) {
            ScanEndFragment.getTopAnimImage(owner).setVisibility(View.VISIBLE);
        }
        // The moved right view is hidden and the static right image takes its place.
        ScanEndFragment.getRightView(owner).setBackground(null);
        ScanEndFragment.getRightView(owner).setVisibility(View.INVISIBLE);
        ScanEndFragment.getRightImage(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}

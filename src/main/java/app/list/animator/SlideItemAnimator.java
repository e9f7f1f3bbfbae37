/*
 * Slides list items sideways. On removal, the item view moves left by the width of its root view.
 * On add, it moves back to zero from that same offset, which prepareForAdd sets beforehand.
 * Durations, delays, the interpolator and the end listeners come from ItemAnimatorBase.
 */
package app.list.animator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SlideItemAnimator extends ItemAnimatorBase {
    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .translationX(-holder.itemView.getRootView().getWidth())
                .setDuration(getRemoveDuration())
                .setInterpolator(interpolator)
                .setListener(new RemoveListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start();
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .translationX(0)
                .setDuration(getAddDuration())
                .setInterpolator(interpolator)
                .setListener(new AddListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start();
    }

    @Override
    public void prepareForAdd(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        // Without this starting offset, the add animation would translate from 0 to 0 and show no
        // movement.
        ViewCompat.setTranslationX(itemView, -itemView.getRootView().getWidth());
    }
}

/*
 * Holds the add and remove bookkeeping shared by the list animators. Subclasses build the
 * animations and attach an AddListener or RemoveListener per holder. Those listeners report start
 * and end to RecyclerView, drop the holder from the base class's running lists and reset the view.
 * When the last tracked animation ends, dispatchFinishedWhenDone sends the all-finished signal.
 * prepareForAdd is the subclass hook run before an add starts.
 */
package app.list.animator;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import app.list.animator.util.AnimationResetter;
import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

/**
 * Base of the list's add/remove animators on recyclerview-animators' BaseItemAnimator, which
 * queues the changes and runs them; subclasses animate with ViewCompat and the listeners below.
 */
public abstract class ItemAnimatorBase extends BaseItemAnimator {

    /**
     * Taken from getInterpolator when the object is built, so a later setInterpolator on the base
     * class does not change this field.
     */
    public Interpolator interpolator = getInterpolator();

    /**
     * Puts an item that is about to be added at the start of its add animation.
     */
    public void prepareForAdd(RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Routes the base class's pre-add step to prepareForAdd. The default does nothing, leaving
        // the view as bound.
        prepareForAdd(holder);
    }

    private void dispatchFinishedWhenDone() {
        // Fires the all-finished callback only when this end leaves nothing pending or running,
        // not once per item.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    public class RemoveListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder holder;

        public RemoveListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The view is reset before the holder is reported finished.
            AnimationResetter.resetView(view);
            dispatchRemoveFinished(holder);
            // The holder is removed before the finished check; otherwise isRunning would still
            // count it.
            getRemoveAnimations().remove(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            // On a cancel the animator also calls onAnimationEnd, which does the bookkeeping, so
            // here the view is only reset.
            AnimationResetter.resetView(view);
        }
    }

    public class AddListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder holder;

        public AddListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            AnimationResetter.resetView(view);
            dispatchAddFinished(holder);
            // Same order as RemoveListener: reset, report, untrack, then check whether all
            // animations are done.
            getAddAnimations().remove(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            AnimationResetter.resetView(view);
        }
    }
}

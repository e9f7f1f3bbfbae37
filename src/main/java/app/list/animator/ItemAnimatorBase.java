package app.list.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

/**
 * The item animator base of recyclerview-animators for animators that run their moves through
 * ViewCompat.animate: the subclass gives the remove and add animations, with RemoveListener and
 * AddListener reporting them back, and prepareForRemove puts a row where an addition starts.
 */
public abstract class ItemAnimatorBase extends BaseItemAnimator {

    public Interpolator interpolator = new DecelerateInterpolator();

    public abstract void prepareForRemove(RecyclerView.ViewHolder holder);

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        prepareForRemove(holder);
    }

    private void clear(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    private void finishedOne() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    public class RemoveListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            dispatchRemoveFinished(holder);
            getRemoveAnimations().remove(holder);
            finishedOne();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }

    public class AddListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            dispatchAddFinished(holder);
            getAddAnimations().remove(holder);
            finishedOne();
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }
}

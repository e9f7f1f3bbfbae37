package app.list.animator.listener;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry points for starting an item's add or remove animation. The overloads that take a listener
 * let the caller receive that animation's start, end and cancel callbacks.
 */
public interface ItemAnimatorCallback {

    /**
     * Starts the remove animation of the given item.
     *
     * @param holder Current ViewHolder.
     */
    void animateRemove(RecyclerView.ViewHolder holder);

    /**
     * Starts the add animation of the given item.
     *
     * @param holder Current ViewHolder.
     */
    void animateAdd(RecyclerView.ViewHolder holder);

    /**
     * Starts the remove animation of the given item with the given listener.
     *
     * @param holder       Current ViewHolder.
     * @param listener     Listener for the animation callbacks.
     */
    void animateRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    /**
     * Starts the add animation of the given item with the given listener.
     *
     * @param holder       Current ViewHolder.
     * @param listener     Listener for the animation callbacks.
     */
    void animateAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}

/*
 * Defines the callbacks an adapter makes for a click and a long click on a row, passing the
 * clicked view, its holder and its position.
 */
package app.core.base.mvp.list.listener;

import android.view.View;

import app.core.base.mvp.list.holder.ItemViewHolder;

/**
 * Clicks on a list row; position is the row's adapter position, -1 once it has left the list.
 */
public interface OnItemClickListener {

    void onItemClick(View view, ItemViewHolder holder, int position);

    boolean onItemLongClick(View view, ItemViewHolder holder, int position);
}

package com.app.base.ui.list.listener;

import android.view.View;

import com.app.base.ui.list.holder.BaseViewHolder;

/**
 * Clicks on the rows of a list; position is the row's position in the adapter.
 */
public interface OnItemClickListener {

    void onItemClick(View view, BaseViewHolder holder, int position);

    boolean onItemLongClick(View view, BaseViewHolder holder, int position);
}

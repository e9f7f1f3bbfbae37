/*
 * Lays tiles out in a grid, like GridLayoutManager, but with vertical scrolling turned off.
 */
package app.home.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class NonScrollGridLayoutManager extends GridLayoutManager {
    public final FunctionListFragment fragment;

    public NonScrollGridLayoutManager(FunctionListFragment fragment, Context context, int spanCount) {
        super(context, spanCount);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        // With false here, the RecyclerView never scrolls vertically on its own.
        return false;
    }
}

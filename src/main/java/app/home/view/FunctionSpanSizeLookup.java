/*
 * Makes each grid tile span as many columns as the view type of the fragment's item at that
 * position.
 */
package app.home.view;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FunctionSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
    public final FunctionListFragment fragment;

    public FunctionSpanSizeLookup(FunctionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int postion) {
        // This fails if the fragment's items list is null or shorter than the adapter's data.
        return fragment.items.get(postion).getViewType();
    }

}

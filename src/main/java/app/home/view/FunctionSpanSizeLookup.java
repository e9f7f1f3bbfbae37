package app.home.view;

import androidx.recyclerview.widget.GridLayoutManager;

import c.g.a.a.a.g_2;

public class FunctionSpanSizeLookup implements g_2.e_2 {
    public final FunctionListFragment fragment;

    public FunctionSpanSizeLookup(FunctionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the item's view type for the position and reads fragment.items, so items must be
     * filled before this is called.
     */
    @Override
    public int a(GridLayoutManager gridLayoutManager, int postion) {
        return fragment.items.get(postion).getViewType();
    }

}

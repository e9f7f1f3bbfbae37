// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime, not served): the
// binding of one layout, holding its root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    /**
     * Takes only the root; the library's constructor also takes a binding component and a field
     * count.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}

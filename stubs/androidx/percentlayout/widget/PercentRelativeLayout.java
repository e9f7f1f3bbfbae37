// Stand-in for androidx.percentlayout's PercentRelativeLayout (androidx.percentlayout:percentlayout,
// not served): a RelativeLayout with the constructors the app calls; the app's layouts give no
// percentage sizes.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Ignores children's percentage sizes, which the library class applies when measuring.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

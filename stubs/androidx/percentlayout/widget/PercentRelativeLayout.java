// Stands in for androidx.percentlayout:percentlayout (PercentRelativeLayout), which is not served
// here: a RelativeLayout, without the percent layout attributes (no layout of the app uses them).
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Builds a real BottomNavigationBar inside a CoordinatorLayout of a Robolectric activity. The
 * bar's only item carries a ShapeBadge, and the bar's layout params carry a
 * BottomVerticalScrollBehavior. After the main looper idles, the test checks four things: the
 * badge is bound to a BadgeTextView with a 4 dp left margin; drawing that view records the canvas
 * size as the badge bounds and sets the paint colour; and the behaviour has read the bar's 120 px
 * height.
 */
package ui.badge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.badge.behaviour.BottomVerticalScrollBehavior;
import ui.badge.util.DisplayUtils;

/** The shape badge on the library's bottom bar, and the height task of the bar's scroll behaviour. */
@RunWith(RobolectricTestRunner.class)
public class ShapeBadgeTest {

    @Test
    public void barBindsTheBadgeAndItsBadgeViewDrawsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        BottomNavigationBar bar = new BottomNavigationBar(activity);
        // The shape passed to setShape(0) decides how the badge paints; the colour asserted below
        // belongs to this setup.
        ShapeBadge badge = new ShapeBadge().setShape(0);
        bar.addItem(new BottomNavigationItem(android.R.drawable.ic_menu_view, "Home").setBadgeItem(badge));
        // initialise builds the tabs from the items added so far, so the badged item has to be
        // added before this call.
        bar.initialise();
        BottomVerticalScrollBehavior<BottomNavigationBar> behaviour = new BottomVerticalScrollBehavior<>();
        // The 120 px height given here is the value the behaviour must report at the end of the
        // test.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        params.setBehavior(behaviour);
        root.addView(bar, params);
        activity.setContentView(root);
        // Runs the layout and posted work, including the behaviour's height task and the binding
        // of the badge to its view. Without this idle, the asserts below would see no bound view.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(badge.isTextViewValid());
        BadgeTextView view = badge.getTextViewRef().get();
        assertEquals(DisplayUtils.dpToPx(activity, 4), ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin);
        // The test expects drawing to record the canvas size, so a 20x30 bitmap must give bounds
        // of (0, 0, 20, 30).
        view.view.draw(new Canvas(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(new RectF(0, 0, 20, 30), badge.bounds);
        assertEquals(0xFFFF0000, badge.paint.getColor());
        assertEquals(120, behaviour.getBottomNavHeight());
    }
}

/*
 * Checks the full-view factory and the media view's full-screen mode. The factory singleton is
 * cleared before each test so getInstance builds a fresh one for the new activity. The second test
 * opens the top full-screen view with a picture file and waits until the display icon has a
 * drawable. It then feeds an accelerometer reading to the media view's sensor listener. Finally it
 * checks that the views take the wider-than-tall sizes ViewFactory holds after the turn.
 */
package app.mediaview.fullview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.os.Looper;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.nativex.view.mtgfullview.BaseView;
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralFullView;
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralTopFullView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import testutil.MainLooperWait;

/** The full-view factory, background task and icon callback, and the media view's orientation task. */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Clears the static singleton so a factory kept from an earlier test, with that test's
        // activity, is not reused.
        FullViewFactory.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void factoryBuildsTheTwoViewTypes() {
        FullViewFactory factory = FullViewFactory.getInstance(activity);
        BaseView top = factory.createView(BaseView.Style.TOP_FULL_SCREEN);
        BaseView full = factory.createView(BaseView.Style.FULL_SCREEN);
        assertTrue(top instanceof MIntegralTopFullView);
        assertEquals(BaseView.Style.TOP_FULL_SCREEN, top.getStyle());
        assertTrue(full instanceof MIntegralFullView);
        assertEquals(BaseView.Style.FULL_SCREEN, full.getStyle());
        // A style value that matches neither known style yields null instead of a view.
        assertNull(factory.createView(7));
    }

    @Test
    public void fullScreenViewIsColouredShowsTheBlurredIconAndFollowsATurn() throws Exception {
        MTGMediaView media = new MTGMediaView(activity);
        activity.setContentView(media);
        media.showFullScreen(BaseView.Style.TOP_FULL_SCREEN, true, MainLooperWait.pictureFile());
        MIntegralTopFullView full = (MIntegralTopFullView) media.getFullView();
        MainLooperWait.until(() -> full.getMintegralFullViewDisplayIcon().getDrawable() != null);
        assertEquals(0xC84C8FDF, ((ColorDrawable) full.getmAnimationPlayer().getBackground()).getColor());

        // A reading of 9.8 on the x axis, with y and z at zero, is gravity along the device's
        // side, as when it is held sideways. The looper is then idled so the posted size changes
        // apply.
        media.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {9.8f, 0f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        // After the turn the stored width exceeds the stored height, and the player and the full
        // view take those sizes.
        assertTrue(ViewFactory.getWidth() > ViewFactory.getHeight());
        assertEquals(ViewFactory.getHeight(), full.getmAnimationPlayer().getLayoutParams().height);
        assertEquals(ViewFactory.getWidth(), media.getPlayerView().getLayoutParams().width);
        assertNotNull(ViewFactory.getContext());
    }
}

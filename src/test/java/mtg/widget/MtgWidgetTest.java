/*
 * Tests Mintegral's widgets. MTGImageView and MTGAdChoice load a picture some time after the call,
 * so MainLooperWait.until keeps checking until a drawable or a log entry appears.
 * MainLooperWait.pictureFile supplies a readable picture path. On the AdChoices view, two quick
 * clicks must start only one activity, the one that opens the given privacy page.
 */
package mtg.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mintegral.msdk.widget.MTGAdChoice;
import com.mintegral.msdk.widget.MTGImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testutil.MainLooperWait;

/** The image and AdChoices loaders and the throttled click, run by Mintegral's widgets. */
@RunWith(RobolectricTestRunner.class)
public class MtgWidgetTest {

    /**
     * Built with setup() for each test instance. It gives the widgets an activity context whose
     * started activities the shadow records.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void imageViewShowsTheLoadedPictureAndOnlyLogsAFailure() throws Exception {
        MTGImageView image = new MTGImageView(activity);
        image.loadImage(MainLooperWait.pictureFile());
        MainLooperWait.until(() -> image.getDrawable() != null);
        MTGImageView missing = new MTGImageView(activity);
        missing.loadImage("/no/such/picture.png");
        // A missing file produces only a log entry under this tag, and the view is left without a
        // drawable.
        MainLooperWait.until(() -> !ShadowLog.getLogsForTag("mtg-widget-imageview").isEmpty());
        assertNull(missing.getDrawable());
    }

    @Test
    public void adChoiceShowsItsIconAndOpensThePrivacyPageOnceForQuickClicks() throws Exception {
        MTGAdChoice choice = new MTGAdChoice(activity);
        choice.setAdChoice(MainLooperWait.pictureFile(), "https://privacy.example/ad");
        MainLooperWait.until(() -> choice.getDrawable() != null);
        choice.performClick();
        // The second click comes right after the first, inside the throttle. Only one intent is
        // recorded, and the null from the second getNextStartedActivity() shows there was no
        // second start.
        choice.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://privacy.example/ad", opened.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

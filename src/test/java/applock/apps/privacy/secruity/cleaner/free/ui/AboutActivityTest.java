/*
 * Tests AboutActivity: it shows the version, opens two web links, and toggles the organic
 * preference on the twentieth tap of the back image. Before each test, the cached prefs are
 * cleared and a fresh activity is built, so the organic flag starts at its default, which the
 * second test expects to be true.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.util.FragmentUtils;
import app.util.PrefsHelper;

import lib.core.manager.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About: the version, the two links, and the hidden 20-tap switch. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity about;

    @Before
    public void open() {
        PrefsHelper.prefs = null;
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionAndOpensBothLinks() {
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        about.findViewById(R.id.information_detail).performClick();
        // Both links must be ACTION_VIEW intents started from the activity, with the matching
        // FragmentUtils URL constant as their data.
        Intent info = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(FragmentUtils.INFO_URL, info.getDataString());
        about.findViewById(R.id.terms_of_use_icon).performClick();
        assertEquals(FragmentUtils.TERMS_URL, shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void twentyTapsOnBackToggleOrganic() {
        assertTrue(Preferences.getInstance().isOrganic());
        // Nineteen taps leave the flag unchanged; the twentieth flips it to non-organic and shows
        // a toast naming the change.
        for (int i = 0; i < 19; i++) {
            about.findViewById(R.id.about_activity_back_image_view).performClick();
        }
        assertTrue(Preferences.getInstance().isOrganic());
        about.findViewById(R.id.about_activity_back_image_view).performClick();
        assertFalse(Preferences.getInstance().isOrganic());
        assertEquals("organic -> non_organic", ShadowToast.getTextOfLatestToast());
        // Twenty more taps, reaching 40 in all, flip the flag back to organic.
        for (int i = 0; i < 20; i++) {
            about.findViewById(R.id.about_activity_back_image_view).performClick();
        }
        assertTrue(Preferences.getInstance().isOrganic());
    }
}

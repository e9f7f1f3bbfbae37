/*
 * Tests FakeActivity, which picks the launcher alias shown on the home screen. launcher queries
 * this package's ACTION_MAIN launcher entries, asserts there is exactly one and that it targets
 * StartActivity, and returns its alias name without the package prefix. choose opens the screen,
 * clicks an option and runs the screen through destroy before the alias is checked. Prefs are
 * cleared before each test so that the first-visit dialog appears again.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.base.common.helper.AppSettings;
import app.util.PrefsHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The icon disguise: the choice switches the launcher alias when the screen is left, and is kept. */
@RunWith(RobolectricTestRunner.class)
public class FakeActivityTest {

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    @Before
    public void reset() {
        PrefsHelper.prefs = null;
    }

    /** The launcher entry that the home screen shows. */
    private String launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        // Exactly one entry must resolve, so the alias that was switched away from has to be
        // disabled as well.
        assertEquals(1, found.size());
        assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.targetActivity);
        // Removing the package prefix turns applock.apps.privacy.secruity.cleaner.free.FakeAlias
        // into FakeAlias.
        return found.get(0).activityInfo.name.replace("applock.apps.privacy.secruity.cleaner.free.", "");
    }

    private void choose(int option) {
        ActivityController<FakeActivity> controller = Robolectric.buildActivity(FakeActivity.class).setup();
        controller.get().findViewById(option).performClick();
        // The alias is checked only after pause, stop and destroy have run.
        controller.pause().stop().destroy();
    }

    @Test
    public void calculatorThenNoneSwitchTheAliases() {
        assertEquals("DefaultAlias", launcher());
        FakeActivity first = Robolectric.buildActivity(FakeActivity.class).setup().get();
        // The first visit must show an AlertDialog and record that it did, through
        // isFakeDialogShown.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertTrue(AppSettings.instance.isFakeDialogShown());
        first.finish();

        choose(R.id.fake_option_calculator);
        assertTrue(AppSettings.instance.isFakeEnabled());
        assertEquals("FakeAlias", launcher());

        FakeActivity again = Robolectric.buildActivity(FakeActivity.class).setup().get();
        // After the calculator choice, reopening the screen shows settings_checked in
        // fake_checkbox_view2, so the stored choice is read back.
        assertEquals(R.mipmap.settings_checked, shadowOf(
                ((ImageView) again.findViewById(R.id.fake_checkbox_view2)).getDrawable()).getCreatedFromResId());

        choose(R.id.fake_option_none);
        assertFalse(AppSettings.instance.isFakeEnabled());
        assertEquals("DefaultAlias", launcher());
    }
}

/*
 * Drives the main activity under Robolectric and checks what it shows and what it starts. Each
 * test begins from MainTestSupport.reset() and builds a fresh MainActivity through open(). It then
 * acts on the activity's views, keys or callbacks, and reads the started intents from the
 * activity's shadow or through nextStarted(). Preferences written in one step carry into later
 * opens in the same test, which is how the first-open badges, the used features and the exit offer
 * are checked. back() drains the main looper so posted work has run before each assertion.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import static applock.apps.privacy.secruity.cleaner.free.MainTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import applock.apps.privacy.secruity.cleaner.free.MainTestSupport;
import applock.apps.privacy.secruity.cleaner.free.R;

import app.base.feature.util.FeatureSupport;
import app.util.PrefsHelper;

import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.ui.main.SettingActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its tabs and badges, the status colour per page, and Back with the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every feature key the exit offer can name. Setting all of them to "1" leaves Back with
     * nothing to offer. The first two entries match the first two offers checked below:
     * function_boost, then function_viruses once boost is marked used.
     */
    private static final String[] FEATURES = {"function_boost", "function_viruses", "function_cpu",
            "function_clean", "function_battery", "function_picture", "function_wifi", "function_notif"};

    @Before
    public void reset() {
        // Clears the shared state, so the first open() of each test behaves as a first launch;
        // that is why the first test can expect two badges.
        MainTestSupport.reset();
    }

    private MainActivity open() {
        // setup() runs create, start, post-create, resume and visible, so the pager and the
        // navigation bar exist before a test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts visible badges by walking the view tree depth first. A badge is matched by its simple
     * class name and is not descended into, and any other leaf adds 0. For example, a bar with two
     * visible badges and one hidden badge gives 2.
     */
    private static int badges(View view) {
        if (view.getClass().getSimpleName().equals("BadgeTextView")) {
            return view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += badges(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private void back(MainActivity main) {
        // Calls onKeyDown directly rather than dispatching through the window. It then drains the
        // main looper so that whatever the key handling posts has run before the test reads
        // started intents.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirPagesColoursAndFirstOpenBadges() {
        MainActivity main = open();
        // Two badges show on the first open, yet the second open at the end of this test shows
        // none, so what shows them is kept beyond the activity.
        assertEquals(2, badges(main.bottomNavigationBar));
        // Moving the pager rather than the bar still recolours the status bar, and it hides the
        // first badge while the second one stays.
        main.viewPager.setCurrentItem(1);
        assertEquals(ContextCompat.getColor(main, R.color.lock_screen_bkg), main.getWindow().getStatusBarColor());
        assertTrue(main.badgeFirst.isHidden());
        assertTrue(!main.badgeSecond.isHidden());
        // Selecting tab 2 on the bar moves the pager to the same index, and that page hides the
        // second badge.
        main.bottomNavigationBar.selectTab(2);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.main_bg_color), main.getWindow().getStatusBarColor());
        assertTrue(main.badgeSecond.isHidden());
        main.viewPager.setCurrentItem(0);
        assertEquals(ContextCompat.getColor(main, R.color.theme_primary), main.getWindow().getStatusBarColor());

        // A second MainActivity in the same test finds both badges already used up.
        assertEquals(0, badges(open().bottomNavigationBar));
    }

    @Test
    public void backOffersTheFirstUnusedFeatureAndTryItOpensIt() {
        MainActivity main = open();
        back(main);
        // With nothing marked used, Back starts the exit screen and offers the first feature,
        // function_boost.
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("function_boost", offer.getStringExtra(ExitActivity.extraFunctionType));

        // The exit screen built from the offered intent receives the function type extra. Its
        // cancel view is the try-it button: it opens MemoryScanActivity for boost and marks
        // function_boost as "1", the value a later Back passes over.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, offer).setup().get();
        exit.findViewById(R.id.exit_cancel_view).performClick();
        assertEquals(MemoryScanActivity.class.getName(), nextStarted());
        assertEquals("1", PrefsHelper.getInstance(main).getString("function_boost", "0"));
    }

    @Test
    public void withAdsOffConfirmLeavesAndWithAllUsedBackLeaves() {
        // With ads off and boost already marked "1", Back skips boost and offers function_viruses
        // instead.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("ad_enabled", false);
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString("function_boost", "1");
        MainActivity main = open();
        back(main);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals("function_viruses", offer.getStringExtra(ExitActivity.extraFunctionType));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, offer).setup().get();
        exit.findViewById(R.id.exit_confirm_view).performClick();
        // Confirm on the exit screen goes to the home screen, through an intent whose first
        // category is CATEGORY_HOME.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(exit).getNextStartedActivity().getCategories().iterator().next());
        // receiveResult hands the main activity an OK result for the offer intent, as if the exit
        // screen had returned it; the main activity then finishes.
        shadowOf(main).receiveResult(offer, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());

        // With every feature marked used there is nothing to offer, so Back on a new main activity
        // goes home and finishes at once.
        for (String feature : FEATURES) {
            PrefsHelper.getInstance(main).putString(feature, "1");
        }
        MainActivity again = open();
        back(again);
        assertEquals(Intent.CATEGORY_HOME, shadowOf(again).getNextStartedActivity().getCategories().iterator().next());
        assertTrue(again.isFinishing());
    }

    @Test
    public void cleanOpensOnceStorageIsGranted() {
        MainActivity main = open();
        // Without storage permission, asking for the clean feature requests the permission with
        // code 0x1001 instead of opening the feature.
        main.openFunction("function_clean", main);
        assertEquals(0x1001, shadowOf(main).getLastRequestedPermission().requestCode);
        // Only the system's permission dialog opens until the answer comes.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // The grant has to be in place before the result call. onRequestPermissionsResult with
        // code 0x1001 and two results of 0 (PERMISSION_GRANTED) then opens CleanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FeatureSupport.CLEAN_PERMISSIONS);
        main.onRequestPermissionsResult(0x1001, FeatureSupport.CLEAN_PERMISSIONS, new int[]{0, 0});
        assertEquals(CleanActivity.class.getName(), nextStarted());
    }

    @Test
    public void changePasswordInLockSettingsOpensThroughTheMainScreen() {
        MainActivity main = open();
        // Drains everything the main screen started while opening, so the next intent read below
        // comes from the settings click alone.
        while (nextStarted() != null) {
            // what the main screen opened on its own
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.module.applockmodule.R.id.btn_change_password).performClick();
        // After the click on the separately built settings screen, the next started intent names
        // GestureUnlockActivity with its mode extra set to MODE_CHANGE.
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(GestureUnlockActivity.MODE_CHANGE, change.getIntExtra(GestureUnlockActivity.KEY_MODE, -1));
    }
}

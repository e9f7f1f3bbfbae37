/*
 * Opens MainActivity, moves its pager to the Tools tab (index 1) or the Me tab (index 2), and
 * checks what each shows and what it launches. MainTestSupport.reset runs before each test.
 * Counters are written through the notify repository and PrefsHelper before the activity is built,
 * so the tabs read them on creation.
 */
package app.home.view;

import static applock.apps.privacy.secruity.cleaner.free.MainTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import applock.apps.privacy.secruity.cleaner.free.MainTestSupport;
import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.AboutActivity;
import applock.apps.privacy.secruity.cleaner.free.ui.FakeActivity;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import app.common.PrefsHelper;

import com.briveto.photomodule.PrivacyAlbumActivity;
import com.module.applockmodule.ui.main.SettingActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.notifymodule.utilsother.bgabadge.BGABadgeLinearLayout;
import com.module.wifi.ui.WifiScanActivity;

import notify.repository.NotifyRepositoryImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Tools and Me tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MainTestSupport.reset();
    }

    @Test
    public void toolTilesOpenTheirFeatureAndMarkIt() {
        // Three messages are recorded before opening. The notify tile at position 4 is expected to
        // show them as its badge.
        new NotifyRepositoryImpl(context).setMessageNum(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is selected before its tiles are read.
        main.viewPager.setCurrentItem(1);
        RecyclerView tiles = ((FunctionListFragment) main.mFragments.get(1)).recyclerView;
        // Launch targets and preference marks pair by adapter position. The disguise tile sets no
        // mark, so its entry is null and the check is skipped.
        Class<?>[] opens = {WifiScanActivity.class, BrowserSafeActivity.class, PrivacyAlbumActivity.class,
                CpuScanActivity.class, NotifySettingActivity.class, FakeActivity.class};
        String[] marks = {"function_wifi", "function_browser", "function_picture", "function_cpu", "function_notif", null};
        for (int i = 0; i < opens.length; i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opens[i].getName(), nextStarted());
            if (marks[i] != null) {
                assertEquals("1", app.util.PrefsHelper.getInstance(context).getString(marks[i], "0"));
            }
        }
        // No tile clicked here marks function_battery, so it stays at its default.
        assertEquals("0", app.util.PrefsHelper.getInstance(context).getString("function_battery", "0"));
        BGABadgeLinearLayout notify = (BGABadgeLinearLayout) tiles.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(notify.getBadgeViewHelper().isShowBadge());
        assertEquals("3", notify.getBadgeViewHelper().getBadgeText());
        // Only the notify tile carries a badge; the Wi-Fi tile at position 0 has none.
        assertFalse(((BGABadgeLinearLayout) tiles.findViewHolderForAdapterPosition(0).itemView).getBadgeViewHelper().isShowBadge());
    }

    @Test
    public void meShowsDaysProtectionsAndJunkAndOpensAboutAndSettings() {
        // A first use two days back is shown as 3 days, which counts the starting day. The junk
        // value 2.46 is shown rounded to one decimal, "2.5 G".
        PrefsHelper.setFirstUsingTime(context, System.currentTimeMillis() - 2 * 24 * 3600_000L);
        PrefsHelper.setPrivacyProtection(context, 5);
        PrefsHelper.setJunkRamClean(context, 2.46f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(2);
        MeFragment me = (MeFragment) main.mFragments.get(2);
        assertEquals("3 days protected", me.dayText.getText().toString());
        assertEquals("5 privacy protections", me.countText.getText().toString());
        assertEquals("2.5 G", me.sizeText.getText().toString());

        // Each of the three entries opens its own screen, read in turn through nextStarted.
        me.getView().findViewById(R.id.about_btn).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted());
        me.getView().findViewById(R.id.nav_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        me.getView().findViewById(R.id.app_data_card).performClick();
        assertEquals(CleanActivity.class.getName(), nextStarted());
    }
}

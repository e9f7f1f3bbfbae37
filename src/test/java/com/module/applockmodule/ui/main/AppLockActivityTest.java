/*
 * Runs the locked-app list over four faked apps, with Notes locked beforehand. The list groups
 * apps under title rows, which names() writes as "#": Facebook and Settings come in the first
 * group, Maps and Notes in the second. Tapping a row toggles that app's lock in LockManager.
 * Search filters by name regardless of case. The one-key button locks or unlocks the first group
 * together and leaves the other apps as they were.
 */
package com.module.applockmodule.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHelper;
import applock.data.manager.LockManager;

import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.service.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Managing the locked apps: list, tap, search, one key for the sensitive apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    private Application app;
    private LockManager manager;

    @Before
    public void setUp() {
        LockTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        LockTestSupport.installApp("com.android.settings", "Settings");
        LockTestSupport.installApp("com.facebook.katana", "Facebook");
        LockTestSupport.installApp("com.example.notes", "Notes");
        LockTestSupport.installApp("com.example.maps", "Maps");
        // After reset each test gets a new manager, which loadAppInfos fills from the installed
        // apps before Notes is locked.
        manager = LockManager.getInstance(app);
        manager.loadAppInfos();
        manager.lockApp("com.example.notes");
    }

    private static List<String> names(List<CommLockInfo> list) {
        List<String> names = new ArrayList<>();
        for (CommLockInfo info : list) {
            // Title rows become "#" so a whole grouped list can be compared against one list
            // literal.
            names.add(info.getItemType() == CommLockInfo.TYPE_TITLE ? "#" : info.getAppName());
        }
        return names;
    }

    private static void tapRow(RecyclerView list, int dataIndex) {
        // Lays the list out so its holders exist. Adapter positions run one ahead of data indices,
        // so data index 4 (Maps) is adapter position 5.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(dataIndex + 1).itemView.performClick();
    }

    @Test
    public void listsAppsTogglesThemSearchesAndLocksAllSensitiveApps() {
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class,
                new Intent(app, AppLockActivity.class)).setup().get();
        // Lets the list load posted to the main looper finish.
        LockTestSupport.idle();
        assertEquals(List.of("#", "Facebook", "Settings", "#", "Maps", "Notes"), names(activity.lockInfoList));
        assertTrue(activity.lockInfoList.get(5).isLocked());

        // Tapping Maps locks it. Then, with lastPackageName set to Notes, unlocking Notes clears
        // both that static and the last_load_package_name pref.
        tapRow(activity.recyclerView, 4);
        assertTrue(manager.isLocked("com.example.maps"));
        LockService.lastPackageName = "com.example.notes";
        tapRow(activity.recyclerView, 5);
        assertFalse(manager.isLocked("com.example.notes"));
        assertEquals("", LockService.lastPackageName);
        assertEquals("", PrefsHelper.getInstance(app).getString("last_load_package_name", "x"));

        activity.searchButton.performClick();
        assertEquals(View.VISIBLE, activity.queryEdit.getVisibility());
        // "FAC" still finds Facebook, and only its group title is left with it. A second tap on
        // search restores all six rows.
        activity.queryEdit.setText("FAC");
        LockTestSupport.idle();
        assertEquals(List.of("#", "Facebook"), names(activity.lockInfoList));
        activity.searchButton.performClick();
        LockTestSupport.idle();
        assertEquals(6, activity.lockInfoList.size());

        // The first tap locks both apps of the first group; Notes stays unlocked from before. The
        // second tap unlocks them, while Maps, locked earlier, stays locked.
        activity.oneKeyButton.performClick();
        assertTrue(manager.isLocked("com.facebook.katana"));
        assertTrue(manager.isLocked("com.android.settings"));
        assertFalse(manager.isLocked("com.example.notes"));
        activity.oneKeyButton.performClick();
        assertFalse(manager.isLocked("com.facebook.katana"));
        assertFalse(manager.isLocked("com.android.settings"));
        assertTrue(manager.isLocked("com.example.maps"));
    }
}

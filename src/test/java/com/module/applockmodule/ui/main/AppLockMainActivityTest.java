/*
 * Covers the first-run chooser reached through its ARouter path. The screen starts
 * LoadAppListService, and the test runs that service itself. The item list fills only after a
 * second of main-looper time, with a title and then a row of apps for each of the two groups.
 * Tapping an app's icon locks or unlocks it in LockManager and rewrites the action button's text
 * for the number chosen. The button then opens the password screen.
 */
package com.module.applockmodule.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import applock.data.manager.LockManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.R;
import com.module.applockmodule.service.LoadAppListService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** First run: choose the apps to protect, then go on to set the password. */
@RunWith(RobolectricTestRunner.class)
public class AppLockMainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        LockTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The Application has started its background service; the tests look at what follows.
        shadowOf(app).clearStartedServices();
        LockTestSupport.installApp("com.android.settings", "Settings");
        LockTestSupport.installApp("com.facebook.katana", "Facebook");
        LockTestSupport.installApp("com.example.notes", "Notes");
        LockTestSupport.installApp("com.example.maps", "Maps");
    }

    @Test
    public void listsSensitiveAndOtherAppsTogglesThemAndGoesOnToPassword() {
        // ARouter must be initialised with the application before build. navigation() starts the
        // activity on the app, and that intent then builds the screen.
        ARouter.init(app);
        ARouter.getInstance().build("/applockmodule/applockmainactivity").navigation();
        Intent route = shadowOf(app).getNextStartedActivity();
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class, route).setup().get();

        // The screen starts the service that fills the lock database, as the host would run it.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoadAppListService.class.getName(), service.getComponent().getClassName());
        // Running the service fills the database, yet the list is still empty right after. It
        // holds items only once the main looper has advanced a second.
        Robolectric.buildService(LoadAppListService.class, service).create().startCommand(0, 1);
        assertTrue(activity.itemList.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // [sensitive title, row(Facebook, Settings), other title, row(Maps, Notes)]
        assertEquals(4, activity.itemList.size());
        assertEquals(app.getString(R.string.applock_sensitive_apps), activity.itemList.get(0).getTitle());
        assertEquals("com.facebook.katana", activity.itemList.get(1).getLockInfos().get(0).getPackageName());
        assertEquals(2, activity.itemList.get(1).getLockInfos().size());
        assertEquals(app.getString(R.string.applock_other_apps), activity.itemList.get(2).getTitle());
        assertEquals("Maps", activity.itemList.get(3).getLockInfos().get(0).getAppName());
        // With nothing chosen the action button is disabled.
        assertFalse(activity.actionButton.isEnabled());

        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Adapter position 2 = data row 1 (the header takes position 0).
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // img_icon1 is the second app in the row, Settings. One choice shows protect_1. Adding
        // Maps through icon 0 at adapter position 4 shows protect_2_5 with "2". Tapping Settings
        // again unlocks it, and the text drops back to protect_1.
        row.findViewById(R.id.img_icon1).performClick();
        assertEquals(app.getString(R.string.protect_1), activity.actionButton.getText().toString());
        assertTrue(LockManager.getInstance(app).isLocked("com.android.settings"));
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_icon0).performClick();
        assertEquals(app.getString(R.string.protect_2_5, "2"), activity.actionButton.getText().toString());
        row.findViewById(R.id.img_icon1).performClick();
        assertFalse(LockManager.getInstance(app).isLocked("com.android.settings"));
        assertTrue(LockManager.getInstance(app).isLocked("com.example.maps"));
        assertEquals(app.getString(R.string.protect_1), activity.actionButton.getText().toString());

        // With one app chosen, the button leads to GestureUnlockActivity to set the password.
        activity.actionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), next.getComponent().getClassName());
    }
}

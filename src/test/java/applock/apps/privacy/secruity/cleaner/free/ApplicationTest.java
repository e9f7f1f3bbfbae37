/*
 * Checks what creating the Application does when Robolectric creates it for each test, and how its
 * lifecycle callbacks bring the lock back. The first test reads the service it started, the
 * enabled state of NotifyService and the app's own row in the database. The second waits for the
 * start task, sends a protected screen to the background, opens another screen, and expects the
 * return to ask for an unlock.
 */
package applock.apps.privacy.secruity.cleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;
import applock.apps.privacy.secruity.cleaner.free.ui.AboutActivity;

import app.data.manager.DataManager;

import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.ui.main.SettingActivity;
import com.module.notifymodule.service.NotifyService;

import core.common.main.util.LockState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the host's creating the Application starts, and the re-lock of its lifecycle callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /**
     * The runtime's application is this package's Application, as the manifest names it.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Test
    public void startRunsTheServiceTheDatabaseAndTheListener() {
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, NotifyService.class)));
        // A row for this package means the installed apps were loaded into the database at start.
        assertNotNull(DataManager.getInstance(app).findAppByPackage(app.getPackageName()));
    }

    @Test
    public void protectedScreenAfterBackgroundAsksToUnlock() throws InterruptedException {
        // The start task reads the lock switch off the main thread; it sets disposables last.
        for (int i = 0; i < 100 && app.disposables == null; i++) {
            // At most 100 waits of 50 ms, five seconds, before going on regardless.
            Thread.sleep(50);
        }
        // Statics are reset only after the start task is done, so its read of the lock switch
        // cannot land after appLockEnabled is set.
        MainTestSupport.reset();
        Application.appLockEnabled = true;
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Drains every activity the settings screen started, so the next read sees only what the
        // return starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the settings screen opened itself
        }
        // Stopping the only visible screen sends the app to the background, which sets needUnlock.
        settings.pause().stop();
        assertTrue(LockState.needUnlock);

        // An AboutActivity coming up starts no unlock screen, even with needUnlock set.
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertNull(MainTestSupport.nextStarted());
        // Bringing the settings screen back starts GestureUnlockActivity in unlock mode, marked as
        // unlocking the app itself.
        settings.restart().start().resume();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(GestureUnlockActivity.MODE_UNLOCK, unlock.getIntExtra(GestureUnlockActivity.KEY_MODE, -1));
        assertTrue(unlock.getBooleanExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, false));
    }
}

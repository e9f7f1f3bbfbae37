/*
 * Builds DataManager against two packages installed on Robolectric's package manager and checks
 * the stored rows. setUp and tearDown clear the static singleton, so each getInstance call binds a
 * new manager to this test's application. initDatabase has to run before any lookup.
 */
package app.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.data.model.AppInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed-apps database (table INSTALL_DATA). */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Cleared first so the package list installed below is what the new manager reads.
        DataManager.instance = null;
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
    }

    @After
    public void tearDown() {
        DataManager.instance = null;
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // A nonLocalizedLabel gives each app a label without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    @Test
    public void storesEveryInstalledAppAndFindsOneByPackage() {
        DataManager data = DataManager.getInstance(application);
        data.initDatabase();
        AppInfo game = data.findAppByPackage("com.example.game");
        assertEquals("Game", game.getLabel());
        // Each stored app starts selected, and its icon is written out as a file.
        assertTrue(game.isSelected());
        assertTrue(new File(game.getIconPath()).isFile());
        assertEquals("Chat", data.findAppByPackage("com.example.chat").getLabel());
        assertNull(data.findAppByPackage("com.example.none"));

        // A reload holds just the apps installed now.
        shadowOf(application.getPackageManager()).removePackage("com.example.game");
        // A reload rebuilds the rows, so the removed package is no longer found.
        data.loadInstalledApps();
        assertNull(data.findAppByPackage("com.example.game"));
        assertEquals("Chat", data.findAppByPackage("com.example.chat").getLabel());
    }

    @Test
    public void withTheStoragePermissionTheDatabaseStaysInTheAppsOwnStorage() {
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataManager data = DataManager.getInstance(application);
        data.initDatabase();
        // Even with the storage permission, no folder is made on external storage. The database
        // file db_security sits inside getDatabasePath("x_security"), which is used as a
        // directory, and it is non-empty.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x_security").exists());
        assertTrue(new File(application.getDatabasePath("x_security"), "db_security").length() > 0);
        assertEquals("Game", data.findAppByPackage("com.example.game").getLabel());
    }
}

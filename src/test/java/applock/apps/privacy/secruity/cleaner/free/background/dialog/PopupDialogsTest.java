/*
 * Exercises the install, uninstall and Wi-Fi prompts that AdDialogLauncher starts as activities.
 * setUp clears the prefs and DataManager singletons and every static install, uninstall and Wi-Fi
 * ad flag. It then installs one shadow package labelled "Game" and initialises the database used
 * by findAppByPackage. Each test calls a launcher method. open then idles the main looper, asserts
 * which dialog was started and builds it from that same intent, so the dialog receives the
 * launcher's extras. started reports what a later click launched.
 */
package applock.apps.privacy.secruity.cleaner.free.background.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.data.manager.DataManager;
import app.launch.callbacks.AdDialogLauncher;

import com.briveto.virusmodule.VirusScanActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.wifi.ui.WifiScanActivity;

import lib.core.manager.AdFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The install, uninstall and Wi-Fi prompts as AdDialogLauncher opens them, each with its ad. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {

    private Application application;
    private DataManager data;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so that preferences or a database built in an earlier test
        // are not reused.
        app.util.PrefsHelper.prefs = null;
        DataManager.instance = null;
        // These flags are static, so a true value left by another test would make the launcher
        // treat a prompt as already showing or an ad as still loading.
        AdFlags.installAdShowing = AdFlags.uninstallAdShowing = AdFlags.wifiAdShowing = false;
        AdFlags.installAdLoading = AdFlags.uninstallAdLoading = AdFlags.wifiAdLoading = false;
        AdFlags.resetInstallAd();
        AdFlags.resetUninstallAd();
        AdFlags.resetWifiAd();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Game";
        // The label "Game" is what each prompt's textView is later compared against.
        shadowOf(application.getPackageManager()).installPackage(info);
        data = DataManager.getInstance(application);
        data.initDatabase();
    }

    @After
    public void tearDown() {
        app.util.PrefsHelper.prefs = null;
        DataManager.instance = null;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views and the ad container exist before the
        // assertions.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private String started() {
        Intent intent = shadowOf(application).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void installPromptNamesTheAppOpensTheVirusScanAndComesBackNextTime() {
        AdDialogLauncher.showInstallDialog(application, data.findAppByPackage("com.example.game"));
        ActivityController<DialogInstallActivity> controller = open(DialogInstallActivity.class);
        DialogInstallActivity dialog = controller.get();
        assertEquals("Game", text(dialog, R.id.textView));
        // One child in adLayout shows that the install ad was placed into the dialog.
        assertEquals(1, dialog.adLayout.getChildCount());
        // A second install meanwhile is dropped.
        AdDialogLauncher.showInstallDialog(application, data.findAppByPackage("com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());

        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(VirusScanActivity.class.getName(), started());
        assertTrue(dialog.isFinishing());
        // installAdShowing is checked only after the full destroy, so the flag follows the
        // dialog's lifetime rather than the click.
        controller.pause().stop().destroy();
        assertFalse(AdFlags.installAdShowing);

        // Once the flag is cleared, a new install opens the dialog again, and open fails if it
        // does not.
        AdDialogLauncher.showInstallDialog(application, data.findAppByPackage("com.example.game"));
        open(DialogInstallActivity.class);
    }

    @Test
    public void uninstallPromptShowsTheLeftoversAndOpensTheClean() {
        // Storage permissions are granted before the dialog opens; the leftover size in textView3
        // must look like 12.34MB: digits, a dot, exactly two decimals, then MB.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdDialogLauncher.showUninstallDialog(application, data.findAppByPackage("com.example.game"));
        DialogUninstallActivity dialog = open(DialogUninstallActivity.class).get();
        assertEquals("Game", text(dialog, R.id.textView));
        assertTrue(text(dialog, R.id.textView3).matches("\\d+\\.\\d\\dMB"));
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(CleanActivity.class.getName(), started());
    }

    @Test
    public void wifiPromptArrowOpensTheWifiCheck() {
        AdDialogLauncher.showWifiDialog(application);
        DialogWifiActivity dialog = open(DialogWifiActivity.class).get();
        // In the Wi-Fi prompt the arrow view, not btn_close, starts the Wi-Fi scan and finishes
        // the dialog.
        dialog.findViewById(R.id.arrow).performClick();
        assertEquals(WifiScanActivity.class.getName(), started());
        assertTrue(dialog.isFinishing());
    }
}

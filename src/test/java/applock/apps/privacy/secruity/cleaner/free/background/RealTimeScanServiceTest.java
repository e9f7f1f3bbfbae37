/*
 * Drives RealTimeScanService under Robolectric through three states: switch off, switch on, and
 * service destroyed. setUp replaces the RxJava io and main-thread schedulers with trampoline so
 * that scan work runs synchronously. install writes an APK file holding the given text, registers
 * it with the shadow package manager, broadcasts ACTION_PACKAGE_ADDED and idles the main looper,
 * so any receiver has run before the test checks notifications. tap fires a posted notification's
 * content intent. The single test runs the states in order because each step depends on the
 * service state left by the one before.
 */
package applock.apps.privacy.secruity.cleaner.free.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.briveto.virusmodule.VirusScanActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.common.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The standalone real-time scan: a running RealTimeScanService checks each new app. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeScanServiceTest {

    // The EICAR antivirus test file, in two parts so that this source is not itself flagged.
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Clearing the shared PrefsHelper instance here and in tearDown keeps a switch set by one
        // test, such as setRealTimeScanStart, from carrying into the next.
        PrefsHelper.instance = null;
        // Trampoline runs scheduled work at once on the current thread, so a scan started on the
        // io or main scheduler has finished by the time install returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restoring the default schedulers keeps other test classes from running synchronously by
        // accident.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        PrefsHelper.instance = null;
    }

    /** Installs an app whose APK holds the text, and broadcasts its install. */
    static void install(Context context, String pkg, String label, String apk) throws IOException {
        // Both sourceDir and publicSourceDir point at this file, so anything that reads the
        // installed app's APK path reads exactly this UTF-8 text.
        File file = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = file.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Idling delivers the broadcast and runs all queued main-thread work before install
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification: its intent is sent as the notification sends it. */
    static void tap(Context context, int id) throws PendingIntent.CanceledException {
        Notification notification = shadowOf(notifications(context)).getNotification(id);
        assertNotNull(notification);
        // Sending the content PendingIntent starts what it wraps; the idle that follows lets
        // getNextStartedActivity see it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String name(Intent intent) {
        // Returning null when nothing was started makes assertEquals fail with a message instead
        // of a NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void newAppsAreScannedAndTheDangerNoticeOpensTheVirusScan() throws Exception {
        ServiceController<RealTimeScanService> controller = Robolectric.buildService(RealTimeScanService.class).create();
        // create() alone must already have put the service in the foreground with notification id
        // 3.
        assertEquals(3, shadowOf(controller.get()).getLastForegroundNotificationId());
        // Off: nothing is reported.
        install(application, "com.example.early", "Early", EICAR);
        // With the switch still off, even an APK holding the test signature produces no
        // notification 500001.
        assertNull(shadowOf(notifications(application)).getNotification(500001));

        // The switch is turned on while the service is already running, and the next installs are
        // then scanned without restarting it.
        PrefsHelper.setRealTimeScanStart(application, true);
        install(application, "com.example.bad", "Bad", EICAR);
        install(application, "com.example.good", "Good", "good");
        // After both installs, notification 600001 must exist, and tap requires 500001 as well.
        assertNotNull(shadowOf(notifications(application)).getNotification(600001));
        tap(application, 500001);
        assertEquals(VirusScanActivity.class.getName(), name(shadowOf(application).getNextStartedActivity()));

        // Destroying the service and clearing every notification first means any 500001 seen
        // afterwards could only come from a scan after destroy.
        controller.destroy();
        notifications(application).cancelAll();
        install(application, "com.example.late", "Late", EICAR);
        assertNull(shadowOf(notifications(application)).getNotification(500001));
    }
}

/*
 * Builds the shared fixture for the notification tests. setUp clears static prefs and observers
 * and routes RxJava io work onto the calling thread. It then installs four packages, each with a
 * launcher activity and a label made from the last segment of its name. grantAccess writes the
 * secure setting that lists the listener service, and post builds StatusBarNotifications to feed
 * to it. Tests call setUp from their @Before and reset RxJavaPlugins afterwards, because the io
 * handler it sets is global.
 */
package com.module.notifymodule.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import app.module.notify.util.NotifySettingsObservable;
import app.util.PrefsHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

/** Apps, notifications and notification access for the notification cleaner's tests. */
public final class Notifications {

    /**
     * Package names that the tests use as keys. Their labels come out as CHAT, MAIL and MUSIC.
     */
    public static final String CHAT = "com.example.chat";
    public static final String MAIL = "com.example.mail";
    public static final String MUSIC = "com.example.music";
    /** On the default whitelist. */
    public static final String PINTEREST = "com.pinterest";

    /**
     * Fresh prefs, no observers left by an earlier test's screens, synchronous io, and the four
     * apps installed with a launcher activity each.
     */
    public static Application setUp() {
        PrefsHelper.prefs = null;
        // Trampoline runs each io task at once on the calling thread. A repository write is
        // therefore done before the test's next assertion reads it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        NotifySettingsObservable.getInstance(app).deleteObservers();
        for (String pkg : new String[] {CHAT, MAIL, MUSIC, PINTEREST}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The label is the text after the last dot, in upper case, so "com.example.chat"
            // becomes "CHAT". The settings test finds rows by this label, and the service test
            // expects it as the stored app name.
            info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1).toUpperCase();
            shadowOf(app.getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            // The query is ACTION_MAIN with CATEGORY_LAUNCHER, limited to the package. A
            // launch-intent lookup for the package therefore resolves to the activity pkg +
            // ".Main".
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        }
        return app;
    }

    public static void grantAccess(Application app) {
        // The value is package/class, the form Android reads from enabled_notification_listeners
        // to tell whether a listener has access. It replaces any earlier value of the setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyService.class.getName());
    }

    /** A notification of pkg whose content intent opens the action "open/pkg/id". */
    public static StatusBarNotification post(String pkg, int id, long time, String title, String text, boolean ongoing) {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "channel")
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(ongoing)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent("open/" + pkg + "/" + id),
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Tag null, uid 10000 and initial pid 0. The time argument becomes getPostTime(), which
        // the service test expects back as the stored message's time.
        return new StatusBarNotification(pkg, pkg, id, null, 10000, 0, notification,
                Process.myUserHandle(), null, time);
    }
}

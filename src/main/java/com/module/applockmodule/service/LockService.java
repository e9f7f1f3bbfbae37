/*
 * Polls every half second on the main looper: checkTask calls checkForeground() and reposts itself
 * until onDestroy() removes it. Each check reads the latest app brought to the front and skips
 * this app and the unlocked one. Any other app ends the unlock grace, and a locked app gets the
 * unlock screen once, which adds to the count. lastPackageName is static, shared with the unlock
 * screen through setUnlocked(), and restored from prefs in onCreate().
 */
package com.module.applockmodule.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.util.PrefsHelper;
import applock.data.manager.LockManager;

import com.module.applockmodule.ui.main.GestureUnlockActivity;

/**
 * Watches the app in front through the usage stats and opens the unlock screen over a locked
 * app. An app that was just unlocked (lastPackageName, kept in pref "last_load_package_name" too)
 * stays open until another app comes to the front; then it is locked again.
 */
public class LockService extends Service {

    /**
     * A locked app can stay in front for up to about this long before a check finds it.
     */
    public static final long CHECK_INTERVAL = 500L;
    /** How far back the usage events are read to find the app in front. */
    public static final long EVENT_WINDOW = 60 * 1000L;
    public static final String KEY_LAST_PACKAGE = "last_load_package_name";

    /** The locked app the user has unlocked and still uses. */
    public static String lastPackageName = "";

    public Handler handler;
    /** The last app seen in front, kept while no newer event arrives. */
    public String foregroundPackage;
    /** The app for which the unlock screen was opened, so it is opened only once. */
    public String unlockingPackage;

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lastPackageName = PrefsHelper.getInstance(this).getString(KEY_LAST_PACKAGE, "");
        // The checks and the activity start run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        handler.post(checkTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after a kill, and onCreate() then restores
        // lastPackageName and restarts the loop.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    public void checkForeground() {
        String top = readForegroundPackage();
        // This app's own screens, the unlock screen among them, neither lock nor release anything.
        if (top == null || top.equals(getPackageName()) || top.equals(lastPackageName)) {
            return;
        }
        // For example, after A is unlocked, bringing up B clears A, so returning to A locks it
        // again. This app's own screens never clear it.
        if (!TextUtils.isEmpty(lastPackageName)) {
            lastPackageName = "";
            PrefsHelper.getInstance(this).putString(KEY_LAST_PACKAGE, "");
        }
        // Reset whenever another app is in front, so leaving a locked app and coming back opens
        // the unlock screen anew. While top still matches, the screen is not opened again.
        if (!top.equals(unlockingPackage)) {
            unlockingPackage = null;
            if (LockManager.getInstance(this).isLocked(top)) {
                unlockingPackage = top;
                Intent intent = new Intent(this, GestureUnlockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK);
                intent.putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, false);
                intent.putExtra(GestureUnlockActivity.KEY_PACKAGE_NAME, top);
                startActivity(intent);
                // Each time the lock stands in front of a locked app counts as one privacy
                // protection (the "Me" tab shows the count).
                app.common.PrefsHelper.setPrivacyProtection(this, app.common.PrefsHelper.getPrivacyProtection(this) + 1);
            }
        }
    }

    /**
     * The package of the latest move to the front within the event window, or the one seen last.
     */
    public String readForegroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return foregroundPackage;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - EVENT_WINDOW, now);
        // One event object is refilled for every event, and each move to the front overwrites the
        // field, so the last one in the returned order wins.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundPackage = event.getPackageName();
            }
        }
        // With no move to the front in the window, the field keeps its last value, which is null
        // on a fresh service; checkForeground() then returns early.
        return foregroundPackage;
    }

    /**
     * Called by the unlock screen: the app stays open until another app comes to the front.
     */
    public static void setUnlocked(Context context, String packageName) {
        lastPackageName = packageName;
        // Also persisted, so after a service restart this app still stays open.
        PrefsHelper.getInstance(context).putString(KEY_LAST_PACKAGE, packageName);
    }
}

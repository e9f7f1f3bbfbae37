/*
 * Checks the junk notification that NotificationScheduler posts, using Robolectric, with the
 * static preference holders cleared before and after each test. The first test fills external
 * storage with a large file. It sets the scheduler's allowed hours so that a time tick falls first
 * outside and then inside them. It then polls the shadow notification manager, because the notice
 * comes only after real time has passed, not just after the main looper has run. The second test
 * calls JunkSizeListener directly with a small size, moving only the stored last-clean time
 * between calls.
 */
package app.scan.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.module.clean.ui.main.CleanActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Date;

import app.common.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The junk notification that the background service schedules. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    /**
     * Id under which the junk notice is posted; every lookup in these tests uses it.
     */
    private static final int JUNK = 100003;

    private Application application;
    private NotificationScheduler scheduler;
    private NotificationManager manager;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Both holders are static fields, cleared here and again in tearDown so that no test
        // starts with a holder left by another.
        app.util.PrefsHelper.prefs = null;
        PrefsHelper.instance = null;
        manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        scheduler = new NotificationScheduler(application);
    }

    @After
    public void tearDown() {
        // Each test makes its own scheduler; stopping it here ends this test's scheduler before
        // the next test creates another.
        scheduler.stop();
        app.util.PrefsHelper.prefs = null;
        PrefsHelper.instance = null;
    }

    private Notification awaitJunkNotice() throws InterruptedException {
        // Polls for up to ten seconds in 20 ms steps, running the main looper each round so that
        // work handed back from other threads can post. It returns null if nothing appears, which
        // the caller's assertNotNull then reports.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(manager).getNotification(JUNK) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(JUNK);
    }

    @Test
    public void junkOverTheLimitIsNotifiedOnceADayAtItsHoursAndOpensTheClean() throws Exception {
        try (RandomAccessFile junk = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "big.tmp"), "rw")) {
            // 300 × 1048576 bytes; the assert on lastJunkSize 300 below shows that the size is
            // counted in units of 1048576 bytes.
            junk.setLength(300L * 1048576L);
        }
        // Outside the hours a clock tick does nothing.
        String now = scheduler.hourFormat.format(new Date());
        // Every allowed hour is set to one that is not now: "00", or "01" when the current hour is
        // "00". hourFormat gives a two-digit string to compare.
        Arrays.fill(scheduler.hours, now.equals("00") ? "01" : "00");
        application.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives any background work time to post; nothing may arrive.
        Thread.sleep(200);
        assertEquals(0, shadowOf(manager).size());

        // Making the current hour allowed lets the next tick pass the hour check.
        scheduler.hours[0] = now;
        application.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Notification notice = awaitJunkNotice();
        assertNotNull(notice);
        assertEquals(300L, NotificationScheduler.lastJunkSize);
        // The saved intent of the content intent shows where a tap leads.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(CleanActivity.class.getName(), tap.getComponent().getClassName());

        // Once a day.
        manager.cancelAll();
        // After cancelAll the manager is empty, so anything counted below could only come from
        // this third tick. The same-day rule must suppress it, although the hour still matches.
        application.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The looper runs both before and after the wait, so a direct post and one handed back
        // from a background thread would both be counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void littleJunkIsNotifiedOnlyTwoDaysAfterTheLastClean() {
        // currentDate is fixed before either call, so both calls run with the same stored day and
        // only the clean time differs.
        scheduler.currentDate = "2024-01-01";
        // 24 hours since the last clean is under two days, so 1048576 bytes posts nothing.
        PrefsHelper.setStartCleanTime(application, System.currentTimeMillis() - 24 * 3600_000L);
        // Calling the listener directly skips the hour and tick path tested above.
        new JunkSizeListener(scheduler).onJunkSize(1048576L);
        assertNull(shadowOf(manager).getNotification(JUNK));

        // 49 hours is past 48, so the same size now posts the notice.
        PrefsHelper.setStartCleanTime(application, System.currentTimeMillis() - 49 * 3600_000L);
        new JunkSizeListener(scheduler).onJunkSize(1048576L);
        assertNotNull(shadowOf(manager).getNotification(JUNK));
    }
}

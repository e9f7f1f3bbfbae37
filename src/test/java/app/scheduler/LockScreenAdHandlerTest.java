/*
 * Drives LockScreenAdHandler with screen, power, battery and time broadcasts under Robolectric and
 * checks the ChargingLockActivity it opens. plugInWithScreenOff is the shared path: screen off and
 * then charger connected must start exactly one lock screen, which is then built from the started
 * intent. The lock screen asks for interstitials by broadcasting an action in the app's package.
 * interRequests counts these from the shadow's broadcast log, and closeInterstitial plays through
 * the interstitial activity that results. battery() is shared with BatteryAdHandlerTest.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.module.charge.lock.ChargingLockActivity;
import com.module.charge.lock.receiver.DismissHelper;
import com.platform.charge.prefs.Preferences;

import app.ads.standin.StandInAdNetwork;
import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The charging lock screen, opened by LockScreenAdHandler from the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAdHandlerTest {

    private Application app;
    private LockScreenAdHandler handler;

    @Before
    public void setUp() {
        PrefsHelper.prefs = null;
        app = RuntimeEnvironment.getApplication();
        handler = new LockScreenAdHandler(app);
        // start() is called twice on purpose; plugInWithScreenOff then asserts that only one
        // activity starts, so a repeated start must not double the receivers.
        handler.start();
        handler.start();
    }

    @After
    public void tearDown() {
        // noFill is static and is reset here, so a test that turns it on does not leave later
        // tests without ads.
        StandInAdNetwork.noFill = false;
        handler.release();
    }

    private void send(String action) {
        send(new Intent(action));
    }

    private void send(Intent intent) {
        // The system's battery broadcast is sticky.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            app.sendStickyBroadcast(intent);
        } else {
            app.sendBroadcast(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent battery(int level, int status) {
        // The scale is fixed at 100, so the level reads as a percent; for example, 57 shows as
        // "57" on the lock screen.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private ChargingLockActivity plugInWithScreenOff() {
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_POWER_CONNECTED);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingLockActivity.class.getName(), started.getComponent().getClassName());
        // Nothing else may have started; a second lock screen would mean the double start()
        // registered twice.
        assertNull(shadowOf(app).getNextStartedActivity());
        ChargingLockActivity activity = Robolectric.buildActivity(ChargingLockActivity.class, started).setup().get();
        // Running the looper lets work the screen posted, such as placing its banner, finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<Intent> interRequests() {
        // Keeps only broadcasts with the action package name + ".charge_inter_action". The
        // shadow's log is not cleared within a test, so the count only grows.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> (app.getPackageName() + ".charge_inter_action").equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void lockScreenShowsClockDateAndLevelAndFollowsThem() {
        // Set to non-organic before plugging in, so the screen is built under that install type.
        lib.core.manager.prefs.Preferences.getInstance().setOrganic(false);
        send(battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The clock is read before and after opening, so the check still passes if the minute
        // turns in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        ChargingLockActivity activity = plugInWithScreenOff();
        String after = new SimpleDateFormat("HH:mm").format(new Date());

        assertTrue(Arrays.asList(before, after).contains(activity.mTimeTextView.getText().toString()));
        // DAY_OF_WEEK runs from 1 to 7, so subtracting one indexes day_week from 0.
        String weekday = app.getResources().getStringArray(applock.apps.privacy.secruity.cleaner.free.R.array.day_week)
                [Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        assertEquals(weekday + " " + new SimpleDateFormat("MM/dd").format(new Date()),
                activity.mDateTextView.getText().toString());
        assertEquals("57", activity.mBatteryTextView.getText().toString());
        // Non-organic installs get the banner by default.
        assertEquals(1, activity.mAdLayout.getChildCount());

        // A level change while the screen is open updates the number.
        send(battery(58, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("58", activity.mBatteryTextView.getText().toString());
        // Clearing the time text proves the tick rewrote it, even if the minute has not changed.
        activity.mTimeTextView.setText("");
        send(Intent.ACTION_TIME_TICK);
        assertFalse(activity.mTimeTextView.getText().toString().isEmpty());

        activity.mCloseImageView.performClick();
        assertTrue(activity.isFinishing());
        // Closing with the button under the default config asks for no interstitial.
        assertTrue(interRequests().isEmpty());
    }

    @Test
    public void lockScreenOnlyWithScreenOffWhileStartedAndAllowedForTheInstall() {
        // Organic by default: the nat switch decides.
        PrefsHelper.getInstance(app).putString(Preferences.KEY_CONFIG, "{\"nat_charging_switch\":0}");
        // Organic install with nat_charging_switch 0: screen off plus charger opens nothing.
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());

        lib.core.manager.prefs.Preferences.getInstance().setOrganic(false);
        // Non-organic, but with the screen on the charger alone opens nothing.
        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());

        send(Intent.ACTION_SCREEN_OFF);
        // After release the handler no longer reacts to the charger.
        handler.release();
        send(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());

        // No new screen-off is sent, yet the plug-in opens the lock screen, so the off state seen
        // before release still counts after start().
        handler.start();
        send(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingLockActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The interstitial that the lock screen asked for is shown; Back closes it. */
    private void closeInterstitial() {
        // Back on the interstitial closes it; its activity is then run through pause, stop and
        // destroy.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLovinInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AppLovinInterstitialActivity> ad = Robolectric.buildActivity(AppLovinInterstitialActivity.class, started).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
    }

    @Test
    public void backScreenChangesAndDismissWithInterstitialsOn() {
        // xpad frequency 100 asks for an interstitial on every screen change and dismissal; ad
        // frequency 0 places no banner.
        PrefsHelper.getInstance(app).putString(Preferences.KEY_CONFIG,
                "{\"nat_charging_xpad_frequency\":100,\"nat_charging_ad_frequency\":0}");
        ChargingLockActivity activity = plugInWithScreenOff();
        assertEquals(0, activity.mAdLayout.getChildCount());

        // Screen on while the lock screen is open makes the first request.
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(1, interRequests().size());
        closeInterstitial();
        // Back as a down and up pair makes the second request and finishes the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, interRequests().size());
        assertTrue(activity.isFinishing());
        // The looper runs so that the second interstitial activity starts before it is closed.
        shadowOf(Looper.getMainLooper()).idle();
        closeInterstitial();

        // Without fill the finished screen's request for the screen going off shows nothing.
        StandInAdNetwork.noFill = true;
        // A second lock screen opened with no fill; DismissHelper.dismiss finishes it with no
        // interstitial activity left to close.
        ChargingLockActivity second = plugInWithScreenOff();
        DismissHelper.dismiss(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }
}

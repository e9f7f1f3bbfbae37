/*
 * Drives BatteryAdHandler with battery, power and screen broadcasts under Robolectric and checks
 * which dialog activity it starts. Each test begins with the charge and low-battery state in
 * AdFlags reset, the preference holder cleared and a new handler, which is released afterwards.
 * send() runs the main looper after each broadcast, so the handler's receivers have acted before
 * the test reads the started activity. The tests cover the charge dialog's text and ad, the
 * low-battery thresholds, and the config switches for organic and non-organic installs.
 */
package app.scheduler;

import static app.scheduler.LockScreenAdHandlerTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.module.charge.lock.BatteryLowActivity;
import com.module.charge.lock.ChargeActivity;
import com.platform.charge.prefs.Preferences;

import app.util.PrefsHelper;
import lib.core.manager.AdFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The charge and low-battery dialogs, opened by BatteryAdHandler from the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryAdHandlerTest {

    private Application app;
    private BatteryAdHandler handler;

    @Before
    public void setUp() {
        // Clears static state a previous test or dialog may have left: the preference holder, both
        // dialogs' ads and both showing flags.
        PrefsHelper.prefs = null;
        AdFlags.resetChargeAd();
        AdFlags.resetBatteryLowAd();
        AdFlags.chargeAdShowing = AdFlags.batteryLowAdShowing = false;
        app = RuntimeEnvironment.getApplication();
        handler = new BatteryAdHandler(app);
    }

    @After
    public void tearDown() {
        handler.release();
    }

    private void send(Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The battery broadcast is sticky, so a receiver registered later, such as an opening
            // dialog's, still gets the last level, as on a device.
            app.sendStickyBroadcast(intent);
        } else {
            app.sendBroadcast(intent);
        }
        // Running the main looper delivers the broadcast before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void discharging(int level) {
        // Level on a scale of 100 with status discharging, built by the helper in
        // LockScreenAdHandlerTest.
        send(battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    private String nextStarted() {
        // The dialog counts as closed again, so that the next prompt may open it.
        AdFlags.chargeAdShowing = AdFlags.batteryLowAdShowing = false;
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing has started since the last call, because getNextStartedActivity
        // removes the intent it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void assertHighlighted(CharSequence text, String part) {
        Spanned spanned = (Spanned) text;
        // Exactly one AbsoluteSizeSpan is expected, and it must cover part; for example "45%"
        // within "Battery 45%. Charging…".
        AbsoluteSizeSpan[] spans = spanned.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(part, text.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void chargerPluggedWithScreenOnOpensChargeDialogWithItsAd() {
        // The level is sent first and is sticky, so the dialog has 45 to show once the charger is
        // plugged in.
        discharging(45);
        // AdDialogLauncher loads the dialog's ad, then opens it.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeActivity.class.getName(), nextStarted());
        // Marks the dialog as showing, as opening it would, so the destroy below can be seen
        // clearing the flag.
        AdFlags.chargeAdShowing = true;

        // setup() runs the activity through create, start and resume; the sticky level 45 then
        // appears in the text.
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class).setup();
        ChargeActivity activity = controller.get();
        assertEquals("Battery 45%. Charging…", activity.percentText.getText().toString());
        assertHighlighted(activity.percentText.getText(), "45%");
        // One child, the charge ad, which the activity marks as used.
        assertEquals(1, activity.adContainer.getChildCount());
        assertTrue(AdFlags.chargeAdUsed);

        // A full battery at 100 rewrites the text of the open dialog without starting it again.
        send(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals("Battery 100%. Fully charged, you can unplug the charger.",
                activity.percentText.getText().toString());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        // Destroy releases the charge ad and clears the showing flag, so a later plug-in can open
        // the dialog again.
        controller.pause().stop().destroy();
        assertNull(AdFlags.chargeAd);
        assertFalse(AdFlags.chargeAdShowing);
    }

    @Test
    public void lowBatteryDialogAt20AndAgainAt10WhileOnBattery() {
        // Level 50 starts nothing. Level 20 prompts, and 19 is in the band already prompted. Level
        // 10 prompts again, and 5 has nothing new. Charging at 6 starts nothing, after which
        // discharging at 15 prompts again, so the charge cleared the earlier prompts.
        discharging(50);
        assertNull(nextStarted());
        discharging(20);
        assertEquals(BatteryLowActivity.class.getName(), nextStarted());
        discharging(19);
        assertNull(nextStarted());
        discharging(10);
        assertEquals(BatteryLowActivity.class.getName(), nextStarted());
        discharging(5);
        assertNull(nextStarted());
        send(battery(6, BatteryManager.BATTERY_STATUS_CHARGING));
        assertNull(nextStarted());
        discharging(15);
        assertEquals(BatteryLowActivity.class.getName(), nextStarted());

        // The dialog opened after the prompt at 15 shows the 20 icon; a drop to 8 while it is open
        // switches both the text and the icon to the 10 ones.
        BatteryLowActivity activity = Robolectric.buildActivity(BatteryLowActivity.class).setup().get();
        ImageView icon = activity.findViewById(R.id.img_bg);
        assertEquals(R.mipmap.ic_pop_low_20, shadowOf(icon.getDrawable()).getCreatedFromResId());
        discharging(8);
        TextView text = activity.findViewById(R.id.text);
        assertEquals("Low battery: only 8% left. Plug in your charger soon.", text.getText().toString());
        assertHighlighted(text.getText(), "8%");
        assertEquals(R.mipmap.ic_pop_low_10, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configSwitchesOfTheInstallDecideTheDialogs() {
        // Organic by default: the nat switches are off, the others keep their defaults.
        PrefsHelper.getInstance(app).putString(Preferences.KEY_CONFIG,
                "{\"nat_charge_dialog_switch\":0,\"nat_charge_low_prompt\":0}");
        // On an organic install, with both nat switches at 0, neither a plug-in nor level 20 opens
        // a dialog.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        discharging(20);
        assertNull(nextStarted());

        // For a non-organic install the nat switches do not apply, and the defaults open both
        // dialogs.
        lib.core.manager.prefs.Preferences.getInstance().setOrganic(false);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeActivity.class.getName(), nextStarted());
        discharging(10);
        assertEquals(BatteryLowActivity.class.getName(), nextStarted());

        // An unreadable config counts as none: the defaults.
        PrefsHelper.getInstance(app).putString(Preferences.KEY_CONFIG, "{not json");
        // Organic again, but with the config unreadable the defaults hold, and they let the charge
        // dialog open.
        lib.core.manager.prefs.Preferences.getInstance().setOrganic(true);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeActivity.class.getName(), nextStarted());
        // With the screen off the lock screen has the charger, not the dialog.
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off: the same plug-in now starts nothing from this handler.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(nextStarted());
    }
}

/*
 * Walks the notification cleaner's setting screen under Robolectric on the Notifications fixture.
 * Without access the activity shows the start guide, whose button asks for the listener settings
 * for a result. After the result comes back, the activity moves on only once grantAccess has
 * written the setting, and then swaps in the app-management page. That page's switches write the
 * whitelist and the on/off state, which a second NotifyRepositoryImpl reads back. With access
 * already granted, the routed entry forwards to NotifyManagerActivity and finishes. The manager's
 * menu opens the setting page again, which then stays and shows the app list.
 */
package com.module.notifymodule.ui.setting;

import static com.module.notifymodule.service.Notifications.CHAT;
import static com.module.notifymodule.service.Notifications.PINTEREST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.module.notify.ui.setting.NotifyManagerFragment;
import app.module.notify.ui.setting.NotifyStartFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.notifymodule.R;
import com.module.notifymodule.service.Notifications;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;

import io.reactivex.plugins.RxJavaPlugins;
import notify.repository.NotifyRepositoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The guide until notification access is granted; then the managed apps or the message list. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = Notifications.setUp();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Fragment shown(Activity activity) {
        // Fragment commits and result handling are posted to the main looper, so it is idled
        // before every lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return ((NotifySettingActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private SwitchCompat appSwitch(RecyclerView list, String label) {
        // The list is measured and laid out by hand at 1080x1920 so RecyclerView binds its rows as
        // children. Without a layout getChildCount() is 0, and only rows that fit that height can
        // be found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.notify_app_name)).getText().toString())) {
                return row.findViewById(R.id.notify_app_switch);
            }
        }
        // Failing with the label names the missing row, instead of returning a null switch.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void guideAsksForAccessThenShowsTheManagedApps() {
        // setup() runs create through resume with no intent extras and without notification
        // access.
        ActivityController<NotifySettingActivity> controller = Robolectric.buildActivity(NotifySettingActivity.class).setup();
        NotifySettingActivity activity = controller.get();
        assertTrue(shown(activity) instanceof NotifyStartFragment);

        activity.findViewById(R.id.notify_start_button).performClick();
        // The button starts the listener-settings screen for a result, which is why it is read
        // with getNextStartedActivityForResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, request.intent.getAction());

        // Coming back without access keeps the guide; with it the cleaner is on and its apps are listed.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shown(activity) instanceof NotifyStartFragment);
        Notifications.grantAccess(app);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        NotifyManagerFragment apps = (NotifyManagerFragment) shown(activity);
        // A separate repository instance reads back what the screen stored.
        NotifyRepositoryImpl repository = new NotifyRepositoryImpl(app);
        assertTrue(repository.isNotifyStart());
        assertTrue(repository.isGuideShown());
        assertTrue(apps.cleanerSwitch.isChecked());

        // The default whitelist is switched off; switching an app off whitelists it.
        assertFalse(appSwitch(apps.recyclerView, "PINTEREST").isChecked());
        SwitchCompat chat = appSwitch(apps.recyclerView, "CHAT");
        assertTrue(chat.isChecked());
        // Switching CHAT off adds it to the whitelist, and shouldNotify is then false for it.
        // Switching the default-whitelisted app on makes it notify.
        chat.performClick();
        assertTrue(repository.getAppList().getPackages().contains(CHAT));
        assertFalse(repository.shouldNotify(CHAT));
        appSwitch(apps.recyclerView, "PINTEREST").performClick();
        assertTrue(repository.shouldNotify(PINTEREST));
        // The main switch turns the cleaner itself off.
        apps.cleanerSwitch.performClick();
        assertFalse(repository.isNotifyStart());
        controller.pause().stop().destroy();
    }

    @Test
    public void withAccessTheRouteOpensTheMessageListWhoseMenuOpensTheApps() {
        Notifications.grantAccess(app);
        ARouter.init(app);
        ARouter.getInstance().build("/notifymodule/notifysettingativity")
                .withBoolean("EXTRA_IS_FULLSCREEN", false).navigation();
        Intent routed = shadowOf(app).getNextStartedActivity();
        // The route's target class is checked on the recorded intent before the activity is built
        // from that intent.
        assertEquals(NotifySettingActivity.class.getName(), routed.getComponent().getClassName());

        NotifySettingActivity setting = Robolectric.buildActivity(NotifySettingActivity.class, routed).setup().get();
        // With access and this routed intent, the activity only forwards: during setup it starts
        // the message list and finishes itself.
        assertTrue(setting.isFinishing());
        Intent list = shadowOf(setting).getNextStartedActivity();
        assertEquals(NotifyManagerActivity.class.getName(), list.getComponent().getClassName());

        NotifyManagerActivity manager = Robolectric.buildActivity(NotifyManagerActivity.class, list).setup().get();
        shadowOf(manager).clickMenuItem(R.id.notify_menu_apps);
        Intent apps = shadowOf(manager).getNextStartedActivity();
        // Opened from the manager's menu, the same activity does not finish and shows the app list
        // instead.
        NotifySettingActivity appsPage = Robolectric.buildActivity(NotifySettingActivity.class, apps).setup().get();
        assertFalse(appsPage.isFinishing());
        assertTrue(shown(appsPage) instanceof NotifyManagerFragment);
    }
}

/*
 * Checks the notification manager screen end to end on a 360 by 640 dp screen. setUp turns
 * capturing on and feeds three posted notifications to the listener service. The test then opens
 * the manager activity and drives its fragment. The repository is the shared state: the service
 * writes to it and the screen reads from it and clears its badge count. A separate repository
 * instance observes those changes. tearDown destroys the activity before the service and resets
 * RxJavaPlugins to its defaults for later tests.
 */
package app.notify.manager.ui;

import static com.module.notifymodule.service.Notifications.CHAT;
import static com.module.notifymodule.service.Notifications.MAIL;
import static com.module.notifymodule.service.Notifications.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveto.comm.widget.ImageCheckBox;
import com.module.notifymodule.R;
import com.module.notifymodule.service.NotifyService;
import com.module.notifymodule.service.Notifications;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;

import io.reactivex.plugins.RxJavaPlugins;
import notify.repository.NotifyRepositoryImpl;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The captured notifications: listed, selected, cleaned and opened, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifyManagerFragmentTest {

    private Application app;
    private ServiceController<NotifyService> service;
    private ActivityController<NotifyManagerActivity> activity;

    @Before
    public void setUp() {
        app = Notifications.setUp();
        NotifyRepositoryImpl repository = new NotifyRepositoryImpl(app);
        repository.initAppList(null);
        repository.setNotifyStart(true);
        service = Robolectric.buildService(NotifyService.class).create();
        // Three posts: two from CHAT and one from MAIL between them. The CHAT post with id 3 comes
        // last, so CHAT holds the newest notification.
        service.get().onNotificationPosted(post(CHAT, 1, 1000, "Ann", "See you at six", false));
        service.get().onNotificationPosted(post(MAIL, 2, 2000, "Bob", "Your invoice", false));
        service.get().onNotificationPosted(post(CHAT, 3, 3000, "Ann", "Running late", false));
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the service whose data it shows.
        activity.pause().stop().destroy();
        service.destroy();
        RxJavaPlugins.reset();
    }

    /**
     * Idles first so pending binds finish, then adds one because adapter position 0 is an extra
     * item before the notifications; row(list, 0) is therefore the first notification.
     */
    private View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    @Test
    public void listsSelectsCleansAndOpensTheTakenNotifications() {
        NotifyRepositoryImpl repository = new NotifyRepositoryImpl(app);
        // All three posts are counted in the badge number before the screen opens.
        assertEquals(3, repository.getMessageNum());
        activity = Robolectric.buildActivity(NotifyManagerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NotifyManagerFragment fragment = (NotifyManagerFragment) activity.get().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        RecyclerView list = fragment.recyclerView;
        TextView head = fragment.headText;

        // Showing the list clears the badge. Rows come grouped by app, newest app first, all selected.
        assertEquals(0, repository.getMessageNum());
        // Four adapter items: the leading extra item plus three notification rows.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("3 notifications", head.getText().toString());
        assertEquals("CHAT", ((TextView) row(list, 0).findViewById(R.id.notify_item_app_name)).getText().toString());
        assertEquals("Running late", ((TextView) row(list, 0).findViewById(R.id.notify_item_app_content)).getText().toString());
        assertEquals("See you at six", ((TextView) row(list, 1).findViewById(R.id.notify_item_app_content)).getText().toString());
        assertEquals("MAIL", ((TextView) row(list, 2).findViewById(R.id.notify_item_app_name)).getText().toString());
        // Every row starts checked, which is why the head counts all three.
        assertTrue(((ImageCheckBox) row(list, 1).findViewById(R.id.notify_item_check_box)).isChecked());

        // Unselect the mail, clean the rest.
        row(list, 2).findViewById(R.id.notify_item_check_box).performClick();
        // Unchecking the MAIL row lowers the selected count from 3 to 2 and clears the select-all
        // box.
        assertEquals("2 notifications", head.getText().toString());
        assertFalse(fragment.selectAllBox.isChecked());
        fragment.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleaning removes only the checked CHAT rows. MAIL is then the only recent app, and the
        // adapter holds the extra item plus one row.
        assertEquals(List.of(MAIL), repository.getRecentApps(7));
        assertEquals(2, list.getAdapter().getItemCount());

        // A tap opens the notification's own intent, a second one the app.
        row(list, 0).findViewById(R.id.notify_item_layout).performClick();
        // The first tap starts the notification's own intent, whose action carries the MAIL
        // package and id 2.
        assertEquals("open/" + MAIL + "/2", shadowOf(app).getNextStartedActivity().getAction());
        // A second tap on the same row starts an intent addressed to the MAIL package instead.
        row(list, 0).findViewById(R.id.notify_item_layout).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MAIL, launch.getPackage());
        // Unlike the badge number cleared earlier, getMessageCount still counts the one stored
        // notification.
        assertEquals(1, repository.getMessageCount());
    }
}

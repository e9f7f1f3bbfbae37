/*
 * Runs NotifyService under Robolectric against a real NotifyRepositoryImpl on the Notifications
 * fixture. The repository's app list is initialised and the cleaner switched on before the service
 * is created. Notifications fed as active ones or through onNotificationPosted are either
 * cancelled and stored, or left alone. Package-removed broadcasts then prune the store and the
 * whitelist. tearDown destroys the service and resets RxJavaPlugins so the trampoline io scheduler
 * does not leak into other tests.
 */
package com.module.notifymodule.service;

import static com.module.notifymodule.service.Notifications.CHAT;
import static com.module.notifymodule.service.Notifications.MAIL;
import static com.module.notifymodule.service.Notifications.MUSIC;
import static com.module.notifymodule.service.Notifications.PINTEREST;
import static com.module.notifymodule.service.Notifications.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import app.notify.pending.PendingIntentCache;
import io.reactivex.plugins.RxJavaPlugins;
import notify.model.MessageEntry;
import notify.repository.NotifyRepositoryImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    private Application app;
    private NotifyRepositoryImpl repository;
    private ServiceController<NotifyService> controller;

    @Before
    public void setUp() {
        app = Notifications.setUp();
        repository = new NotifyRepositoryImpl(app);
        // This comes before setNotifyStart and before the service is created. The assertions rely
        // on the whitelist it sets up holding the default entries.
        repository.initAppList(null);
        repository.setNotifyStart(true);
        // The service is only created, with no start command. The idle of 300 ms below is what
        // lets its delayed scan of active notifications run.
        controller = Robolectric.buildService(NotifyService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    private List<String> activeKeys() {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : controller.get().getActiveNotifications()) {
            // Keys are package#id, the form the assertion builds its expected list in.
            keys.add(sbn.getPackageName() + "#" + sbn.getId());
        }
        return keys;
    }

    @Test
    public void takesTheClearableNotificationsOfNonWhitelistedApps() {
        ShadowNotificationListenerService shadow = shadowOf(controller.get());
        // Four cases are in place before the delayed scan: a plain app, a whitelisted one, an
        // ongoing one and the app's own package.
        shadow.addActiveNotification(post(CHAT, 1, 1000, "Ann", "See you at six", false));
        shadow.addActiveNotification(post(PINTEREST, 3, 3000, "Pins", "New pins for you", false));
        shadow.addActiveNotification(post(MUSIC, 4, 4000, "Playing", "Song", true));
        shadow.addActiveNotification(post(app.getPackageName(), 5, 5000, "Own", "Own text", false));

        // The notifications already shown are scanned 300 ms after the service starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StatusBarNotification mail = post(MAIL, 7, 7000, null, null, false);
        // With no title or text set, the stored content comes from EXTRA_BIG_TEXT, as the later
        // "Your invoice" assertion shows.
        mail.getNotification().extras.putCharSequence(Notification.EXTRA_BIG_TEXT, "Your invoice");
        shadow.addActiveNotification(mail);
        // This one arrives after the scan, through onNotificationPosted alone. It is also made
        // active, so the service's cancel has an entry in the shadow list to remove.
        controller.get().onNotificationPosted(mail);

        // The whitelisted app, the ongoing one and the app's own stay; the others are taken.
        assertEquals(List.of(PINTEREST + "#3", MUSIC + "#4", app.getPackageName() + "#5"), activeKeys());
        List<MessageEntry> stored = repository.getMessageList().getMessages();
        assertEquals(2, stored.size());
        // The store is newest first: mail, posted at 7000, is at index 0 and chat, at 1000, at
        // index 1.
        MessageEntry newest = stored.get(0);
        assertEquals(MAIL, newest.getPackageName());
        assertEquals("Your invoice", newest.getContent());
        MessageEntry chat = stored.get(1);
        assertEquals("Ann", chat.getTitle());
        assertEquals("See you at six", chat.getContent());
        assertEquals(1000, chat.getTime());
        assertEquals("CHAT", chat.getAppName());
        // The chat's content intent is cached under the stored entry's unique id.
        assertNotNull(PendingIntentCache.intents.get(chat.getUniqueId()));
        // The badge counts them.
        assertEquals(2, repository.getMessageNum());
    }

    @Test
    public void removedAppLosesItsMessagesAndItsWhitelistEntry() {
        controller.get().onNotificationPosted(post(CHAT, 1, 1000, "Ann", "Hi", false));
        controller.get().onNotificationPosted(post(MAIL, 2, 2000, "Bob", "Hello", false));
        // The packages are deleted before the broadcasts, so the package manager no longer knows
        // them when the receiver runs.
        shadowOf(app.getPackageManager()).deletePackage(PINTEREST);
        shadowOf(app.getPackageManager()).deletePackage(CHAT);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CHAT)));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PINTEREST)));
        // The broadcasts are delivered on the main looper, so it must idle before the repository
        // reflects the removals.
        shadowOf(Looper.getMainLooper()).idle();

        // CHAT's messages are gone, so only MAIL remains among the recent apps.
        assertEquals(List.of(MAIL), repository.getRecentApps(7));
        assertTrue(!repository.getAppList().getPackages().contains(PINTEREST));
    }
}

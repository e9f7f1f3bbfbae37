/*
 * Checks NotifyRepositoryImpl's rules directly on the Notifications fixture. It covers which
 * packages the repository would take notifications from, how a repeated post replaces its stored
 * copy, and how entries with equal times are ordered. That order is checked in the message list,
 * the recent-apps list and the grouped view. Each test gets a fresh repository with its app list
 * initialised. entry builds a MessageEntry with only package, id, post time and content set.
 */
package notify.repository;

import static com.module.notifymodule.service.Notifications.CHAT;
import static com.module.notifymodule.service.Notifications.MAIL;
import static com.module.notifymodule.service.Notifications.PINTEREST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.module.notifymodule.service.Notifications;

import notify.model.MessageEntry;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the message store. */
@RunWith(RobolectricTestRunner.class)
public class NotifyRepositoryImplTest {

    private Application app;
    private NotifyRepositoryImpl repository;

    @Before
    public void setUp() {
        app = Notifications.setUp();
        repository = new NotifyRepositoryImpl(app);
        repository.initAppList(null);
    }

    private static MessageEntry entry(String pkg, int id, long time, String text) {
        return new MessageEntry.Builder().setPackageName(pkg).setId(id).setPostTime(time).setContent(text).build();
    }

    @Test
    public void takesOnlyInstalledOtherAppsOffTheWhitelistWhileOn() {
        // Before setNotifyStart(true) nothing is taken, not even an installed app that is off the
        // whitelist.
        assertFalse(repository.shouldNotify(CHAT));
        repository.setNotifyStart(true);
        assertTrue(repository.shouldNotify(CHAT));
        assertFalse(repository.shouldNotify(PINTEREST));
        assertFalse(repository.shouldNotify(app.getPackageName()));
        // Refused while on are the whitelisted package, this app's own package and a package that
        // is not installed.
        assertFalse(repository.shouldNotify("com.example.gone"));
    }

    @Test
    public void aNotificationPostedAgainReplacesItsStoredCopy() {
        // The same package and id count as the same notification, so the second add replaces the
        // first. Three adds leave two entries and a count of 2.
        repository.addMessage(entry(CHAT, 1, 1000, "typing"));
        repository.addMessage(entry(CHAT, 1, 2000, "See you"));
        repository.addMessage(entry(CHAT, 2, 3000, "Bye"));

        List<MessageEntry> stored = repository.getMessageList().getMessages();
        assertEquals(2, stored.size());
        // Newest first: "Bye" at 3000 is at index 0, and the replacement, "See you" at 2000, is at
        // index 1.
        assertEquals("See you", stored.get(1).getContent());
        assertEquals(2, repository.getMessageNum());
    }

    private static List<String> contents(List<MessageEntry> messages) {
        return messages.stream().map(MessageEntry::getContent).collect(Collectors.toList());
    }

    @Test
    public void messagesOfTheSameTimeKeepTheOrderTheyCameInEverywhere() {
        repository.addMessage(entry(CHAT, 1, 1000, "Hi"));
        repository.addMessage(entry(MAIL, 2, 1000, "Invoice"));
        repository.addMessage(entry(MAIL, 3, 1000, "Paid"));

        // All three share the time 1000 and keep their arrival order Hi, Invoice, Paid.
        assertEquals(List.of("Hi", "Invoice", "Paid"), contents(repository.getMessageList().getMessages()));
        assertEquals(List.of(CHAT, MAIL), repository.getRecentApps(7));
        // blockingFirst takes the first emitted list of groups. Group 1 is MAIL's, and its two
        // messages keep their arrival order.
        assertEquals(List.of("Invoice", "Paid"), contents(repository.getMessageGroups().blockingFirst().get(1).getMessages()));
    }
}

/*
 * Keeps the notification filter's state in PrefsHelper preferences. The blocked-app list and the
 * message list are stored as Gson JSON, and the unread number, on switch, first-run flag,
 * message-screen time and guide flag as plain values. Each list operation reads and parses the
 * JSON, changes that fresh copy and writes the whole list back. addMessage keeps the stored
 * messages newest first, and the streams from getInstalledApps and getMessageGroups read
 * preferences again on each subscription.
 */
package notify.repository;

import android.content.Context;
import android.text.TextUtils;

import app.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import notify.model.AppInfo;
import notify.model.AppList;
import notify.model.MessageEntry;
import notify.model.MessageList;
import app.module.notify.util.NotificationTextExtractor;
import notify.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifyRepositoryImpl implements NotifyRepository {

    public PrefsHelper prefs;
    public Context context;
    /**
     * Shared by every list read and write; the date format applies to any Date values in the
     * stored JSON.
     */
    public final Gson gson;

    public NotifyRepositoryImpl(Context context) {
        this.context = context;
        this.prefs = PrefsHelper.getInstance(this.context);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
        gson = gsonBuilder.create();
    }

    /**
     * A missing or empty preference gives a new AppList. Otherwise the JSON is parsed on each
     * call, so a change made to the result lasts only if it is passed to saveAppList.
     */
    public AppList getAppList() {
        String appList = prefs.getString("NOTIFY_APP", "");
        if (TextUtils.isEmpty(appList)) {
            return new AppList();
        } else {
            return gson.fromJson(appList, AppList.class);
        }
    }

    /**
     * Same pattern as getAppList under its own key; changes to the returned copy need
     * saveMessageList to persist.
     */
    public MessageList getMessageList() {

        String json = prefs.getString("NOTIFY_MESSAGE_LIST", "");
        if (TextUtils.isEmpty(json)) {
            return new MessageList();
        } else {
            return gson.fromJson(json,
                    MessageList.class);
        }
    }

    /**
     * The unread number is stored apart from the message list and is 0 until set.
     */
    public int getMessageNum() {
        return prefs.getInt("NOTIFY_MESSAGE_NUM", 0);
    }

    @Override
    public void setMessageNum(int num) {
        prefs.putInt("NOTIFY_MESSAGE_NUM", num);
    }

    @Override
    public boolean isNotifyStart() {
        return prefs.getBoolean("NOTIFY_START", false);
    }

    @Override
    public void setNotifyStart(boolean start) {
        prefs.putBoolean("NOTIFY_START", start);
    }

    public void saveAppList(AppList appList) {
        String appListStr = gson.toJson(appList);
        prefs.putString("NOTIFY_APP", appListStr);
    }

    public void saveMessageList(MessageList messageList) {
        String json = gson.toJson(messageList);
        prefs.putString("NOTIFY_MESSAGE_LIST", json);
    }

    // Stores the blocked app list once, on the first call only
    @Override
    public void initAppList(List<String> defaultApps) {
        // NOTIFY_FIRST defaults to true and is cleared right after saving, so any later call, even
        // with a different defaultApps, changes nothing.
        boolean isFirst = prefs.getBoolean("NOTIFY_FIRST", true);
        if (isFirst) {
            AppList appList = new AppList();
            // A null argument falls back to the built-in list; an empty list is stored as given,
            // leaving no app blocked.
            if (defaultApps != null) {
                appList.setPackages(defaultApps);
            } else {
                appList.setPackages(getDefaultApps());
            }
            saveAppList(appList);
            prefs.putBoolean("NOTIFY_FIRST", false);
        }
    }

    /**
     * Builds a new list on every call, so a caller may change it freely.
     */
    public final List<String> getDefaultApps() {

        List<String> defaultApps = new ArrayList<>();
        defaultApps.add("com.ztapps.lockermaster");
        defaultApps.add("com.diy.applock");
        defaultApps.add("home.solo.launcher.free");
        defaultApps.add("com.diylocker.lock");
        defaultApps.add("com.superlocker.headlines");
        defaultApps.add("com.quick.android.soloclean");
        defaultApps.add("com.quick.android.solocleaner");
        defaultApps.add("com.solo.security");
        defaultApps.add("com.pinterest");
        return defaultApps;
    }

    @Override
    public void removeBlockedApp(String packageName) {
        AppList appList = getAppList();
        // List.remove drops only the first equal entry, so a package stored twice stays on the
        // list once.
        appList.getPackages().remove(packageName);
        saveAppList(appList);
    }

    @Override
    public void addBlockedApp(String packageName) {
        AppList appList = getAppList();
        // There is no duplicate check here, so adding a package already on the list stores it
        // twice.
        appList.getPackages().add(packageName);
        saveAppList(appList);
    }

    @Override
    public void removeMessage(MessageEntry message) {
        MessageList messageList = getMessageList();
        // Removes the first entry equal to message under MessageEntry.equals; the unread number is
        // left unchanged.
        messageList.getMessages().remove(message);
        saveMessageList(messageList);
    }

    @Override
    public void addMessage(MessageEntry message) {
        int messageCount = getMessageNum();
        MessageList messageList = getMessageList();
        List<MessageEntry> oldMessages = messageList.getMessages();
        // An entry equal to a stored one replaces it and leaves the number unchanged. For example,
        // 3 with the entry present goes to 2 and back to 3, while a new entry makes it 4.
        if (oldMessages.contains(message)) {
            messageCount--;
            oldMessages.remove(message);
        }
        messageCount++;
        oldMessages.add(message);
        // Sorting before saving keeps the stored list newest first for MessageGroupSubscriber.
        Collections.sort(oldMessages, new MessageCountComparator(this));
        saveMessageList(messageList);
        long time = System.currentTimeMillis();
        // The number is written only when now is past the saved message-screen time. With the
        // default 0, that is every call; with a later saved time, the message is stored but the
        // number is not updated.
        if (time > getMessageActivityShowTime()) {
            setMessageNum(messageCount);
        }
    }

    public long getMessageActivityShowTime() {
        return prefs.getLong("NOTIFY_MESSAGE_ACTIVITY_SHOW_TIME", 0);
    }

    @Override
    public void setMessageActivityShowTime(long time) {
        prefs.putLong("NOTIFY_MESSAGE_ACTIVITY_SHOW_TIME", time);
    }

    @Override
    public int getMessageCount() {
        MessageList messageList = getMessageList();
        // Counted from the stored message list, independent of the saved unread number.
        return messageList.getCount();
    }

    @Override
    public boolean shouldNotify(String packageName) {
        // Returns false at the first failing check: switch off, package not installed, package
        // blocked, or the package is this app itself.
        boolean started = isNotifyStart();
        if (!started)
            return false;

        List<String> installedApps = PackageUtils.getInstalledPackages(context);

        if (!installedApps.contains(packageName))
            return false;

        List<String> blockedApps = getAppList().getPackages();

        if (blockedApps.contains(packageName))
            return false;

        return !packageName.equals(context.getPackageName());
    }

    @Override
    public boolean isNotifyEnabled() {
        return NotificationTextExtractor.isNotificationListenerEnabled(context);
    }

    @Override
    public void removeUninstalledMessages() {
        AppList appList = getAppList();
        List<String> blockedApps = appList.getPackages();
        MessageList messageList = getMessageList();
        List<MessageEntry> messages = messageList.getMessages();

        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<MessageEntry> removed = new ArrayList<>();

        for (MessageEntry messageEntry : messages) {
            String messagePackageName = messageEntry.getPackageName();
            boolean installed = PackageUtils.isInstalled(context, messagePackageName);
            if (!installed) {
                removed.add(messageEntry);
                // Uninstalled packages are also dropped from the block list; contains followed by
                // remove takes out one entry.
                if (blockedApps.contains(messagePackageName)) {
                    blockedApps.remove(messagePackageName);
                }
            }
        }
        messages.removeAll(removed);
        saveMessageList(messageList);
        // Both lists are written back even when nothing was removed.
        saveAppList(appList);
    }

    @Override
    public ArrayList<String> getRecentApps(int count) {
        ArrayList<String> recentApps = new ArrayList<>();
        MessageList messageList = getMessageList();
        List<MessageEntry> messageEntries = messageList.getMessages();
        // Only the parsed copy is sorted; the stored order is untouched, since nothing is saved.
        Collections.sort(messageEntries, new RecentMessageComparator(this));
        for (MessageEntry messageEntry : messageEntries) {
            // The size check runs before each add, so the result holds at most count distinct
            // packages, newest first. Messages from A, B, A, C with count 2 give [A, B], count 0
            // gives an empty list, and a negative count never matches, so every distinct package
            // is returned.
            if (recentApps.size() == count) {
                break;
            } else {
                if (!recentApps.contains(messageEntry.getPackageName())) {
                    recentApps.add(messageEntry.getPackageName());
                }
            }
        }
        return recentApps;
    }

    @Override
    public void removeMessagesOf(String packageName) {
        MessageList messageList = getMessageList();
        List<MessageEntry> messages = messageList.getMessages();

        List<MessageEntry> removed = new ArrayList<>();

        for (MessageEntry messageEntry : messages) {
            String messagePackageName = messageEntry.getPackageName();
            // Calling equals on the argument means a null packageName throws NullPointerException,
            // while stored messages with a null package never match.
            if (packageName.equals(messagePackageName)) {
                removed.add(messageEntry);
            }
        }
        messages.removeAll(removed);
        saveMessageList(messageList);
    }

    @Override
    public Flowable<List<MessageList>> getMessageGroups() {
        // Flowable.create runs a new MessageGroupSubscriber pass for each subscriber, which reads
        // preferences again; BUFFER holds the single item until it is requested.
        return Flowable
                .create(new MessageGroupSubscriber(this), BackpressureStrategy.BUFFER);
    }

    @Override
    public MessageSource getMessageSource() {
        // The method reference makes MessageSource hand out a new getMessageGroups stream each
        // time its method is called.
        return this::getMessageGroups;
    }

    @Override
    public boolean isGuideShown() {
        return prefs.getBoolean("NOTIFY_GUIDE_SHOWN", false);
    }

    @Override
    public void setGuideShown(boolean shown) {
        prefs.putBoolean("NOTIFY_GUIDE_SHOWN", shown);
    }

    @Override
    public Flowable<AppInfo> getInstalledApps() {
        // Each subscription lists installed packages again; BUFFER queues the per-package items
        // when the subscriber requests fewer than are emitted.
        return Flowable.create(new InstalledAppSubscriber(this),
                BackpressureStrategy.BUFFER);
    }
}

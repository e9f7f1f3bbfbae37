/*
 * Contract for the notification store. It covers the blocked-app list, stored messages and their
 * unread number, the on/off switch, the guide flag, and reactive streams of installed apps and
 * message groups.
 */
package notify.repository;

import io.reactivex.Flowable;

import notify.model.AppInfo;
import notify.model.MessageEntry;
import notify.model.MessageList;

import java.util.List;

public interface NotifyRepository {
    Flowable<AppInfo> getInstalledApps();
    void initAppList(List<String> defaultApps);
    int getMessageCount();

    /**
     * Gate for incoming notifications; in NotifyRepositoryImpl it is true only when the switch is
     * on and the package is installed, not blocked and not this app.
     */
    boolean shouldNotify(String packageName);

    boolean isNotifyStart();

    void setNotifyStart(boolean start);

    void setMessageNum(int num);

    boolean isNotifyEnabled();

    void removeBlockedApp(String packageName);

    void addBlockedApp(String packageName);

    void addMessage(MessageEntry message);

    void removeMessage(MessageEntry message);

    void setMessageActivityShowTime(long time);

    void removeUninstalledMessages();

    List<String> getRecentApps(int count);

    void removeMessagesOf(String packageName);

    Flowable<List<MessageList>> getMessageGroups();

    MessageSource getMessageSource();

    /** Whether the user has been through the guide to the managed-apps page. */
    boolean isGuideShown();

    void setGuideShown(boolean shown);
}

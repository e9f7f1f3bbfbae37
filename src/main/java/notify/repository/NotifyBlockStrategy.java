/*
 * Implements NotifyStrategy on top of NotifyBlockList: it has nothing to set up or free, reads the
 * switch and package list from prefs on every call, and keeps only a counter for what it takes.
 */
package notify.repository;

import notify.model.AppList;
import notify.model.MessageEntry;

import java.util.List;

/**
 * Takes the notifications of the block list's apps while its switch is on; a taken one is only
 * counted.
 */
public class NotifyBlockStrategy implements NotifyStrategy {

    public final NotifyBlockList blockList;
    public final NotifyMessageListener listener;

    public NotifyBlockStrategy(NotifyBlockList blockList, NotifyMessageListener listener) {
        this.blockList = blockList;
        this.listener = listener;
    }

    @Override
    public void init() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isEnabled() {
        return blockList.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        blockList.setEnabled(enabled);
    }

    @Override
    public int getCount() {
        return blockList.getBlockedCount();
    }

    @Override
    public List<String> getPackages() {
        return blockList.getAppList().getPackages();
    }

    @Override
    public boolean contains(String packageName) {
        // With the switch off no package matches, whatever the list holds.
        return isEnabled() && getPackages().contains(packageName);
    }

    @Override
    public void add(MessageEntry entry) {
        // The entry itself is dropped; only the count grows, then the listener hears mode 2.
        blockList.setBlockedCount(getCount() + 1);
        listener.onMessagesChanged(2);
    }

    @Override
    public void cancelAll() {
        if (getCount() != 0) {
            listener.resume();
        } else {
            listener.stop();
        }
    }

    @Override
    public void onConfigChanged(String packageName) {
        AppList appList = blockList.getAppList();
        // Saves only when the package was on the list, so a removed app that was never blocked
        // writes nothing.
        if (appList.getPackages().remove(packageName)) {
            blockList.saveAppList(appList);
        }
    }
}

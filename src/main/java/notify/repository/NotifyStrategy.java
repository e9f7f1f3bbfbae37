/*
 * NotifyListStrategy keeps taken messages in the repository and reports mode 1;
 * NotifyBlockStrategy only counts them and reports mode 2. init, unregister and release are
 * lifecycle hooks the block strategy leaves empty.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.List;

/**
 * How NotifyService treats the notifications of a set of apps: whether it takes them (contains),
 * where it keeps what it took (add), and its switch.
 */
public interface NotifyStrategy {

    void init();

    void unregister();

    /** Frees what the strategy holds when the service goes. */
    void release();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    int getCount();

    List<String> getPackages();

    /** Whether a notification of the package is taken. */
    boolean contains(String packageName);

    /**
     * Called for a notification that contains accepted.
     */
    void add(MessageEntry entry);

    /** Its stored messages were cleaned up: the listener is told what is left. */
    void cancelAll();

    /** The app of the package was removed. */
    void onConfigChanged(String packageName);
}

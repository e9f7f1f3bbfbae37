/*
 * Implements NotifyStrategy by delegating each call to NotifyRepository: switch, membership,
 * storage, counts and cleanup all live there, and this class only adds the listener calls after
 * add and cancelAll. Both init and release prune messages of uninstalled apps.
 */
package notify.repository;

import androidx.annotation.NonNull;

import notify.model.MessageEntry;

import java.util.List;

/**
 * Forwards notification actions to the repository and reports message changes to the listener.
 */
public class NotifyListStrategy implements NotifyStrategy {

    @NonNull
    public final NotifyRepository repository;
    /**
     * Created in the constructor and emptied by unregister; clear disposes what it holds but
     * leaves it usable.
     */
    @NonNull
    public io.reactivex.disposables.CompositeDisposable disposables;
    @NonNull
    public final NotifyMessageListener listener;

    public NotifyListStrategy(@NonNull NotifyRepository repository,
                              @NonNull NotifyMessageListener listener) {

        // Throws NullPointerException on a null repository or listener before that field is
        // assigned.
        java.util.Objects.requireNonNull(repository);
        this.repository = repository;
        java.util.Objects.requireNonNull(listener);
        this.listener = listener;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }


    // Clears the disposables held by this strategy
    @Override
    public void unregister() {
        disposables.clear();
    }

    @Override
    public void init() {
        // Subscribing only prunes messages from uninstalled apps; no stream is started.
        clearUninstalled();

    }

    /**
     * Shared by init; release calls the repository directly for the same pruning.
     */
    public final void clearUninstalled() {
        repository.removeUninstalledMessages();
    }

    // Drops the package's messages and takes it off the blocked list
    @Override
    public void onConfigChanged(String packageName) {
        repository.removeMessagesOf(packageName);
        repository.removeBlockedApp(packageName);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the switch that isEnabled reads back from the repository.
        repository.setNotifyStart(enabled);

    }

    @Override
    public void add(MessageEntry message) {
        repository.addMessage(message);
        // The listener hears of one new message even when the repository only replaced an equal
        // one.
        listener.onMessagesChanged(1);
    }

    @Override
    public boolean contains(String packageName) {
        // The repository decides; this class keeps no package list of its own.
        return repository.shouldNotify(packageName);
    }

    @Override
    public int getCount() {
        // cancelAll picks start or pause from this count.
        return repository.getMessageCount();
    }

    @Override
    public boolean isEnabled() {
        return repository.isNotifyStart();
    }

    @Override
    public void release() {
        repository.removeUninstalledMessages();
    }

    @Override
    public List<String> getPackages() {
        // Recent apps are capped at seven distinct packages.
        return repository.getRecentApps(7);
    }

    @Override
    public void cancelAll() {
        int count = getCount();
        // Any nonzero count from the repository shows the list; zero shows the empty state.
        if (count != 0) {
            listener.start();
        } else {
            listener.pause();
        }
    }
}

/*
 * Loads the notification message groups from the repository off the main thread and pushes them to
 * the view, sorted newest first. The loading flag stops resume from starting a second query while
 * one is pending. Pause cancels pending queries and clears the flag, so the next resume loads
 * again. All query subscriptions share one CompositeDisposable, which pause and destroy clear.
 */
package app.notify.manager.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import notify.model.MessageEntry;
import notify.repository.NotifyRepository;

import com.app.base.ui.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class NotifyPresenterImpl extends BasePresenter<NotifyView> implements NotifyPresenter {

    @NonNull
    public final NotifyRepository model;
    @NonNull
    public CompositeDisposable disposables;
    public boolean loading;
    public Disposable adSubscription;

    public NotifyPresenterImpl(@NonNull NotifyRepository model,
                        @NonNull NotifyView view) {
        // A null model or view fails here with NullPointerException instead of on first use.
        Preconditions.checkNotNull(model);
        this.model = model;

        Preconditions.checkNotNull(view);
        this.view = view;

        this.disposables = new CompositeDisposable();

    }

    public void deleteMessage(MessageEntry messageEntry) {
        model.removeMessage(messageEntry);
    }

    /**
     * Unlike resume, this does not check the loading flag, so it starts a query even when one is
     * pending.
     */
    public void refresh() {
        view.setLoading(true);
        loadMessages();
    }

    public void destroy() {
        if (adSubscription != null && !adSubscription.isDisposed()) {
            adSubscription.dispose();
        }
        if (disposables != null) {
            // clear disposes the subscriptions but leaves the composite usable for later loads.
            disposables.clear();
        }
    }

    public void resume() {
        if (!loading) {
            view.setLoading(true);
            loadMessages();
        }
    }

    public void pause() {
        // Clearing cancels the pending query, whose callbacks would otherwise have reset the flag;
        // without this reset resume would never load again.
        loading = false;
        disposables.clear();
    }

    public final void loadMessages() {
        loading = true;
        // Adding the subscription to the composite lets pause and destroy cancel a query that is
        // still running.
        disposables.add(model.getMessageSource()
                .query()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    loading = false;
                    // Sorts groups by time, largest first: times 5, 9, 7 become 9, 7, 5, and equal
                    // times compare as 0.
                    Collections.sort(messages, (o1, o2) -> o1.getTime() < o2.getTime() ? 1 : (o1.getTime() > o2.getTime() ? -1 : 0));
                    // The refresh argument tells whether any groups came back; the empty state and
                    // clean button follow the same test.
                    if (messages.size() > 0) {
                        view.addMessages(true, messages);
                        view.setEmptyState(false);
                        view.setCleanEnabled(true);
                    } else {
                        view.addMessages(false, messages);
                        view.setEmptyState(true);
                        view.setCleanEnabled(false);
                    }
                    view.setLoading(false);
                }, throwable -> {
                    // A failed query ends the load as well, so the next resume can try again.
                    loading = false;
                    view.setLoading(false);
                }));
    }
}

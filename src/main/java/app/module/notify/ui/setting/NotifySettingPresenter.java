/*
 * Ties one NotifyManagerFragment to a NotifyRepository. Construction links the fragment and the
 * presenter in both directions. loadApps reads the installed apps on the io scheduler, sorts them
 * by name ignoring case, and delivers one list to the view on the main thread. Switch changes are
 * written to the repository. The cleaner switch is also posted through NotifySettingsObservable.
 * Pending loads are disposed on every new load and on detach.
 */
package app.module.notify.ui.setting;

import android.content.Context;

import app.module.notify.data.model.NotifyClickEvent;
import app.module.notify.util.NotifySettingsObservable;

import com.app.base.ui.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import notify.repository.NotifyRepository;

/**
 * The managed apps: the cleaner's switch and each installed app's switch, kept in the repository.
 * It becomes the presenter of the fragment it is given.
 */
public class NotifySettingPresenter extends BasePresenter<NotifyManagerFragment> {

    public final NotifyRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NotifySettingPresenter(NotifyRepository repository, NotifyManagerFragment fragment) {
        this.repository = repository;
        // Setting both links here means the fragment's createPresenter finds this instance instead
        // of making another.
        this.view = fragment;
        fragment.presenter = this;
    }

    /**
     * Lists the installed apps by name; the first time the default whitelist is stored.
     */
    public void loadApps() {
        repository.initAppList(null);
        // Clearing disposes any load still in flight, so quick repeated resumes never deliver an
        // older list after a newer one.
        disposables.clear();
        // Sorting collects the whole stream into a single list, so the view gets one complete list
        // rather than a row at a time.
        disposables.add(repository.getInstalledApps()
                .toSortedList((a, b) -> a.getAppName().compareToIgnoreCase(b.getAppName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    // This guards against the result arriving when there is no view to show it.
                    if (view != null) {
                        view.showApps(apps);
                    }
                }));
    }

    public void setBlocked(String packageName, boolean blocked) {
        // True adds the package to the repository's blocked set, and false removes it. The
        // fragment passes the inverse of the switch.
        if (blocked) {
            repository.addBlockedApp(packageName);
        } else {
            repository.removeBlockedApp(packageName);
        }
    }

    public boolean isCleanerOn() {
        return repository.isNotifyStart();
    }

    /**
     * Turns the cleaner on or off; NotifyService hears of it (mode 1).
     */
    public void setCleanerOn(Context context, boolean on) {
        // The app list is set up first and the flag stored next. Only then are observers told,
        // synchronously on this thread.
        repository.initAppList(null);
        repository.setNotifyStart(on);
        NotifySettingsObservable.post(context, NotifyClickEvent.switched(1, on));
    }

    @Override
    public void detachView() {
        // Disposing before detaching stops a pending load from reaching a view that is going away.
        disposables.clear();
        super.detachView();
    }
}

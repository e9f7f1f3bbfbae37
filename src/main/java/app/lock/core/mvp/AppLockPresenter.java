/*
 * Both methods run their query on the io scheduler and deliver on the main thread, so the screen
 * only receives lists on the UI thread. loadLockInfos passes on the whole database list, while
 * searchLockInfos filters it inside the callable. Errors are only printed, and the view is not
 * called on failure.
 */
package app.lock.core.mvp;

import android.content.Context;

import applock.data.manager.LockManager;

import com.app.base.ui.mvp.BasePresenter;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the lock database off the main thread and hands the apps to the screen.
 */
public class AppLockPresenter extends BasePresenter<AppLockView> {

    public void loadLockInfos(Context context) {
        Single.fromCallable(() -> LockManager.getInstance(context).getAllLockInfos())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The view may have detached while the query ran, and the result is then
                    // dropped.
                    if (view != null) {
                        view.showLockInfos(list);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The apps whose label or package name contains the query, ignoring case.
     */
    public void searchLockInfos(Context context, String query) {
        // Normalised once: trimmed, then lower-cased with Locale.ROOT, so matching does not depend
        // on the device locale (such as Turkish dotless i). A blank query becomes "", which every
        // name contains.
        String key = query.trim().toLowerCase(Locale.ROOT);
        Single.fromCallable(() -> {
            List<CommLockInfo> found = new ArrayList<>();
            for (CommLockInfo info : LockManager.getInstance(context).getAllLockInfos()) {
                // A missing label counts as empty, so such an app can still match by its package
                // name.
                String name = info.getAppName() == null ? "" : info.getAppName().toLowerCase(Locale.ROOT);
                // Either field may match. For example, "lock" finds both an app labelled "AppLock"
                // and a package whose name contains "lock".
                if (name.contains(key) || info.getPackageName().toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(info);
                }
            }
            return found;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (view != null) {
                        view.showSearchResults(list);
                    }
                }, Throwable::printStackTrace);
    }
}

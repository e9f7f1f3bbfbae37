/*
 * Connects the browser page to BrowseRepository: bookmark, settings and exit-time calls pass
 * straight through, while bookmark changes and scan steps call back into the view. The view field
 * comes from BasePresenter and is set in the constructor. Calls that reach the view check it for
 * null first, so they do nothing while no view is set.
 */
package app.browser.search.contract;

import android.content.Context;

import app.browser.data.BrowseRepository;
import app.browser.model.BrowseRecord;
import app.common.PageListener;

import com.app.base.ui.mvp.BasePresenter;

/**
 * Presenter of the browser page: bookmarks, settings and the exit time go to the repository; page
 * loads start and finish the safety scan on the view.
 */
public class BrowseSearchPresenter extends BasePresenter<BrowseSearchView> {

    private final BrowseRepository repository;

    public BrowseSearchPresenter(BrowseRepository repository, BrowseSearchView view) {
        this.repository = repository;
        // Setting the view here means calls made before attachView already reach it.
        this.view = view;
    }

    /** The page sets itself up as soon as it is attached. */
    @Override
    public void attachView(Context context, BrowseSearchView view) {
        super.attachView(context, view);
        // Attaching calls startScanAnimation, through which the view sets itself up and loads the
        // first page.
        view.startScanAnimation();
    }

    public boolean isBookmarked(String url) {
        return repository.isBookmarked(url);
    }

    /** fromBookmark: the page was opened from a bookmark; the bookmark is stored anew either way. */
    public void addBookmark(String title, String url, boolean fromBookmark) {
        // The time is the current wall clock in milliseconds and replaces the time of any earlier
        // bookmark of the same URL.
        BrowseRecord record = new BrowseRecord(title, url, System.currentTimeMillis());
        repository.addBookmark(record);
        if (view != null) {
            // The view hears of the new record first, then that a bookmark was added.
            view.onDataChanged(record);
            view.onShortcutCreated();
        }
    }

    public void removeBookmark(String url) {
        repository.removeBookmark(url);
    }

    public int getSearchEngine() {
        return repository.getSearchEngine();
    }

    public boolean getSafeMode() {
        return repository.getSafeMode();
    }

    public void saveSettings(int searchEngine, boolean safeMode) {
        repository.setSearchEngine(searchEngine);
        repository.setSafeMode(safeMode);
    }

    public Long getLastExitTime() {
        // Boxed into a Long; 0 when no exit has been saved.
        return repository.getLastExitTime();
    }

    public void clearLastExitTime() {
        repository.clearLastExitTime();
    }

    public void saveExitTime() {
        // Stores the current wall-clock time in milliseconds.
        repository.saveLastExitTime(System.currentTimeMillis());
    }

    /** The page itself decides from the last exit time whether to leave. */
    public void checkExitTime() {
        // A view that is not a PageListener gets no call here.
        if (view instanceof PageListener) {
            ((PageListener) view).exitToSafeHome();
        }
    }

    public String buildUrl(boolean isUrl, String text) {
        return repository.buildUrl(isUrl, text);
    }

    public void startScan() {
        if (view != null) {
            // Skipped while no view is set, as is updateScanIcon below.
            view.playScanAnimation();
        }
    }

    public void finishScan() {
        if (view != null) {
            view.updateScanIcon();
        }
    }
}

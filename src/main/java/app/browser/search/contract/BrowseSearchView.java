/*
 * Declares the calls the presenter makes on the browser page: setup and scan animation steps,
 * bookmark updates and the search bar's alpha.
 */
package app.browser.search.contract;

import app.browser.model.BrowseRecord;

import com.app.base.ui.mvp.contract.IView;

/**
 * The browser page as its presenter drives it.
 */
public interface BrowseSearchView extends IView {

    /** A bookmark was added for the page. */
    void onShortcutCreated();

    /** Shows the safety state of the page on the toolbar icon. */
    void updateScanIcon();

    /** Sets up the page once its views exist and loads the first page. */
    void startScanAnimation();

    /** Runs the scan-line sweep while a page loads. */
    void playScanAnimation();

    /**
     * Receives the record that addBookmark just stored.
     */
    void onDataChanged(BrowseRecord record);

    void setSearchAlpha(int alpha);
}

/*
 * Wraps one SearchContent in an immutable carrier; the receiving page reads it through getValue
 * and loads that page.
 */
package app.browser.model;

/**
 * Hands the open browser page a new page to load: BrowseSearchActivity posts it when a search or a
 * bookmark reaches the page that is already open.
 */
public class BrowserEvent {

    private final SearchContent value;

    public BrowserEvent(SearchContent value) {
        this.value = value;
    }

    public SearchContent getValue() {
        return value;
    }
}

/*
 * Holds the three values that describe a page to open, fixed at construction. Being Serializable
 * allows it to be put into an Intent extra or a Bundle.
 */
package app.browser.model;

import java.io.Serializable;

/**
 * The page the browser opens: its address, the title to show for it, and whether it was opened
 * from a bookmark.
 */
public class SearchContent implements Serializable {

    private final String url;
    private final String title;
    /**
     * True when the page came from a bookmark rather than from typed text.
     */
    private final boolean bookmark;

    public SearchContent(String url, String title, boolean bookmark) {
        this.url = url;
        this.title = title;
        this.bookmark = bookmark;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBookmark() {
        return bookmark;
    }
}

/*
 * Holds a title, url and time fixed at construction; addBookmark writes the three as one row of
 * the bookmark table, with time in the milliseconds its creator chose.
 */
package app.browser.model;

/**
 * A bookmarked page as the repository keeps it.
 */
public class BrowseRecord {

    private final String title;
    private final String url;
    private final long time;

    public BrowseRecord(String title, String url, long time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}

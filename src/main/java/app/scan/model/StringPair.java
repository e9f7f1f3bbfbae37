/*
 * Mutable title and subtitle text pair, set through setters.
 */
package app.scan.model;

public class StringPair {
    public String title;
    public String subtitle;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}

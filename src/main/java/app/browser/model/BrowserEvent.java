package app.browser.model;

/**
 * An event for the browser page, carrying one value.
 */
public class BrowserEvent {

    private final Object value;

    public BrowserEvent(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

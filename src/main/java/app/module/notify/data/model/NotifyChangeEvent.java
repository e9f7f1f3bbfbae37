/*
 * Carries one immutable event from NotifyConfigObservable's package receiver to its observers.
 * Both fields are fixed at construction.
 */
package app.module.notify.data.model;

/**
 * A change of the cleaner's config: the package name of a removed app, ignored when the app is
 * only being updated.
 */
public class NotifyChangeEvent {

    private final String data;
    /**
     * This field holds the value of EXTRA_REPLACING, which is false when that extra is absent.
     */
    private final boolean ignored;

    public NotifyChangeEvent(String data, boolean ignored) {
        this.data = data;
        this.ignored = ignored;
    }

    public String getData() {
        return data;
    }

    public boolean isIgnored() {
        return ignored;
    }
}

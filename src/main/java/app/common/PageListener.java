package app.common;

/**
 * A page that closes itself when its session has run out.
 */
public interface PageListener {

    /** Wipes the session and leaves the page when the last exit is too long ago. */
    void exitToSafeHome();
}

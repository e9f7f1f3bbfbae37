/*
 * A contract for a size shown on screen that counts up: callers start it, pass rising totals to
 * update, and end with finish or stop.
 */
package clean.progress;

/**
 * A size that counts up on screen while a scan adds to it.
 */
public interface ProgressSource {

    interface Listener {
        /**
         * The size to show now, in bytes.
         */
        void onProgressUpdate(float progress);
    }

    void start();

    void stop();

    /**
     * Counts from the size shown up to the new total.
     */
    void update(long total);

    /**
     * Shows the final total and stops.
     */
    void finish(long total);
}

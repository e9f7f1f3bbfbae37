/*
 * Only holds the CleaningCallback interface; the private constructor keeps the class from being
 * instantiated.
 */
package app.module.clean.core;

/**
 * What a clean run reports.
 */
public final class CleanCallbacks {

    private CleanCallbacks() {
    }

    public interface CleaningCallback {
        /**
         * The selected files are deleted; cleanedSize is the bytes they held. On the main thread.
         */
        void onCleanComplete(long cleanedSize);
    }
}

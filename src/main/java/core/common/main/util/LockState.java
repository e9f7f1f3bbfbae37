/*
 * Two static volatile fields shared across the process: each read sees the latest write from any
 * thread, but a read followed by a write is not atomic.
 */
package core.common.main.util;

/**
 * Process-wide lock state. needUnlock is set when the app goes to the background (or starts with
 * the lock on) and tells protected screens to ask for the pattern again; it is cleared once the
 * user is let in. currentScreen records the last protected screen that came to the front.
 */
public class LockState {

    public static volatile boolean needUnlock;

    public static volatile int currentScreen;
}

/*
 * A logging hook whose log method discards every message it is given.
 */
package app.common;

public class DebugLogger {
    public DebugLogger() {
    }

    public static void log(String message) {
        // Intentionally does nothing.
    }
}

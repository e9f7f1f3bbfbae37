/*
 * Formats a string resource through the application context from BaseApplication, so callers need
 * no Context of their own.
 */
package app.comm.base.util;

import com.briveto.base.BaseApplication;

public class ResourceUtils {

    /**
     * The app's string resource formatted with the arguments.
     */
    public static String getString(int id, Object... args) {
        return BaseApplication.getContext().getString(id, args);
    }
}

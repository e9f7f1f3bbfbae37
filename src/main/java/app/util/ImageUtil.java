/*
 * Creates the images folder on first use and overwrites any file of the same name.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores images in the app's private files.
 */
public class ImageUtil {

    private static final String DIR = "images";

    /**
     * Writes the bytes to files/images/name and returns the file's path, or null when there is
     * nothing to write or the write fails.
     */
    public static String saveImage(Context context, byte[] bytes, String name) {
        if (bytes == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        // An existing folder is reused, and a failed mkdirs returns null before any write.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            // The path is returned only after close succeeds too, because an IOException from
            // close is caught below and gives null.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

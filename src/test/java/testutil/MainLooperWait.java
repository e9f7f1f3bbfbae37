/*
 * Robolectric test helpers. until blocks the test thread until results from background threads
 * have reached the main looper, and pictureFile writes a small PNG for tests of image loading.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until work done on other threads has posted back what the test waits for. */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    /**
     * Fails with an AssertionError when the condition is still false on the first check after
     * about 5000 ms.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Background threads only post to the main looper, and in tests those posts run only
            // when this idle is called. The condition is checked right after, so it sees what they
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition. A condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The 10 ms pause gives background threads time to post before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A small picture file, for the image loaders. */
    public static String pictureFile() throws java.io.IOException {
        // Each call creates a new temporary file.
        java.io.File file = java.io.File.createTempFile("picture", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Compresses a 4x4 ARGB_8888 bitmap to PNG, so the file decodes as a 4x4 image.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}

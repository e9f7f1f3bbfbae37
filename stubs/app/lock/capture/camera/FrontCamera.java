// Stand-in for the phone's front camera (a device; Robolectric's shadow camera hands back no picture
// data): there when the device declares a front camera, it takes one still, a plain frame, as JPEG.
package app.lock.capture.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public final class FrontCamera {

    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg);
    }

    private static final int WIDTH = 480;
    private static final int HEIGHT = 640;

    private FrontCamera() {
    }

    /** The front camera, or null when the device has none. */
    public static FrontCamera open(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ? new FrontCamera() : null;
    }

    /** The picture arrives on the main thread, after the call returns, as a camera's does. */
    public void takePicture(PictureCallback callback) {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> callback.onPictureTaken(jpeg));
    }
}

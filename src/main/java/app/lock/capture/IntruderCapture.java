/*
 * Turns each UnlockFailedEvent from the bus into a saved front-camera photo. onUnlockFailed checks
 * the camera permission, opens the camera and hands the JPEG bytes to save. save writes a file
 * named by timestamp, posts its CaptureInfo and then sets the new-capture badge. All of this goes
 * through the single INSTANCE.
 */
package app.lock.capture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.base.common.helper.AppSettings;
import app.core.base.event.EventBus;
import app.lock.capture.camera.FrontCamera;
import app.lock.core.data.UnlockFailedEvent;

import com.briveto.base.BaseApplication;
import com.feature.lock.photo.model.CaptureInfo;
import com.support.base.common.LockConfig;

import core.base.AppLog;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the intruder photo when the lock screen reports as many wrong passwords in a row as the
 * capture count. The front camera's picture is saved in the app's files dir (capture/), posted on
 * the EventBus as CaptureInfo (MainService keeps it in PhotoStore), and the capture list's badge
 * marks it new unless that list is on screen. Without the camera permission or a front camera no
 * photo is taken.
 */
public class IntruderCapture {

    public static final IntruderCapture INSTANCE = new IntruderCapture();

    @Subscribe
    public void onUnlockFailed(UnlockFailedEvent event) {
        Context context = BaseApplication.getContext();
        // The permission is only checked, never requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // When open returns null, nothing is taken.
        FrontCamera camera = FrontCamera.open(context);
        if (camera != null) {
            // The callback captures the event's package, so the photo is recorded against the app
            // being unlocked.
            camera.takePicture(jpeg -> save(context, event.packageName, jpeg));
        }
    }

    public void save(Context context, String packageName, byte[] jpeg) {
        // One timestamp names the file and goes into CaptureInfo, so the two match.
        long time = System.currentTimeMillis();
        File dir = new File(context.getFilesDir(), "capture");
        // The result of mkdirs is ignored; a missing directory surfaces as an IOException when the
        // stream opens.
        dir.mkdirs();
        File file = new File(dir, time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            AppLog.log("IntruderCapture: " + e);
            // On a write failure nothing is posted and the badge is left as it was.
            return;
        }
        EventBus.post(new CaptureInfo(packageName, file.getAbsolutePath(), time));
        // While the capture list is showing, the badge is left unchanged.
        if (!LockConfig.instance.isCapturePageShowing()) {
            AppSettings.instance.setNewCaptureBadge(true);
        }
    }
}

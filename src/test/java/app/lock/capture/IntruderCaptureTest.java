/*
 * Checks the intruder photo taken on the unlock screen. setUp presets a lock, enables capture
 * after two failures, reports a front camera, and subscribes this test to the event bus so each
 * posted CaptureInfo is collected. Each test opens the unlock screen for a package and enters two
 * wrong numbers. It then checks the event, the saved picture and the new-capture badge, or,
 * without camera permission, that none of them appear. Unregistering in tearDown keeps this
 * subscriber from collecting events in later tests.
 */
package app.lock.capture;

import static com.module.applockmodule.LockTestSupport.enterNumber;
import static com.module.applockmodule.LockTestSupport.idle;
import static com.module.applockmodule.LockTestSupport.presetLock;
import static com.module.applockmodule.LockTestSupport.shown;
import static com.module.applockmodule.LockTestSupport.startLockScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;

import app.base.common.helper.AppSettings;
import app.lock.ui.listener.SetPasswordFragment;

import com.feature.lock.photo.model.CaptureInfo;
import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.ui.main.AppLockActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.support.base.common.LockConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The intruder photo after the set number of wrong passwords on the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class IntruderCaptureTest {

    /**
     * Filled by onCapture and read only after idle(), so pending work has run first.
     */
    private final List<CaptureInfo> captures = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onCapture(CaptureInfo info) {
        captures.add(info);
    }

    @Before
    public void setUp() {
        LockTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        presetLock(app);
        LockConfig.instance.setCapturePageShowing(false);
        LockConfig.instance.setCaptureEnabled(true);
        // Capture threshold of 2: the first wrong entry must leave captures empty, and the second
        // must produce exactly one.
        LockConfig.instance.setCaptureTimes(2);
        // Reports a front camera on the shadow package manager so the camera's presence is not
        // what decides; only the permission differs between the two tests.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the unlock screen in unlock mode for another package rather than the app itself and
     * returns the shown password fragment. That package name is what the capture must carry.
     */
    private SetPasswordFragment lockScreen() {
        Intent intent = new Intent(app, GestureUnlockActivity.class)
                .putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK)
                .putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, false)
                .putExtra(GestureUnlockActivity.KEY_PACKAGE_NAME, "com.example.notes");
        return shown(startLockScreen(intent));
    }

    @Test
    public void theSecondWrongPasswordTakesTheFrontCameraPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SetPasswordFragment password = lockScreen();
        // Taken before the wrong entries so the capture time can be bounded on both sides.
        long before = System.currentTimeMillis();

        enterNumber(password.numberView, "4321");
        idle();
        // One failure is still below the threshold of 2.
        assertTrue(captures.isEmpty());
        enterNumber(password.numberView, "0000");
        idle();

        assertEquals(1, captures.size());
        CaptureInfo info = captures.get(0);
        assertEquals("com.example.notes", info.getPkgName());
        assertTrue(info.getTime() >= before && info.getTime() <= System.currentTimeMillis());
        File photo = new File(info.getPath());
        // The photo is expected in a "capture" folder under the app's files directory.
        assertEquals(new File(app.getFilesDir(), "capture"), photo.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding only the bounds reads the image size without allocating pixels. A positive
        // width and height shows the file holds a decodable picture.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outHeight > 0);
        assertTrue(AppSettings.instance.isNewCaptureBadge());
        // A freshly built lock list screen must show the new-capture image while the badge flag is
        // set.
        AppLockActivity lockList = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        assertEquals(View.VISIBLE, lockList.newCaptureImage.getVisibility());
    }

    @Test
    public void withoutTheCameraPermissionNoPhotoIsTaken() {
        // No CAMERA grant here, so only the permission separates this test from the one above.
        SetPasswordFragment password = lockScreen();
        enterNumber(password.numberView, "4321");
        enterNumber(password.numberView, "0000");
        idle();

        assertTrue(captures.isEmpty());
        // Not even the capture folder is created when the photo is skipped.
        assertFalse(new File(app.getFilesDir(), "capture").exists());
        assertFalse(AppSettings.instance.isNewCaptureBadge());
    }
}

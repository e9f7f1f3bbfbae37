/*
 * Exercises the intruder-photo screens against real JPEG files indexed as JSON in prefs under
 * APP_LOCK_PHOTO. setUp clears the photo store's cache and the capture page flag, installs two
 * apps, writes two small photos stored newest first, and turns on the new-capture badge. openList
 * reaches the list as a user would, through the lock list's capture button with the camera
 * granted. The tests check the list's order and labels, delete-all, deletion from the viewer with
 * its result passed back to the list, and the settings that switch capture and set the number of
 * tries.
 */
package com.module.applockmodule.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.common.helper.AppSettings;
import app.util.PrefsHelper;
import applock.data.manager.LockManager;

import com.feature.lock.photo.model.CaptureInfo;
import com.feature.lock.photo.store.PhotoStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.R;
import com.module.applockmodule.ui.main.AppLockActivity;
import com.support.base.common.LockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The intruder photo list, its viewer and the capture settings, opened from the lock list. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private Application app;
    private CaptureInfo older;
    private CaptureInfo newer;

    @Before
    public void setUp() throws IOException {
        LockTestSupport.reset();
        // Clearing the store's cached list makes it read the JSON written below instead of photos
        // kept from an earlier test.
        PhotoStore.INSTANCE.photos = null;
        app = RuntimeEnvironment.getApplication();
        // LockConfig.instance is shared across tests, so the flag is set back before each one.
        LockConfig.instance.setCapturePageShowing(false);
        LockTestSupport.installApp("com.example.notes", "Notes");
        LockTestSupport.installApp("com.example.maps", "Maps");
        // Loads the database so the list can show app names for the photos' packages.
        LockManager.getInstance(app).loadAppInfos();
        older = photo("com.example.notes", 1_600_000_000_000L);
        newer = photo("com.example.maps", 1_700_000_000_000L);
        List<CaptureInfo> kept = new ArrayList<>();
        kept.add(newer);
        kept.add(older);
        // The JSON puts newer before older, and the list test checks that this order shows
        // through.
        PrefsHelper.getInstance(app).putString("APP_LOCK_PHOTO", new Gson().toJson(kept));
        AppSettings.instance.setNewCaptureBadge(true);
    }

    private CaptureInfo photo(String pkg, long time) throws IOException {
        // Writes a real 40x30 JPEG, named after its time, into the files dir so the viewer has an
        // image to decode, and returns an info pointing at it.
        File file = new File(app.getFilesDir(), time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new CaptureInfo(pkg, file.getPath(), time);
    }

    private static List<String> paths(List<CaptureInfo> list) {
        List<String> paths = new ArrayList<>();
        for (CaptureInfo info : list) {
            paths.add(info.getPath());
        }
        return paths;
    }

    private static View row(RecyclerView list, int dataIndex) {
        // Measuring and laying out at 1080x6000 creates the row holders. Data index i sits at
        // adapter position i+1: row(list, 0) is expected to show Maps, the first data item.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(dataIndex + 1).itemView;
    }

    /** As the lock list's capture button opens it, once the camera is allowed. */
    private CaptureActivity openList() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppLockActivity lockList = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        lockList.captureButton.performClick();
        // The started intent is reused to build the list, so any extras the button adds reach
        // CaptureActivity.
        Intent intent = shadowOf(lockList).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsThePhotosNewestFirstAndDeletesAllAfterTheConfirm() {
        CaptureActivity list = openList();
        // Opening the list leaves capture enabled and clears the badge set in setUp.
        assertTrue(AppSettings.instance.isCaptureEnabled());
        assertFalse(AppSettings.instance.isNewCaptureBadge());

        assertEquals(List.of(newer.getPath(), older.getPath()), paths(list.adapter.getData()));
        View first = row(list.recyclerView, 0);
        assertEquals("Maps", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        // The expected date comes from the adapter's own formatter, so the check does not depend
        // on the locale's date format.
        assertEquals(list.adapter.dateFormat.format(newer.getTime()),
                ((TextView) first.findViewById(R.id.text_date)).getText().toString());

        shadowOf(list).clickMenuItem(R.id.more);
        // The "more" menu item opens the capture settings.
        assertEquals(SettingCaptureActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        shadowOf(list).clickMenuItem(R.id.delete);
        // Delete-all needs the dialog's confirm. Afterwards the JSON is an empty string rather
        // than removed, and both the store and the adapter are empty.
        list.deleteDialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("", PrefsHelper.getInstance(app).getString("APP_LOCK_PHOTO", null));
        assertTrue(PhotoStore.INSTANCE.getPhotos().isEmpty());
        assertEquals(0, list.adapter.getData().size());
    }

    @Test
    public void viewerDeletesTheShownPhotoFromTheStoreAndItsJson() {
        CaptureActivity list = openList();
        // Data row 1 is the older photo. The viewer is opened for a result and starts on page 1,
        // the same index.
        row(list.recyclerView, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        CaptureDetailsActivity viewer = Robolectric.buildActivity(CaptureDetailsActivity.class, intent).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // Deleting in the viewer returns RESULT_OK, leaves only the newer photo in both the store
        // and the JSON, and removes one page.
        shadowOf(viewer).clickMenuItem(R.id.delete);

        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(List.of(newer.getPath()), paths(PhotoStore.INSTANCE.getPhotos()));
        List<CaptureInfo> stored = new Gson().fromJson(PrefsHelper.getInstance(app).getString("APP_LOCK_PHOTO", ""),
                new TypeToken<List<CaptureInfo>>() { }.getType());
        assertEquals(List.of(newer.getPath()), paths(stored));
        assertEquals(1, viewer.pagerAdapter.getCount());

        // Delivering that result to the list makes it show what remains in the store.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(List.of(newer.getPath()), paths(list.adapter.getData()));

        // Deleting the last photo finishes the viewer and empties the JSON.
        shadowOf(viewer).clickMenuItem(R.id.delete);
        assertTrue(viewer.isFinishing());
        assertEquals("", PrefsHelper.getInstance(app).getString("APP_LOCK_PHOTO", null));
    }

    @Test
    public void settingsSwitchCaptureAndSetTheTriesInTheDialog() {
        // Capture starts enabled, so the switch is on and the tries text shows the plain
        // applock_capture_time string.
        AppSettings.instance.setCaptureEnabled(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through the companion from a bare activity; the intent it starts builds the
        // settings screen.
        SettingCaptureActivity.companion.launch(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        SettingCaptureActivity settings = Robolectric.buildActivity(SettingCaptureActivity.class, intent).setup().get();
        Switch capture = settings.findViewById(R.id.switchOpen);
        TextView tries = settings.findViewById(R.id.textTime);
        assertTrue(capture.isChecked());
        assertEquals(app.getString(R.string.applock_capture_time), tries.getText().toString());

        // One toggle must turn capture off in both AppSettings and LockConfig.
        capture.performClick();
        assertFalse(AppSettings.instance.isCaptureEnabled());
        assertFalse(LockConfig.instance.isCaptureEnabled());

        settings.findViewById(R.id.btnTime).performClick();
        assertTrue(settings.timeDialog.isShowing());
        RecyclerView choices = settings.timeDialog.findViewById(R.id.recyclerView);
        // The dialog's list must be laid out before its holders exist. Choice 0 starts selected,
        // and picking position 3 moves the selection. OK then saves 4 tries, shows "4" in the text
        // and closes the dialog.
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 2000);
        assertTrue(choices.findViewHolderForAdapterPosition(0).itemView.isSelected());
        choices.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(settings.getTimeItems().get(0).isSelected());
        settings.timeDialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(4, LockConfig.instance.getCaptureTimes());
        assertEquals(app.getString(R.string.applock_capture_times, "4"), tries.getText().toString());
        assertFalse(settings.timeDialog.isShowing());
    }
}

/*
 * Walks the private photo vault through its ARouter route. It covers the first-open warning and
 * the empty state, then picking photos from external storage and hiding them into the vault
 * directory under the app's files, then viewing, unhiding and deleting them. Photos are real files
 * with set modification times, the vault is checked by listing its directory, and media-scanner
 * calls are read from ShadowMediaScannerConnection. Each activity is built from the intent its
 * predecessor started, and the main looper is drained after each action so that posted results
 * reach the views.
 */
package com.briveto.photomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PrefsHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.applockmodule.LockTestSupport;

import lib.shared.photo.AlbumListFragment;
import lib.shared.photo.PhotoListFragment;
import lib.shared.photo.manager.PhotoManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The private photo vault: album, hiding photos of the device's storage, viewing, unhiding, deleting. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAlbumActivityTest {

    private Application app;
    private File vault;

    @Before
    public void setUp() {
        LockTestSupport.reset();
        PrefsHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        vault = new File(app.getFilesDir(), PhotoManagerImpl.VAULT_DIR);
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // Clears any RxJava plugin hooks so that none carry into the next test.
        RxJavaPlugins.reset();
    }

    /**
     * Writes a small file under external storage, with its name as its bytes, and sets its
     * modification time. That time orders the picker's albums and photos, and it lets the test
     * check that unhiding restores the file as it was.
     */
    private static File photo(String folder, String name, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(time);
        return file;
    }

    private PrivacyAlbumActivity openAlbum() {
        ARouter.getInstance().build("/photomodule/privacyalbumactivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PrivacyAlbumActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only creates view holders once it has been measured and laid out. A 1080 by
        // 4000 layout is tall enough for the rows used here; without it,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        // Presses the positive button of the newest AlertDialog, then drains the looper so the
        // confirmed action takes effect.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void emptyAlbumShowsTheWarningOnceAndTheEmptyState() {
        PrivacyAlbumActivity album = openAlbum();
        // An empty vault shows the warning dialog at once. Its yes button closes the dialog and
        // leaves the empty-album group visible with no edit button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, album.albumGroup.getVisibility());
        assertEquals(View.GONE, album.editButton.getVisibility());
        album.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, album.hintContainer.getVisibility());

        openAlbum();
        // Opening the album again adds no dialog, since the shown count stays at 1, so the warning
        // appears only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void chosenPhotosMoveIntoTheVaultAndComeBackWhereTheyWere() throws IOException {
        // Two photos go in DCIM/Camera, one in Pictures/Shots and one in a .thumbnails folder.
        // Storage permissions are granted so the picker can read them.
        File older = photo("DCIM/Camera", "a.jpg", 1_000_000L);
        File newer = photo("DCIM/Camera", "b.jpg", 3_000_000L);
        photo("Pictures/Shots", "c.png", 2_000_000L);
        photo(".thumbnails", "t.jpg", 4_000_000L);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrivacyAlbumActivity album = openAlbum();

        album.addButton.performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        PrivacyPhotoAddActivity picker = Robolectric.buildActivity(PrivacyPhotoAddActivity.class, intent).setup().get();
        idle();
        List<AlbumListFragment.Album> albums = picker.albumListFragment.albums;
        // Albums are named by their folder and ordered newest first, so Camera (latest photo at
        // 3,000,000) comes before Shots (2,000,000). The dot folder is not listed, even though it
        // is the newest at 4,000,000.
        assertEquals(Arrays.asList("Camera", "Shots"), Arrays.asList(albums.get(0).name, albums.get(1).name));
        // Opening the Camera album swaps in the photo list under the choose-photo title. Rows 0
        // and 1 are its two photos, and both are selected before hiding.
        row(picker.albumListFragment.recyclerView, 0).performClick();
        idle();
        PhotoListFragment photos = (PhotoListFragment) picker.fragmentManager.findFragmentById(picker.getContainerId());
        assertEquals(app.getString(R.string.choose_photo_title), picker.toolbar.getTitle().toString());
        RecyclerView grid = photos.getView().findViewById(R.id.photo_list);
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        photos.hideButton.performClick();
        idle();

        // Hiding finishes the picker, moves both originals into the vault (two files there, none
        // left at the old paths) and reports both old paths to the media scanner. The album then
        // leaves its empty state and lists two files.
        assertTrue(picker.isFinishing());
        assertFalse(older.exists() || newer.exists());
        assertEquals(2, vault.listFiles().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(older.getPath(), newer.getPath())));
        assertEquals(View.GONE, album.albumGroup.getVisibility());
        assertEquals(View.VISIBLE, album.editButton.getVisibility());
        assertEquals(2, album.albumFragment.files.size());

        // Edit mode hides the add button. Select-all toggles between selecting both files, while
        // showing edit_cancel, and clearing the selection; album_cancel then leaves edit mode.
        album.editButton.performClick();
        assertEquals(View.GONE, album.addButton.getVisibility());
        album.selectAllText.performClick();
        assertEquals(app.getString(R.string.edit_cancel), album.selectAllText.getText().toString());
        assertEquals(2, album.albumFragment.selected.size());
        album.selectAllText.performClick();
        assertTrue(album.albumFragment.selected.isEmpty());
        album.albumFragment.getView().findViewById(R.id.album_cancel).performClick();
        assertEquals(View.VISIBLE, album.addButton.getVisibility());
        assertEquals(View.GONE, album.selectAllText.getVisibility());

        row(album.albumFragment.recyclerView, 0).performClick();
        intent = shadowOf(album).getNextStartedActivity();
        PrivacyDetailActivity viewer = Robolectric.buildActivity(PrivacyDetailActivity.class, intent).setup().get();
        TextView number = viewer.findViewById(R.id.number);
        // Tapping the first row opens the viewer on it, numbered 1 of 2.
        assertEquals("1/2", number.getText().toString());

        // After confirming, unhiding puts the newer photo back at its first path with its
        // modification time of 3,000,000, so the first row was the newer one. The photo is scanned
        // again and the counter drops to 1/1.
        viewer.findViewById(R.id.bottom_unhide).performClick();
        confirm();
        assertTrue(newer.exists());
        assertEquals(3_000_000L, newer.lastModified());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getAbsolutePath()));
        assertEquals("1/1", number.getText().toString());

        // Deleting the last photo does not restore it to its old path. The vault ends empty, the
        // viewer finishes, and the album returns to the empty state with its fragment still
        // present.
        viewer.findViewById(R.id.bottom_delete).performClick();
        confirm();
        assertFalse(older.exists());
        assertEquals(0, vault.listFiles().length);
        assertTrue(viewer.isFinishing());
        assertEquals(View.VISIBLE, album.albumGroup.getVisibility());
        assertNotNull(album.albumFragment);
    }
}

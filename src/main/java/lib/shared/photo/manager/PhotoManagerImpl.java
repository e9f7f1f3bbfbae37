/*
 * Keeps hidden photos as plain files in one folder and records, per vault file name, where each
 * came from. movePhotos and deletePhotos copy the caller's list, call onTaskStarted on the calling
 * thread, then work on an RxJava io thread and call onMoved or onDeleted there once every file has
 * been tried. hide and unhide pick targets through freeName so nothing is overwritten, and move
 * does the copying.
 */
package lib.shared.photo.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.briveto.photomodule.data.CategoryFile;

import core.base.AppLog;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vault is a folder in the app's private files dir. Hiding moves a photo there, out of the
 * gallery; the place it came from is kept (prefs "private_album": vault file name → original
 * path) so that unhiding moves it back there, into the gallery again.
 */
public class PhotoManagerImpl implements PhotoManager {

    public static final String VAULT_DIR = "private_album";

    public final Context context;
    public final File vaultDir;
    /**
     * Keys are vault file names, unique because hide picks them with freeName; values are absolute
     * original paths.
     */
    public final SharedPreferences origins;

    public PhotoManagerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.vaultDir = new File(this.context.getFilesDir(), VAULT_DIR);
        this.origins = this.context.getSharedPreferences(VAULT_DIR, Context.MODE_PRIVATE);
    }

    /**
     * The hidden photos, newest first.
     */
    public List<CategoryFile> getHiddenPhotos() {
        // listFiles gives null when the folder does not exist yet, which yields an empty list.
        File[] files = vaultDir.listFiles(File::isFile);
        List<CategoryFile> photos = new ArrayList<>();
        if (files != null) {
            // Sorts by lastModified descending; move copies the source's date, so the order
            // follows the photos' own dates, not when they were hidden.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                photos.add(new CategoryFile(file.getAbsolutePath()));
            }
        }
        return photos;
    }

    public boolean isHidden(CategoryFile file) {
        return vaultDir.equals(file.getFile().getParentFile());
    }

    @Override
    public void movePhotos(List<CategoryFile> files, MoveCallback callback) {
        List<CategoryFile> todo = new ArrayList<>(files);
        callback.onTaskStarted();
        Schedulers.io().scheduleDirect(() -> {
            for (CategoryFile file : todo) {
                try {
                    // The direction is chosen per file by its parent folder, e.g. a file already
                    // in the vault is unhidden, any other is hidden.
                    if (isHidden(file)) {
                        unhide(file.getFile());
                    } else {
                        hide(file.getFile());
                    }
                } catch (IOException e) {
                    // A failure is logged and the loop goes on, so onMoved still comes after the
                    // last file even if some were not moved.
                    AppLog.log("PhotoManager: " + file.getPath() + ": " + e);
                }
            }
            callback.onMoved();
        });
    }

    @Override
    public void deletePhotos(List<CategoryFile> files, DeleteCallback callback) {
        List<CategoryFile> todo = new ArrayList<>(files);
        callback.onTaskStarted();
        Schedulers.io().scheduleDirect(() -> {
            for (CategoryFile file : todo) {
                // The origin entry is dropped only when the delete succeeds, keyed by file name.
                if (file.getFile().delete()) {
                    origins.edit().remove(file.getFile().getName()).apply();
                }
            }
            callback.onDeleted();
        });
    }

    public void hide(File source) throws IOException {
        vaultDir.mkdirs();
        File target = freeName(vaultDir, source.getName());
        move(source, target);
        origins.edit().putString(target.getName(), source.getAbsolutePath()).apply();
    }

    public void unhide(File source) throws IOException {
        String origin = origins.getString(source.getName(), null);
        // Without a recorded origin the photo goes to the public Pictures folder under its vault
        // name.
        File wanted = origin != null ? new File(origin)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), source.getName());
        wanted.getParentFile().mkdirs();
        // The original place may have been taken since hiding, so a free name is picked there,
        // e.g. IMG.jpg becomes IMG_1.jpg.
        File target = freeName(wanted.getParentFile(), wanted.getName());
        move(source, target);
        origins.edit().remove(source.getName()).apply();
    }

    /**
     * The file of that name in dir, or, when it is taken, name_1, name_2 … before the extension.
     */
    public static File freeName(File dir, String name) {
        File file = new File(dir, name);
        // dot > 0 keeps a leading dot as part of the base: .nomedia becomes .nomedia_1, while
        // a.jpg becomes a_1.jpg, then a_2.jpg.
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + ext);
        }
        return file;
    }

    /**
     * Copies, then deletes the source: the vault and the shared storage are apart, where a rename
     * does not reach. The photo keeps its date. The media scanner is told of both places, so the
     * gallery drops the one that is gone and shows the new one when it is in the shared storage.
     */
    public void move(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        target.setLastModified(source.lastModified());
        // The source is deleted only after the full copy; when that delete fails the copy is
        // removed and the source stays, so the photo does not end up in both places.
        if (!source.delete()) {
            target.delete();
            throw new IOException("cannot remove " + source);
        }
        MediaScannerConnection.scanFile(context, new String[]{source.getAbsolutePath(), target.getAbsolutePath()}, null, null);
    }
}

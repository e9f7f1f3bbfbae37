/*
 * Declares the vault's two batch jobs, each reporting through its own callback pair; movePhotos
 * toggles every file by where it now lies, so one call can hide some files and unhide others.
 */
package lib.shared.photo.manager;

import com.briveto.photomodule.data.CategoryFile;

import java.util.List;

/**
 * The private photo vault. Work runs off the main thread; onTaskStarted comes before it starts,
 * onMoved / onDeleted from the worker when it is done.
 */
public interface PhotoManager {

    interface MoveCallback {
        void onTaskStarted();

        void onMoved();
    }

    interface DeleteCallback {
        void onTaskStarted();

        void onDeleted();
    }

    /**
     * Hides the photos of the device's storage (into the vault, out of the gallery) and unhides
     * those of the vault (back where they came from).
     */
    void movePhotos(List<CategoryFile> files, MoveCallback callback);

    void deletePhotos(List<CategoryFile> files, DeleteCallback callback);
}

/*
 * Carries the picked photos from the picker to the private album; the list passed in is stored
 * without a copy.
 */
package lib.shared.photo.event;

import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;

/**
 * The photos picked in PrivacyPhotoAddActivity to be hidden; the private album hides them.
 */
public class PhotosChosenEvent {

    public final ArrayList<CategoryFile> files;

    public PhotosChosenEvent(ArrayList<CategoryFile> files) {
        this.files = files;
    }
}

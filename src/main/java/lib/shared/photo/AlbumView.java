/*
 * Callback through which AlbumPresenter.loadPhotos delivers the vault's hidden photos.
 */
package lib.shared.photo;

import com.briveto.photomodule.data.CategoryFile;

import java.util.List;

public interface AlbumView {

    void showPhotos(List<CategoryFile> files);
}

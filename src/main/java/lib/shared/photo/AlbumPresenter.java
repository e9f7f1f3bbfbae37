/*
 * Fetches the vault's hidden photos through a new PhotoManagerImpl and hands them to the attached
 * AlbumView; with no view attached it does nothing.
 */
package lib.shared.photo;

import com.app.base.ui.mvp.BasePresenter;

import lib.shared.photo.manager.PhotoManagerImpl;

/**
 * Presenter of the private album: the vault's photos, newest first.
 */
public class AlbumPresenter extends BasePresenter<AlbumView> {

    public void loadPhotos() {
        if (view != null) {
            view.showPhotos(new PhotoManagerImpl(context).getHiddenPhotos());
        }
    }
}

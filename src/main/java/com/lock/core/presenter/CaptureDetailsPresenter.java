/*
 * Pushes the shared store's list to the viewer on each loadData() call and does nothing while view
 * is null.
 */
package com.lock.core.presenter;

import com.app.base.ui.mvp.BasePresenter;
import com.feature.lock.photo.store.PhotoStore;

/**
 * Presenter of the intruder photo viewer: hands the screen the stored photos, newest first.
 */
public class CaptureDetailsPresenter extends BasePresenter<CaptureDetailsView> {

    public void loadData() {
        if (view != null) {
            view.showPhotos(PhotoStore.INSTANCE.getPhotos());
        }
    }
}

/*
 * Reads the store on every call, so a reload shows any change made to the shared list; a null view
 * skips it.
 */
package com.lock.core.presenter;

import com.app.base.ui.mvp.BasePresenter;
import com.feature.lock.photo.store.PhotoStore;

/**
 * Presenter of the intruder photo list: hands the screen the store's own list, newest first.
 */
public class CapturePresenter extends BasePresenter<CaptureView> {

    public void loadData() {
        if (view != null) {
            view.showPhotos(PhotoStore.INSTANCE.getPhotos());
        }
    }
}

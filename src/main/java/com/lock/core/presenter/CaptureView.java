/*
 * The list passed in is the store's own, so edits to it change the store.
 */
package com.lock.core.presenter;

import com.feature.lock.photo.model.CaptureInfo;

import java.util.List;

/**
 * The intruder photo list screen, as its presenter sees it.
 */
public interface CaptureView {

    void showPhotos(List<? extends CaptureInfo> photos);
}

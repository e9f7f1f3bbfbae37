/*
 * The viewer's screen side, which receives the store's own list.
 */
package com.lock.core.presenter;

import com.feature.lock.photo.model.CaptureInfo;

import java.util.List;

public interface CaptureDetailsView {

    void showPhotos(List<? extends CaptureInfo> photos);
}

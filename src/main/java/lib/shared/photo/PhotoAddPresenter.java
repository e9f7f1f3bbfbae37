/*
 * Presenter for the photo picker screen, adding nothing to BasePresenter.
 */
package lib.shared.photo;

import com.app.base.ui.mvp.BasePresenter;

public class PhotoAddPresenter extends BasePresenter<PhotoAddView> {
}

/*
 * Presenter contract bound to NotifyView; it adds no methods of its own.
 */
package app.notify.manager.ui;

import com.app.base.ui.mvp.contract.IPresenter;

public interface NotifyPresenter extends IPresenter<NotifyView> {

}

package app.notify.manager.ui;

import app.common.base.mvp.core.contract.IPresenter;

/**
 * Binds the presenter contract to NotifyView, adding no members of its own.
 */
public interface NotifyPresenter extends IPresenter<NotifyView> {

}

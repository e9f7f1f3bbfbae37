/*
 * Presenter contract bound to LockView; it declares no methods of its own.
 */
package app.ui.main;

import com.app.base.ui.mvp.contract.IPresenter;

public interface LockPresenter extends IPresenter<LockView> {

}

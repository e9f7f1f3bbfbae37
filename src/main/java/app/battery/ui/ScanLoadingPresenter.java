/*
 * Presenter contract for the scan loading screen; it adds no methods.
 */
package app.battery.ui;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ScanLoadingPresenter extends IPresenter<ScanLoadingView> {
}

/*
 * Presenter contract for the scan screen, bound to ScanView; it adds no methods.
 */
package app.battery.scan;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ScanPresenter extends IPresenter<ScanView> {
}

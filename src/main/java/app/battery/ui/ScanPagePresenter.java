/*
 * Presenter contract for the animated scan page; it adds no methods.
 */
package app.battery.ui;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ScanPagePresenter extends IPresenter<ScanPageView> {
}

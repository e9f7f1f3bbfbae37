/*
 * Presenter contract for the scan-end view, adding nothing to the base contract.
 */
package app.scan.ui2;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ScanEndContract extends IPresenter<ScanEndView> {
}

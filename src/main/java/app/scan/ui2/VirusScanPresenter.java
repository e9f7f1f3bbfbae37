/*
 * Presenter for the scan screen, adding nothing beyond BasePresenter.
 */
package app.scan.ui2;

import com.app.base.ui.mvp.BasePresenter;

public class VirusScanPresenter extends BasePresenter<ScanFragmentView> implements ScanFragmentContract {
}

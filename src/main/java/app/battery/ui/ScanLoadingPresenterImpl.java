/*
 * Presenter for the scan loading screen; it uses BasePresenter's behaviour unchanged.
 */
package app.battery.ui;

import com.app.base.ui.mvp.BasePresenter;

public class ScanLoadingPresenterImpl extends BasePresenter<ScanLoadingView> implements ScanLoadingPresenter {
}

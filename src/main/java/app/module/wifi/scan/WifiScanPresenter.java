package app.module.wifi.scan;

import com.app.base.ui.mvp.BasePresenter;

/**
 * Presenter of the Wi-Fi check screen. It adds nothing to BasePresenter.
 */
public class WifiScanPresenter extends BasePresenter<WifiScanView> {
}

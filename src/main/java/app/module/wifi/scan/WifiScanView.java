package app.module.wifi.scan;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract of the Wi-Fi check screen. It adds nothing to IView.
 */
public interface WifiScanView extends IView {
}

/*
 * View contract for the scan loading screen; it adds no methods.
 */
package app.battery.ui;

import com.app.base.ui.mvp.contract.IView;

public interface ScanLoadingView extends IView {
}

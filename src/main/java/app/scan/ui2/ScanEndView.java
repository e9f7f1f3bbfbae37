/*
 * Marker view interface for the scan result screen, adding nothing to IView.
 */
package app.scan.ui2;

import com.app.base.ui.mvp.contract.IView;

public interface ScanEndView extends IView {
}

package app.scan.ui2;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract for the scan screen. It adds nothing to IView.
 */
public interface ScanFragmentView extends IView {
}

package app.scan.ui2;

import app.core.base.mvp.impl.contract.BaseView2;

/**
 * View contract for the scan screen. It adds nothing to BaseView2.
 */
public interface ScanFragmentView extends BaseView2 {
}

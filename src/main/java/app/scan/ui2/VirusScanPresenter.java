package app.scan.ui2;

import app.core.base.mvp.impl.BasePresenter;

/**
 * Presenter for the scan animation screen. It adds nothing to BasePresenter.
 */
public class VirusScanPresenter extends BasePresenter<ScanFragmentView> implements ScanListView {
}

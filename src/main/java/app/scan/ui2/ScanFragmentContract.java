package app.scan.ui2;

import com.app.base.ui.mvp.contract.IPresenter;

/**
 * Presenter contract bound to ScanFragmentView. It declares nothing of its own.
 */
public interface ScanFragmentContract extends IPresenter<ScanFragmentView> {
}

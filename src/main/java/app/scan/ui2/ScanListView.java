package app.scan.ui2;

import com.app.base.ui.mvp.contract.IPresenter;

/**
 * List contract bound to ScanFragmentView. It declares nothing of its own.
 */
public interface ScanListView extends IPresenter<ScanFragmentView> {
}

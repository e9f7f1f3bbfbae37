package app.scan.ui2;

import app.core.base.mvp.impl.contract.BaseListView;

/**
 * List contract bound to ScanFragmentView. It declares nothing of its own.
 */
public interface ScanListView extends BaseListView<ScanFragmentView> {
}

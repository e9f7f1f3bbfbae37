package app.scan.ui2;

import app.core.base.mvp.impl.contract.BaseListView;

/**
 * List contract bound to EndPageView. It declares nothing itself.
 */
public interface EndPageContract extends BaseListView<EndPageView> {}

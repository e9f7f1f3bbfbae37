package app.scan.ui2;

import com.app.base.ui.mvp.contract.IPresenter;

/**
 * List contract bound to EndPageView. It declares nothing itself.
 */
public interface EndPageContract extends IPresenter<EndPageView> {}

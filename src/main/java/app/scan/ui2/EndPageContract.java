package app.scan.ui2;

import com.app.base.ui.mvp.contract.IPresenter;

/**
 * Presenter contract bound to EndPageView. It declares nothing itself.
 */
public interface EndPageContract extends IPresenter<EndPageView> {}

package memory.animation;

import app.ui.base.contract.IBasePresenter;

/**
 * Presenter contract for the result screen; declares nothing beyond the base.
 */
public interface ResultPresenter extends IBasePresenter<ResultView> {
    
}

/*
 * Presenter contract for the result screen, bound to ResultView.
 */
package memory.animation;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ResultPresenter extends IPresenter<ResultView> {
    
}

/*
 * Presenter for the result screen, using only what BasePresenter provides.
 */
package memory.animation;

import com.app.base.ui.mvp.BasePresenter;

public class ResultPresenterImpl extends BasePresenter<ResultView> implements ResultPresenter {

}

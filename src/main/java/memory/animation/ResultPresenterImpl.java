package memory.animation;

import app.ui.base.BasePresenter;

/**
 * Result presenter relies entirely on BasePresenter and adds no behavior.
 */
public class ResultPresenterImpl extends BasePresenter<ResultView> implements ResultPresenter {

}

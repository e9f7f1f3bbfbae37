package app.charge.endpage;

import app.charge.common.ui.base.BasePresenter;

/**
 * Adds no behavior to BasePresenter; created in EndFragment.createPresenter.
 */
public class EndFragmentPresenter extends BasePresenter {

}

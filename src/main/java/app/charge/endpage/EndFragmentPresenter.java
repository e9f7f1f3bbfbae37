/*
 * Presenter for the end fragment; adds no behaviour beyond BasePresenter.
 */
package app.charge.endpage;

import com.app.base.ui.mvp.BasePresenter;

public class EndFragmentPresenter extends BasePresenter {

}

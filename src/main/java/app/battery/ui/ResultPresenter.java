/*
 * Presenter contract for the result screen, bound to ResultView; it adds no methods.
 */
package app.battery.ui;

import com.app.base.ui.mvp.contract.IPresenter;

public interface ResultPresenter extends IPresenter<ResultView> {

}

/*
 * Presenter for the animated scan page; it uses BasePresenter's behaviour unchanged.
 */
package app.battery.ui;

import com.app.base.ui.mvp.BasePresenter;

public class ScanPagePresenterImpl extends BasePresenter<ScanPageView> implements ScanPagePresenter {
}

/*
 * Presenter with no behaviour of its own, typed for the scan-end view.
 */
package app.scan.ui2;

import com.app.base.ui.mvp.BasePresenter;

public class ResultPresenter extends BasePresenter<ScanEndView> implements ScanEndContract {

}

/*
 * Empty presenter typed for the end-page view.
 */
package app.scan.ui2;

import com.app.base.ui.mvp.BasePresenter;

public class ScanEndPresenter extends BasePresenter<EndPageView> implements EndPageContract {

}

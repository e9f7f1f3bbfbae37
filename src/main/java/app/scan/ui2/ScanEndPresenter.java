package app.scan.ui2;

import app.core.base.mvp.page.BasePresenter;

public class ScanEndPresenter extends BasePresenter<EndPageView> implements EndPageContract {

}

package app.scan.ui2;

import app.core.base.mvp.page.BasePresenter;

public class ResultPresenter extends BasePresenter<ScanEndView> implements ScanEndContract {

}

package app.scan.ui2;

import app.core.base.mvp.page.contract.BaseView2;

public interface ScanEndView extends BaseView2 {
}

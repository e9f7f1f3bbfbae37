package app.scan.ui2;

import app.core.base.mvp.page.contract.BaseView;

public interface ScanEndContract extends BaseView<ScanEndView> {
}

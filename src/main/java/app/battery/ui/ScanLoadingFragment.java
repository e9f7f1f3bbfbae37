/*
 * Shows the scan layout and sets a white status bar on its host. The host must be a
 * BatteryScanActivity, since initData casts the context directly.
 */
package app.battery.ui;

import com.app.base.ui.mvp.BaseFragment;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.batterymodule.R;

public class ScanLoadingFragment extends BaseFragment<ScanLoadingPresenterImpl> implements ScanLoadingView {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery_scan;
    }

    @Override
    public void initData() {
        ((BatteryScanActivity) context).setStatusBarColor(R.color.white);
    }

    @Override
    public ScanLoadingPresenterImpl createPresenter() {
        return new ScanLoadingPresenterImpl();
    }

}

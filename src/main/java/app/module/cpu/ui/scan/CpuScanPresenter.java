package app.module.cpu.ui.scan;

import com.app.base.ui.mvp.BasePresenter;

/**
 * Presenter of the CPU cooler screen; the scan is all animation and timing, so it adds nothing.
 */
public class CpuScanPresenter extends BasePresenter<CpuScanView> {
}

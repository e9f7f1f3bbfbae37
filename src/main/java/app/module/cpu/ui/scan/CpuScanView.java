package app.module.cpu.ui.scan;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract of the CPU cooler screen.
 */
public interface CpuScanView extends IView {
}

/*
 * Provides the CPU cooler's scan page, which has no presenter and only one job. Once its views are
 * bound, it starts an endless one-second linear spin of the scan icon. The animator is handed to
 * the base class's animators list, and this class never cancels it itself. CpuScanHandler replaces
 * the page when the scan ends.
 */
package app.module.cpu.ui.scan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import com.example.cpumodule.R;

/**
 * The CPU cooler's scan page: its icon turns until the activity swaps in the result page.
 */
public class CpuScanFragment extends BaseFragment<BasePresenter> {

    public View scanImage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cpu_scan;
    }

    @Override
    public BasePresenter createPresenter() {
        // The page needs no presenter, so none is created.
        return null;
    }

    @Override
    public void initView(View view) {
        // initData animates scanImage, so it relies on this lookup having run first.
        scanImage = view.findViewById(R.id.cpu_scan_img);
    }

    @Override
    public void initData() {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(scanImage, "rotation", 0f, 360f);
        rotation.setDuration(1000);
        // The infinite repeat with a linear interpolator gives a steady, unbroken spin that never
        // ends on its own.
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
        // Registering the animator with the base class keeps a reference after this method
        // returns.
        animators.add(rotation);
    }
}

/*
 * Shows the memory scan screen, or goes straight to its result if the last result is under 15
 * minutes old. initView compares the static lastScanTime with the current time. If the gap is
 * under 900,000 ms it sets isRecentScan and calls showResult at once. Otherwise it stores the
 * start time through PrefsHelper and adds a MemoryAnimationFragment. showResult builds an
 * EndFragment with either a random optimisation percentage or a hint text, and posts a
 * MemoryResultEvent only for a fresh result. It then stamps lastScanTime and replaces the
 * container's content with the end fragment.
 */
package com.module.memoryscan.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import memory.animation.ResultView;
import memory.animation.ResultPresenterImpl;
import memory.animation.MemoryAnimationFragment;
import app.charge.endpage.EndFragment;
import app.common.PrefsHelper;
import app.common.base.event.MemoryResultEvent;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.memoryscan.R;
import com.briveto.comm.end.model.EndViewModel;
import com.briveto.comm.ui.BaseResultActivity;

import lib.base.util.math.RandomUtils;

import java.text.NumberFormat;

/**
 * function：处理页面相关逻辑
 */
@Route(path = "/memorymodule/memoryactivity")
public class MemoryScanActivity extends BaseResultActivity<ResultPresenterImpl> implements ResultView {

    /**
     * Set once in initView; showResult reads it to choose between the percentage text plus event
     * and the hint text with no event.
     */
    public boolean isRecentScan = false;
    /**
     * Set at the very start of showResult, so it is true even when the activity is finishing and
     * nothing gets shown.
     */
    public boolean isResultShown = false;

    @Override
    public void initView() {
        super.initView();
        // 判断缓存
        if (System.currentTimeMillis() - lastScanTime < 15 * 60 * 1000) {
            isRecentScan = true;
            showResult();
        } else {
            // Only the full-scan path records a start time; a cached result leaves the stored
            // value unchanged.
            PrefsHelper.setStartMemoryTime(this, System.currentTimeMillis());
            fragmentManager.beginTransaction().add(getContainerId(), new MemoryAnimationFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public ResultPresenterImpl createPresenter() {
        return new ResultPresenterImpl();
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.memory_main);
    }

    /**
     * Static, so it outlives each activity instance within the process; its default of 0 makes the
     * first visit in a process always run the animation.
     */
    public static long lastScanTime;

    public void showResult() {
        isResultShown = true;
        // Returning here skips the end fragment, the event and the lastScanTime update.
        if (isFinishing()) {
            return;
        }
        if (mBottomBannerLay != null) {
            mBottomBannerLay.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
            mBottomBannerLay.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        EndViewModel.Builder builder = new EndViewModel.Builder();
        builder.setTitle(getResources().getString(R.string.end_view_common_title));

        // A percent formatter turns the fraction into text, for example 0.237 becomes "24%".
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(0);
        // One random value feeds the description, the "data" entry and the posted event, so all
        // three show the same figure.
        double randomPercent = RandomUtils.nextDouble(0.1, 0.3);    //优化比例10%~30%

        if (!isRecentScan) {
            bundle.putString("data", getString(R.string.memory_result,
                    percentFormat.format(randomPercent)));
            builder.setDescription(getString(R.string.memory_result,
                    percentFormat.format(randomPercent)));
        } else {
            bundle.putString("data", getString(R.string.memory_result_hint));
            builder.setDescription(getString(R.string.memory_result_hint));
        }

        endFragment = new EndFragment();
        bundle.putParcelable("EXTRA_ENDVIEW_MODEL", builder.build());
        ((Fragment) endFragment).setArguments(bundle);

        // Only a fresh result is broadcast; a cached visit shows the hint without telling
        // subscribers anything.
        if (!isRecentScan) {
            EventBus.getDefault().post(new MemoryResultEvent(randomPercent));
        }
        // Updated on both paths, so repeat visits keep pushing the window forward. For example,
        // visits at 0 and 10 minutes and again at 20 minutes all count as recent, because each
        // visit restarts the 15 minutes.
        lastScanTime = System.currentTimeMillis();
        // Replace rather than add, so the animation fragment, if present, leaves the container.
        fragmentManager.beginTransaction().replace(getContainerId(), (Fragment) endFragment)
                .commitAllowingStateLoss();
    }
}

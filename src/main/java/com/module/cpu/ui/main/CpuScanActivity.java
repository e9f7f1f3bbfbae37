/*
 * Shows the CPU scan screen and prepares the screen that follows it. initView adds a
 * CpuScanFragment to the container and queues message 273 on a CpuScanHandler six seconds later.
 * It also builds an EndFragment whose arguments carry the optimized text and an EndViewModel. The
 * static accessors give code that holds only the activity reference its container id, that
 * prepared end fragment and its fragment manager. onDestroy clears everything queued on the
 * handler, so the delayed message is dropped if the activity goes away first.
 */
package com.module.cpu.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.module.cpu.ui.scan.CpuScanFragment;
import app.module.cpu.ui.scan.CpuScanHandler;
import app.module.cpu.ui.scan.CpuScanView;
import app.module.cpu.ui.scan.CpuScanPresenter;
import app.charge.endpage.EntryPlayable;
import app.charge.endpage.EndFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.cpumodule.R;
import com.briveto.comm.end.model.EndViewModel;
import com.briveto.comm.ui.BaseResultActivity;

/**
 * function：处理页面相关逻辑
 */
@Route(path = "/cpumodule/cpuactivity")
public class CpuScanActivity extends BaseResultActivity<CpuScanPresenter> implements CpuScanView {

    /**
     * Created at field initialisation with this activity, so it already exists when initView
     * queues the delayed message on it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CpuScanHandler(this);

    /**
     * Static accessors read the base class's container, end fragment and fragment manager, letting
     * code outside the class reach them through an activity reference.
     */
    public static int containerIdOf(CpuScanActivity activity) {
        return activity.getContainerId();
    }

    public static EntryPlayable resultFragmentOf(CpuScanActivity activity) {
        return activity.endFragment;
    }

    public static FragmentManager fragmentManagerOf(CpuScanActivity activity) {
        return activity.fragmentManager;
    }

    @Override
    public void initView() {
        super.initView();
        // The banner and toolbar are restyled after super.initView, so these colours and the back
        // icon take effect last.
        mBottomBannerLay.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.common_eighty_seven_black));
        toolbar.setNavigationIcon(R.mipmap.ic_back_img);

        //设置主题色
        setThemeColor(R.color.white);

        //展开扫描动画
        fragmentManager.beginTransaction()
                .add(getContainerId(), new CpuScanFragment())
                .commitAllowingStateLoss();

        //6秒后向 handler 发送消息 273
        handler.sendEmptyMessageDelayed(273, 6000);

        // The end fragment only gets its arguments here and is not added to the container;
        // resultFragmentOf hands it out for later use.
        endFragment = new EndFragment();
        Bundle bundle = new Bundle();
        // The same optimized string goes both into the plain "data" entry and into the
        // EndViewModel description.
        bundle.putString("data", getResources().getString(R.string.optimized));
        EndViewModel.Builder builder = new EndViewModel.Builder();
        builder.setDescription(getResources().getString(R.string.optimized));
        builder.setTitle(getResources().getString(R.string.end_view_common_title));
        bundle.putParcelable("EXTRA_ENDVIEW_MODEL", builder.build());
        ((Fragment) endFragment).setArguments(bundle);

    }

    @Override
    public CpuScanPresenter createPresenter() {
        return new CpuScanPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing with a null token drops every pending message and callback, including the
        // six-second one if it has not fired yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getResultType() {
        // Fixed result type reported to BaseResultActivity for this screen.
        return 2;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.cpu_cool);
    }
}

/*
 * Hosts the battery scan flow in a single fragment container, replacing the fragment each time the
 * flow moves on. initViews either shows a loading fragment and asks the presenter to start
 * scanning, or goes straight to the end page when presenter.needScan() is false. showResults shows
 * the result list, or the end page when the list is empty. showResult stores the summary text and
 * shows the app-name fragment. showEndPage reads resultText, so text set earlier by showResult
 * decides the end-page wording and whether presenter.markOptimized() is called.
 */
package com.briveto.batterymodule;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.battery.scan.ScanPresenterImpl;
import app.battery.scan.ScanView;
import app.battery.ui.ResultFragment;
import app.battery.ui.ScanFragment;
import app.battery.ui.ScanLoadingFragment;
import com.app.battery.ui.model.AppItem;
import com.app.battery.ui.model.ItemState;
import app.charge.endpage.EndFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briveto.comm.end.model.EndViewModel;
import com.briveto.comm.ui.BaseResultActivity;

import java.util.ArrayList;

@Route(path = "/batterymodule/batteryactivity")
public class BatteryScanActivity extends BaseResultActivity<ScanPresenterImpl> implements ScanView {

    /**
     * Empty until showResult sets it; showEndPage shows the optimized wording while it is empty
     * and the result wording otherwise.
     */
    public String resultText = "";

    @Override
    public void initViews() {
        super.initViews();
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置返回按钮的背景图片
        toolbar.setNavigationIcon(R.mipmap.ic_back_img);
        toolbar.setTitleTextColor( getResources().getColor(R.color.common_eighty_seven_black));
        // The loading fragment is committed before startScan so it is on screen while the scan
        // runs; commitAllowingStateLoss lets the swap happen even after the activity's state was
        // saved, but such a transaction is not kept if the state is restored.
        if (presenter.needScan()) {
            ScanLoadingFragment scanLoadingFragment = new ScanLoadingFragment();
            fragmentManager.beginTransaction().replace(getContainerId(), scanLoadingFragment).commitAllowingStateLoss();
            presenter.startScan();
        } else {
            //实现结束页面
            showEndPage();
        }

    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.battery_title);
    }

    @Override
    public ScanPresenterImpl createPresenter() {
        return new ScanPresenterImpl();
    }

    /**
     * Drops every item whose name is null before handing the list to ScanFragment; the list is
     * changed in place, so the caller's list loses those items too.
     */
    public void showResult(String resultText, ArrayList<AppItem> arrayList) {
        this.resultText = resultText;
        ScanFragment scanFragment = new ScanFragment();
        // Example [A, null, null, B]: at i=1 the first null is removed and i steps back to 0, then
        // returns to 1, which now holds the second null, so both nulls go and the result is [A,
        // B].
        for (int i = 0; i < arrayList.size(); ++i) {
            if (arrayList.get(i).getName() == null) {
                arrayList.remove(i);
                // step back so the item moved into this slot is checked too
                i--;
            }
        }
        scanFragment.addAppNames(arrayList);
        fragmentManager.beginTransaction().replace(getContainerId(), scanFragment).commitAllowingStateLoss();
    }

    @Override
    public void showResults(ArrayList<AppItem> arrayList) {
        // An empty list skips the result page; the end page then uses whatever resultText holds at
        // that moment.
        if (arrayList.isEmpty()) {
            showEndPage();
        } else {
            ResultFragment resultFragment = new ResultFragment();

            // Each item is reset to NORMAL with no image (-1) and blank title and subtitle before
            // ResultFragment receives it; the items are mutated in place.
            for(int i = 0; i < arrayList.size(); ++i) {
                arrayList.get(i).setState(ItemState.NORMAL);
                arrayList.get(i).setImageResId(-1);
                arrayList.get(i).setTitle("");
                arrayList.get(i).setSubtitle("");
            }

            resultFragment.addItems(arrayList);
            fragmentManager.beginTransaction().replace(getContainerId(), resultFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The title is always the common end-view title and only the description depends on
     * resultText; the model is passed as a parcelable under EXTRA_ENDVIEW_MODEL next to the plain
     * "data" string.
     */
    public void showEndPage() {
        Bundle endPageBundle = new Bundle();
        EndViewModel.Builder builder = new EndViewModel.Builder();
        builder.setTitle(getResources().getString(R.string.end_view_common_title));
        // TextUtils.isEmpty treats null and "" alike, so a null resultText also takes the
        // optimized branch.
        if (TextUtils.isEmpty(resultText)) {
            endPageBundle.putString("data", getResources().getString(R.string.battery_end_page_optimized));
            builder.setDescription(getResources().getString(R.string.battery_end_page_optimized));
        } else {
            // The same text goes into the "data" entry and into the EndViewModel description.
            endPageBundle.putString("data", getString(R.string.battery_result, "" + resultText));
            builder.setDescription(getString(R.string.battery_result, "" + resultText));
            // Called only on the branch that has a result text, not when the page shows the
            // optimized wording.
            presenter.markOptimized();
        }
        endPageBundle.putParcelable("EXTRA_ENDVIEW_MODEL", builder.build());
        endFragment = new EndFragment();
        ((Fragment) endFragment).setArguments(endPageBundle);
        fragmentManager.beginTransaction().replace(getContainerId(), (Fragment) endFragment).commitAllowingStateLoss();
    }

}

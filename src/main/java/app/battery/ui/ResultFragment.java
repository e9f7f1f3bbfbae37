/*
 * Shows scanned apps as a selectable list headed by a summary row, and starts cleaning the
 * selected ones. Each selection change recounts through ResultPresenterImpl. The presenter writes
 * the summed battery time back into the summary row as two-digit hour and minute strings, via
 * setHours and setMinutes. The clean button is enabled only while at least one app is selected.
 * Clicking it saves the optimization time, starts a BatteryCleaner and passes a formatted time
 * text to the hosting activity.
 */
package app.battery.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.mvp.list.holder.ItemViewHolder;
import app.core.base.mvp.list.listener.OnItemClickListener;
import com.app.base.ui.mvp.BaseFragment;
import com.app.battery.ui.adapter.ResultAdapter;
import com.app.battery.ui.cleaner.BatteryCleaner;
import com.app.battery.ui.model.AppItem;
import com.app.battery.ui.model.ItemType;
import app.common.PrefsHelper;
import app.common.EventTracker;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.batterymodule.R;

import java.util.ArrayList;

public class ResultFragment extends BaseFragment<ResultPresenterImpl> implements ResultView, OnItemClickListener {

    public ResultAdapter adapter;
    /**
     * Once initData has run, this holds the summary row at index 0, followed by the app rows.
     */
    public ArrayList<AppItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public Button cleanButton;
    /**
     * Summary row; the presenter fills its hour and minute, and its count mirrors selectedCount.
     */
    public AppItem summaryItem = new AppItem();
    public int selectedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery_result;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.result_recy);
        cleanButton = view.findViewById(R.id.battery_cool_down);
        cleanButton.setOnClickListener(new ResultCleanClickListener(this));
    }

    @Override
    public void initData() {
        if (context instanceof BatteryScanActivity) {
            ((BatteryScanActivity) context).toolbarLayout.setBackgroundColor(getResources().getColor(R.color.battery_title_color));
            ((BatteryScanActivity) context).toolbar.setBackgroundColor(getResources().getColor(R.color.battery_title_color));
            ((BatteryScanActivity) context).setStatusBarColor(R.color.battery_title_color);
            ((BatteryScanActivity) context).toolbar.setNavigationIcon(R.mipmap.ic_white_img);
            ((BatteryScanActivity) context).toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        summaryItem.setType(ItemType.TOP);
        summaryItem.setCount(selectedCount);
        summaryItem.setSelected(false);
        // The row is inserted at the front even if addItems already ran, so the summary row stays
        // first.
        items.add(0, summaryItem);
        // This runs before the adapter exists and needs cleanButton from initView, so initView
        // must run first.
        updateSelection();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResultAdapter(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public ResultPresenterImpl createPresenter() {
        return new ResultPresenterImpl();
    }

    public void addItems(ArrayList<AppItem> items) {
        this.items.addAll(items);
    }

    public void startCleanup() {
        EventTracker.trackEvent(EventTracker.clickFreeze);
        PrefsHelper.setStartBatterTime(context, System.currentTimeMillis());
        if (context instanceof BatteryScanActivity) {
            // This local list shadows the field and holds only the selected rows. The summary row
            // is never among them, since initData clears its selection and onItemClick skips it.
            ArrayList<AppItem> items = new ArrayList<>();
            for (AppItem item : this.items) {
                if (item.isSelected()) {
                    items.add(item);
                }
            }
            new BatteryCleaner(context, items).start();
            try {
                // One leading zero is stripped from each part. Hour "00" with minute "07" yields
                // "7" plus the minute unit. Hour "01" with minute "30" yields "1", the hour unit,
                // "30" and the minute unit.
                if (summaryItem.getHour().equals("00")) {
                    String mPowerMinute = summaryItem.getMinute();
                    if (mPowerMinute.startsWith("0")) {
                        mPowerMinute = mPowerMinute.substring(1);
                    }
                    ((BatteryScanActivity) context).showResult(mPowerMinute + getResources().getString(R.string.battery_time_minute_unit), items);
                } else {
                    String mPowerHour = summaryItem.getHour();
                    String mPowerMinute = summaryItem.getMinute();
                    if (mPowerHour.startsWith("0")) {
                        mPowerHour = mPowerHour.substring(1);
                    }
                    if (mPowerMinute.startsWith("0")) {
                        mPowerMinute = mPowerMinute.substring(1);
                    }
                    ((BatteryScanActivity) context).showResult(mPowerHour + getResources().getString(R.string.battery_time_hour_unit) + mPowerMinute + getResources().getString(R.string.battery_time_minute_unit), items);
                }
            } catch (Exception e) {
                // A failure while formatting or showing the result is printed and swallowed; the
                // cleaner has already been started by then.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, ItemViewHolder holder, int position) {
        // Positions out of range and the summary row are ignored, but the totals and the list
        // still refresh.
        if (position < items.size() && position >= 0 && items.get(position).getType() != ItemType.TOP) {
            AppItem item = items.get(position);
            item.setSelected(!item.isSelected());
        }
        updateSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes from every row. updateTotals calls back into setHours and setMinutes, so the
     * summary row's time is current before the count is written into row 0.
     */
    public final void updateSelection() {
        selectedCount = presenter.countSelected(items);
        presenter.updateTotals(items);
        if (selectedCount == 0) {
            cleanButton.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
        }
        if (items.size() > 0 && items.get(0).getType() == ItemType.TOP) {
            items.get(0).setCount(selectedCount);
        }
    }

    @Override
    public void setHours(String hours) {
        summaryItem.setHour(hours);
    }

    @Override
    public void setMinutes(String minutes) {
        summaryItem.setMinute(minutes);
    }
}

/*
 * Binds each TimeInfo row to a label and a selected state. A count of exactly 1 uses the singular
 * string as-is; any other count is passed as text into the plural format string. The row's
 * selected flag is copied from the item so state-dependent drawables follow it.
 */
package app.lock.capture.adapter;

import android.content.Context;
import android.view.View;

import com.lock.core.presenter.model.TimeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.module.applockmodule.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TimeAdapter extends BaseQuickAdapter<TimeInfo, BaseViewHolder> {
    public TimeAdapter(List<TimeInfo> data) {
        super(R.layout.item_time, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder helper, TimeInfo item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // For example, 1 shows applock_capture_time unchanged, 3 formats applock_capture_times
        // with "3", and 0 also takes the plural branch.
        if (item.getTimes() == 1) {
            helper.setText(R.id.text_text, R.string.applock_capture_time);
        } else {
            Context context = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
            String times = String.valueOf(item.getTimes());
            helper.setText(R.id.text_text, context.getResources().getString(R.string.applock_capture_times, times));
        }

        View itemView = helper.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "helper.itemView");
        // Set on every bind, because recycled rows would otherwise keep another item's selection.
        itemView.setSelected(item.isSelected());
    }
}

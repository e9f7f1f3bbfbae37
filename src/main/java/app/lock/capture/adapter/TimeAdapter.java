package app.lock.capture.adapter;

import android.content.Context;
import android.view.View;

import app.lock.mvp.model.TimeInfo;

import c.g.a.a.a.g_2;
import c.g.a.a.a.i_2;

import com.module.applockmodule.R;

import g.c.b.h_2;

import java.util.List;

public final class TimeAdapter extends g_2<TimeInfo, i_2> {
    public TimeAdapter(List<TimeInfo> data) {
        super(R.layout.item_time, data);
        h_2.b(data, "data");
    }

    @Override
    public void a(i_2 helper, TimeInfo item) {
        h_2.b(helper, "helper");
        h_2.b(item, "item");
        // Exactly one uses the singular string. Every other count, zero included, fills the plural
        // string, e.g. 3 gives "3".
        if (item.getTimes() == 1) {
            helper.b(R.id.text_text, R.string.applock_capture_time);
        } else {
            int textId = R.id.text_text;
            Context context = this.w;
            h_2.a(context, "mContext");
            String times = String.valueOf(item.getTimes());
            helper.a(textId, context.getResources().getString(R.string.applock_capture_times, times));
        }

        View itemView = helper.itemView;
        h_2.a(itemView, "helper.itemView");
        // Selection is read from the item on every bind, so rebinding shows the current state.
        itemView.setSelected(item.isSelected());
    }
}

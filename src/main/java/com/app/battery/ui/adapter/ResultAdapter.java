/*
 * Turns a list of AppItem rows into RecyclerView rows, using one of two layouts chosen by item
 * type. The summary row only displays text. App rows show an icon, name, minutes and a checkbox,
 * and pass taps and long presses to the OnItemClickListener. The adapter never changes an item's
 * selection itself; the checkbox only reflects isSelected at bind time.
 */
package com.app.battery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.InstalledApps;

import app.core.base.mvp.list.holder.ItemViewHolder;
import app.core.base.mvp.list.listener.OnItemClickListener;
import com.app.battery.ui.model.AppItem;
import com.app.battery.ui.model.ItemType;
import com.briveto.batterymodule.R;

import java.util.List;

/**
 * The battery saver's rows: the summary row (selected count and time) and one row per app, which
 * the user taps to select or leave it.
 */
public class ResultAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Kept as given, not copied, so changes the caller makes to this list show up after the usual
     * notify call.
     */
    public final List<AppItem> items;
    public OnItemClickListener listener;

    public ResultAdapter(List<AppItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type: TOP gives 0 and APP gives 1.
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TOP gets the app layout.
        int layout = viewType == ItemType.TOP.ordinal() ? R.layout.item_battery_top : R.layout.item_battery_app;
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        // Only app rows get click handlers, so taps on the summary row do nothing.
        if (viewType != ItemType.TOP.ordinal()) {
            holder.itemView.setOnClickListener(v -> {
                // listener is read at tap time, so it can be set after holders were created.
                if (listener != null) {
                    // The position is looked up when the row is tapped, not captured at creation,
                    // because a holder is reused for different rows. It can be
                    // RecyclerView.NO_POSITION (-1) while the list is changing.
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
            // Without a listener the long press returns false and is not consumed.
            holder.itemView.setOnLongClickListener(v -> listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppItem item = items.get(position);
        View view = holder.itemView;
        Context context = view.getContext();
        // The summary row fills only its time and count texts and returns before the app-row views
        // are touched.
        if (item.getType() == ItemType.TOP) {
            ((TextView) view.findViewById(R.id.battery_top_time)).setText(context.getString(R.string.battery_top_time, item.getHour(), item.getMinute()));
            ((TextView) view.findViewById(R.id.battery_top_count)).setText(context.getString(R.string.battery_top_selected, item.getCount()));
            return;
        }
        ((ImageView) view.findViewById(R.id.battery_item_icon)).setImageDrawable(InstalledApps.INSTANCE.getAppIcon(context, item.getPackageName()));
        ((TextView) view.findViewById(R.id.battery_item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.battery_item_minutes)).setText(context.getString(R.string.battery_item_minutes, item.getBatteryMinutes()));
        ((CheckBox) view.findViewById(R.id.battery_item_check)).setChecked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows each CleanItem with its icon, title and formatted size, using the clean_child_item row
 * with its checkbox hidden because these rows cannot be selected. removeItem drops rows one by one
 * as they are cleaned and animates their removal. The list is shared with the caller, so any
 * change the caller makes must also be reported to this adapter.
 */
package app.module.clean.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.module.clean.core.model.CleanItem;
import app.module.clean.util.SizeUtils;

import com.module.clean.R;

import java.util.List;

/**
 * The rows being cleaned. It works on the caller's list, so removeItem removes from it too.
 */
public class CleaningAdapter extends RecyclerView.Adapter<CleaningAdapter.Holder> {

    public final List<CleanItem> items;

    public CleaningAdapter(List<CleanItem> items) {
        this.items = items;
    }

    public void removeItem(int position) {
        // A position past the end is ignored instead of throwing.
        if (position < items.size()) {
            items.remove(position);
            // Called after the removal, so RecyclerView animates the row out and moves the rows
            // below it up.
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clean_child_item, parent, false);
        // Hidden once when the row is created; every bound item uses the same layout, so the
        // checkbox stays hidden.
        view.findViewById(R.id.clean_item_check).setVisibility(View.GONE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CleanItem item = items.get(position);
        if (item.icon != null) {
            holder.icon.setImageDrawable(item.icon);
        } else {
            // A recycled row is reset to the default file icon, so the previous item's icon does
            // not linger.
            holder.icon.setImageResource(R.mipmap.ic_clean_file);
        }
        holder.title.setText(item.title);
        holder.size.setText(SizeUtils.formatSize(item.getSize()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView size;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.clean_item_icon);
            title = view.findViewById(R.id.clean_item_title);
            size = view.findViewById(R.id.clean_item_size);
        }
    }
}

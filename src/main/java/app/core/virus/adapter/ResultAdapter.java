/*
 * Binds a list of ScanSummary rows to RecyclerView holders; getType chooses both the layout and
 * the row's texts. Header rows get their own layout and are neither bound nor made clickable here.
 * All other rows share one layout whose title, count and detail come from the summary. Clicks go
 * to the OnItemClickListener, and removeItem takes rows out of the same items list the adapter
 * reads.
 */
package app.core.virus.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.mvp.list.holder.ItemViewHolder;
import app.core.base.mvp.list.listener.OnItemClickListener;
import app.scan.model.AppScanItem;
import app.scan.model.ScanSummary;

import com.briveto.virusmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the virus scan result: the header (type 5), which the result page fills in, then
 * the threat apps (1), the privacy issue (3) and the APK files (2). A row shows its count, or
 * that nothing was found when its total count is 1.
 */
public class ResultAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public static final int TYPE_HEADER = 5;

    public final ArrayList<ScanSummary> items;
    public OnItemClickListener listener;

    public ResultAdapter(ArrayList<ScanSummary> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void removeItem(int position) {
        // A position outside the list is ignored; this covers the -1 that a click can report for a
        // row that has already left the list.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the summary's getType, so TYPE_HEADER selects the header layout in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_virus_result_header : R.layout.item_virus_result;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        if (viewType != TYPE_HEADER) {
            // Both the listener and the position are read at click time, so a listener set after
            // the rows were made still hears their clicks, and the position reflects any removals.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ScanSummary summary = items.get(position);
        if (summary.getType() == TYPE_HEADER) {
            return;
        }
        TextView title = holder.getView(R.id.result_item_title);
        TextView count = holder.getView(R.id.result_item_count);
        TextView detail = holder.getView(R.id.result_item_detail);
        int titleRes;
        int detailRes;
        // Types 1 and 3 have their own texts; every other type, 2 included, uses the APK texts.
        if (summary.getType() == 1) {
            titleRes = R.string.result_threat_apps;
            detailRes = R.string.result_threat_apps_detail;
        } else if (summary.getType() == 3) {
            titleRes = R.string.result_privacy_issue;
            detailRes = R.string.result_privacy_issue_detail;
        } else {
            titleRes = R.string.result_unknown_apks;
            detailRes = R.string.result_unknown_apks_detail;
        }
        title.setText(titleRes);
        // Example: type 1 with totalCount 4 and a trojan count of 3 shows "3"; type 3 with
        // totalCount 4 shows "1"; any type with totalCount 1 shows result_none.
        count.setText(summary.totalCount == 1 ? holder.itemView.getContext().getString(R.string.result_none)
                : String.valueOf(summary.getType() == 3 ? 1 : summary.getTrojanCount()));
        List<String> names = new ArrayList<>();
        for (AppScanItem item : summary.items) {
            names.add(item.label);
        }
        // The detail joins the item labels, as in "A, B"; when there are no items it falls back to
        // the type's detail string.
        detail.setText(names.isEmpty() ? holder.itemView.getContext().getString(detailRes)
                : TextUtils.join(", ", names));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * A RecyclerView adapter over n items plus one extra row: positions 0 to n-1 bind items, and
 * position n is the "Clean again" row. The extra row reuses the item layout with its icon and
 * title hidden, and its button calls itemListener.returnToMain. Each item button navigates to that
 * item's route. Both listeners are plain fields set by their setters.
 */
package clean.ui.main.listener.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.module.clean.core.model.JunkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.clean.R;

import java.util.List;

/**
 * The clean result page's list: the recommended cleaners, each opened by its button, then a
 * "Clean again" row.
 */
public class EndResultAdapter extends RecyclerView.Adapter<EndResultAdapter.Holder> {

    /**
     * The two view types keep the extra row's holders apart from item holders, so a view with
     * hidden icon and title is never rebound as an item.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AGAIN = 1;

    public final Context context;
    public final List<JunkManager.Item> items;
    public ShowCallbacks.Listener showListener;
    public ItemCallbacks.Listener itemListener;

    public EndResultAdapter(Context context, List<JunkManager.Item> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowListener(ShowCallbacks.Listener listener) {
        showListener = listener;
    }

    public void setItemListener(ItemCallbacks.Listener listener) {
        itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 give TYPE_ITEM and position 3 gives TYPE_AGAIN.
        return position < items.size() ? TYPE_ITEM : TYPE_AGAIN;
    }

    @Override
    public int getItemCount() {
        // The +1 adds the extra row, so an empty list still shows that one row.
        return items.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.end_result_item, parent, false);
        // Hiding the icon and title at creation, not at bind, works only because the view types
        // keep these holders separate.
        if (viewType == TYPE_AGAIN) {
            view.findViewById(R.id.end_item_icon).setVisibility(View.GONE);
            view.findViewById(R.id.end_item_title).setVisibility(View.GONE);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == items.size()) {
            holder.button.setText(R.string.clean_again);
            holder.button.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still takes effect;
                // with none set, the click does nothing.
                if (itemListener != null) {
                    itemListener.returnToMain();
                }
            });
            return;
        }
        final JunkManager.Item item = items.get(position);
        // Icon, title and button text all come from resource ids on the item.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.titleRes);
        holder.button.setText(item.buttonRes);
        // Each bind replaces the click listener a reused holder had before, so a click always
        // opens the route of the current item.
        holder.button.setOnClickListener(v -> ARouter.getInstance().build(item.route).navigation());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final Button button;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.end_item_icon);
            title = view.findViewById(R.id.end_item_title);
            button = view.findViewById(R.id.end_item_button);
        }
    }
}

/*
 * Gives list rows a typed view lookup: getView calls findViewById on the row every time without
 * caching, and the type the caller expects decides the cast.
 */
package app.core.base.mvp.list.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row; its views are looked up by id.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}

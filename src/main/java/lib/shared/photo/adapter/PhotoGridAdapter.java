/*
 * Binds photos from a list shared with its owning fragment, loading each thumbnail through Glide
 * and drawing a check from membership in a shared selected set. The owner changes both collections
 * and calls notify itself; taps report the row's position to the OnPhotoClickListener.
 */
package lib.shared.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Set;

/**
 * A grid of photos; while choosing, each shows whether it is among the selected ones.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public final List<CategoryFile> files;
    public final Set<CategoryFile> selected;
    public final OnPhotoClickListener listener;
    /**
     * Read at bind time only, so a change needs a notify before the checks appear or disappear.
     */
    public boolean showChecks;

    public PhotoGridAdapter(List<CategoryFile> files, Set<CategoryFile> selected, OnPhotoClickListener listener) {
        this.files = files;
        this.selected = selected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryFile file = files.get(position);
        Glide.with(holder.image).load(file.getFile()).centerCrop().into(holder.image);
        holder.check.setVisibility(showChecks ? View.VISIBLE : View.GONE);
        // Membership in selected decides the check, so the owner's set is the only selection
        // state.
        holder.check.setImageResource(selected.contains(file) ? R.drawable.ic_image_check_on : R.drawable.ic_image_check_off);
        // getAdapterPosition is read at click time, so a row bound at one position reports where
        // it is when tapped.
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView check;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_image);
            check = itemView.findViewById(R.id.photo_check);
        }
    }
}

/*
 * Shows one album's photos in a three-column grid with checks always visible; taps toggle photos
 * in selected and update the hide button's count. hide posts the chosen photos as a
 * PhotosChosenEvent, which AlbumFragment receives, and then finishes the hosting activity.
 */
package lib.shared.photo;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;

import app.core.base.event.EventBus;
import lib.shared.photo.adapter.PhotoGridAdapter;
import lib.shared.photo.event.PhotosChosenEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The photos of one album to choose from. Hide sends the chosen ones to the private album and
 * closes the picker.
 */
public class PhotoListFragment extends BaseFragment<BasePresenter> {

    public final List<CategoryFile> files = new ArrayList<>();
    public final Set<CategoryFile> selected = new HashSet<>();
    public PhotoGridAdapter adapter;
    public Button hideButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Expected before bindViews, as it does not notify the adapter; list must not be null, since
     * addAll is called on it directly.
     */
    public void setFiles(List<CategoryFile> list) {
        files.clear();
        files.addAll(list);
        selected.clear();
    }

    @Override
    public void bindViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.photo_list);
        hideButton = view.findViewById(R.id.photo_hide);
        // The adapter holds these same files and selected objects, so toggles made here show once
        // the cell is rebound.
        adapter = new PhotoGridAdapter(files, selected, this::onPhotoClick);
        adapter.showChecks = true;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        hideButton.setOnClickListener(v -> hide());
        showCount();
    }

    public void onPhotoClick(int position) {
        CategoryFile file = files.get(position);
        if (!selected.remove(file)) {
            selected.add(file);
        }
        // Only the tapped cell is rebound, as no other photo's state changed.
        adapter.notifyItemChanged(position);
        showCount();
    }

    public void showCount() {
        // Disabled at zero, so hide only runs from the button with at least one photo chosen.
        hideButton.setEnabled(!selected.isEmpty());
        hideButton.setText(getString(R.string.photo_hide_count, selected.size()));
    }

    public void hide() {
        ArrayList<CategoryFile> chosen = new ArrayList<>();
        // Walking files instead of the set keeps the chosen photos in grid order.
        for (CategoryFile file : files) {
            if (selected.contains(file)) {
                chosen.add(file);
            }
        }
        EventBus.post(new PhotosChosenEvent(chosen));
        requireActivity().finish();
    }
}

/*
 * Shows the vault's photos in a three-column grid and runs an edit mode that picks photos to
 * unhide or delete. The files list and selected set are shared by reference with PhotoGridAdapter,
 * so every change is followed by refresh, which redraws the grid and shows or hides the edit bar.
 * Unhide and delete ask through ConfirmDialog, then hand the chosen photos to PhotoManagerImpl
 * with an EditDoneCallback that ends edit mode and posts RefreshEvent.
 */
package lib.shared.photo;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import com.briveto.photomodule.PrivacyDetailActivity;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.PrivatePhotoDetailsModel;

import app.core.base.event.EventBus;
import lib.shared.base.util.ThreadHelper;
import lib.shared.photo.adapter.PhotoGridAdapter;
import lib.shared.photo.dialog.ConfirmDialog;
import lib.shared.photo.event.PhotosChosenEvent;
import lib.shared.photo.event.RefreshEvent;
import lib.shared.photo.manager.PhotoManager;
import lib.shared.photo.manager.PhotoManagerImpl;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The hidden photos of the private album. A tap opens the viewer; in edit mode taps choose photos,
 * which the bar below unhides or deletes, and its cancel leaves edit mode. The photos picked in
 * PrivacyPhotoAddActivity come here and go on to the listener to be hidden.
 */
public class AlbumFragment extends BaseFragment<BasePresenter> {

    /**
     * Must be set through setListener before any edit-mode tap, cancel or PhotosChosenEvent, since
     * those paths call it directly.
     */
    public interface Listener {
        /** true when every photo is chosen. */
        void onEditModeChanged(boolean isEditMode);

        void onCancel();

        void onPhotosAdded(ArrayList<CategoryFile> files);
    }

    public Listener listener;
    public final List<CategoryFile> files = new ArrayList<>();
    /**
     * Read by PhotoGridAdapter to draw each check; emptied by setFiles, selectAll(false) and
     * endEdit.
     */
    public final Set<CategoryFile> selected = new HashSet<>();
    public boolean editMode;
    public PhotoGridAdapter adapter;
    public RecyclerView recyclerView;
    public View editBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.album_list);
        editBar = view.findViewById(R.id.album_edit_bar);
        // Unhide and delete share confirm; the boolean picks movePhotos over deletePhotos once the
        // dialog is confirmed.
        view.findViewById(R.id.album_unhide).setOnClickListener(v -> confirm(R.string.dialog_move_title, R.string.dialog_move_desc, true));
        view.findViewById(R.id.album_delete).setOnClickListener(v -> confirm(R.string.dialog_delete_title, R.string.dialog_delete_desc, false));
        view.findViewById(R.id.album_cancel).setOnClickListener(v -> endEdit());
    }

    @Override
    public void initView() {
        // The adapter gets the fragment's own files and selected, so later edits reach it through
        // refresh.
        adapter = new PhotoGridAdapter(files, selected, this::onPhotoClick);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** null or empty: nothing hidden. */
    public void setFiles(List<CategoryFile> list) {
        files.clear();
        if (list != null) {
            files.addAll(list);
        }
        // A new list drops the selection but leaves editMode as it was.
        selected.clear();
        refresh();
    }

    public void startEdit() {
        editMode = true;
        refresh();
    }

    public void selectAll(boolean all) {
        selected.clear();
        if (all) {
            // Example: with 12 photos, true fills the set to 12 and false empties it; the listener
            // is not told either way.
            selected.addAll(files);
        }
        refresh();
    }

    public void onPhotoClick(int position) {
        if (!editMode) {
            PrivacyDetailActivity.launch(context, new PrivatePhotoDetailsModel(position, files));
            return;
        }
        CategoryFile file = files.get(position);
        // remove returns false when the photo was not chosen, so one call toggles: chosen photos
        // drop out, others are added.
        if (!selected.remove(file)) {
            selected.add(file);
        }
        refresh();
        // Example: 5 photos with 4 chosen, tapping the fifth gives 5 == 5 and reports true;
        // tapping it again reports false.
        listener.onEditModeChanged(selected.size() == files.size());
    }

    public void endEdit() {
        editMode = false;
        selected.clear();
        refresh();
        listener.onEditModeChanged(false);
        listener.onCancel();
    }

    public void confirm(int title, int desc, boolean unhide) {
        // Nothing chosen means no dialog at all.
        if (selected.isEmpty()) {
            return;
        }
        // Copied in grid order when the button is tapped, so later taps while the dialog is open
        // do not change what gets moved or deleted.
        List<CategoryFile> chosen = new ArrayList<>();
        for (CategoryFile file : files) {
            if (selected.contains(file)) {
                chosen.add(file);
            }
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(getString(title), getString(desc), () -> {
            PhotoManager manager = new PhotoManagerImpl(context);
            EditDoneCallback done = new EditDoneCallback();
            if (unhide) {
                manager.movePhotos(chosen, done);
            } else {
                manager.deletePhotos(chosen, done);
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onPhotosChosen(PhotosChosenEvent event) {
        // PhotoListFragment.hide posts this event; the photos go on to the listener unchanged and
        // in album order.
        listener.onPhotosAdded(event.files);
    }

    public void refresh() {
        // Returns early before initView, when adapter is not yet set; initView's own refresh then
        // draws whatever was set.
        if (adapter == null) {
            return;
        }
        adapter.showChecks = editMode;
        adapter.notifyDataSetChanged();
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /** After the chosen photos were unhidden or deleted: edit mode ends and the album reloads. */
    public class EditDoneCallback implements PhotoManager.MoveCallback, PhotoManager.DeleteCallback {

        @Override
        public void onTaskStarted() {
            showLoading();
        }

        @Override
        public void onMoved() {
            // runOnMain lets these be called from any thread; done always runs on the main one.
            ThreadHelper.runOnMain(this::done);
        }

        @Override
        public void onDeleted() {
            ThreadHelper.runOnMain(this::done);
        }

        public void done() {
            hideLoading();
            // endEdit touches the views, so it is skipped once the fragment's view is gone;
            // hideLoading still runs.
            if (getView() != null) {
                endEdit();
            }
            // Posted even without a view, so the album reloads after the operation in every case.
            EventBus.post(new RefreshEvent());
        }
    }
}

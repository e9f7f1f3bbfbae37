/*
 * Scans external storage on an io thread for folders holding image files and lists each folder as
 * an album. findAlbums works in three steps: collect walks the tree, each folder's photos are
 * sorted newest first, then folders are ordered by their newest photo. The result replaces albums
 * on the main thread, and AlbumAdapter binds each album's first photo as its cover, its folder
 * name and a plural photo count.
 */
package lib.shared.photo;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;
import com.bumptech.glide.Glide;

import io.reactivex.schedulers.Schedulers;
import lib.shared.base.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The albums of the device's storage: each folder that holds photos, with its newest photo, name
 * and count; the newest album first. A tap hands the album's photos to the listener.
 */
public class AlbumListFragment extends BaseFragment<BasePresenter> {

    public interface Listener {
        void onAlbumSelected(List<CategoryFile> files);
    }

    public static class Album {
        public final String name;
        public final List<CategoryFile> files;

        public Album(String name, List<CategoryFile> files) {
            this.name = name;
            this.files = files;
        }
    }

    /**
     * Matched against the lowercased text from the last dot, so case in the file name does not
     * matter.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");

    public Listener listener;
    public final List<Album> albums = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.album_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AlbumAdapter());
    }

    @Override
    public void initData() {
        showLoading();
        File root = Environment.getExternalStorageDirectory();
        // The walk reads the disk, so it runs on an io thread and only the list swap and redraw go
        // back to the main thread.
        Schedulers.io().scheduleDirect(() -> {
            List<Album> found = findAlbums(root);
            ThreadHelper.runOnMain(() -> {
                hideLoading();
                // The scan can outlast the fragment's view; results are then dropped, though the
                // loading indicator is still hidden.
                if (getView() != null) {
                    albums.clear();
                    albums.addAll(found);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * The photo folders under root (hidden folders and the apps' Android folder left out).
     */
    public static List<Album> findAlbums(File root) {
        // Keyed by each photo's parent directory; a folder only gets an entry when it holds at
        // least one image, so every list below is non-empty and get(0) always has an element.
        Map<File, List<File>> byFolder = new LinkedHashMap<>();
        // Only the Android folder directly under root is skipped; a folder named Android deeper
        // down is scanned.
        collect(root, new File(root, "Android"), byFolder);
        List<List<File>> folders = new ArrayList<>(byFolder.values());
        for (List<File> photos : folders) {
            // Descending by lastModified: times 300, 100, 200 become 300, 200, 100.
            photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        // Albums compare by their first photo, which the sort above made the newest, so the album
        // with the latest photo comes first.
        folders.sort((a, b) -> Long.compare(b.get(0).lastModified(), a.get(0).lastModified()));
        List<Album> albums = new ArrayList<>();
        for (List<File> photos : folders) {
            List<CategoryFile> files = new ArrayList<>();
            for (File photo : photos) {
                files.add(new CategoryFile(photo.getAbsolutePath()));
            }
            // The name is the folder's own name, not its path, so same-named folders in different
            // places show as separate albums with equal names.
            albums.add(new Album(photos.get(0).getParentFile().getName(), files));
        }
        return albums;
    }

    private static void collect(File dir, File skip, Map<File, List<File>> byFolder) {
        // listFiles gives null for an unreadable path or a non-directory; such a path contributes
        // nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".") || child.equals(skip)) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, skip, byFolder);
            } else if (isImage(child.getName())) {
                // Images are keyed by dir, the folder they sit in directly, not by any folder
                // higher up the walk.
                byFolder.computeIfAbsent(dir, d -> new ArrayList<>()).add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 rejects names with no dot and names whose only dot is the first character;
        // IMG_1.JPG gives .jpg and matches, while archive.jpg.zip gives .zip and does not.
        return dot > 0 && IMAGE_TYPES.contains(name.substring(dot).toLowerCase(Locale.US));
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Album album = albums.get(position);
            // The cover is the album's first file, the newest after findAlbums' sort.
            Glide.with(holder.cover).load(album.files.get(0).getFile()).centerCrop().into(holder.cover);
            holder.name.setText(album.name);
            // The size is passed twice: once to pick the plural form, once as the format argument.
            holder.count.setText(getResources().getQuantityString(R.plurals.photo_count, album.files.size(), album.files.size()));
            holder.itemView.setOnClickListener(v -> listener.onAlbumSelected(album.files));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView cover;
            public final TextView name;
            public final TextView count;

            public Holder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.album_cover);
                name = itemView.findViewById(R.id.album_name);
                count = itemView.findViewById(R.id.album_count);
            }
        }
    }
}

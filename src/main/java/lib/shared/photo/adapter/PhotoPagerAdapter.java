/*
 * Backs a ViewPager with one full-size ImageView per CategoryFile in its own list, loading each
 * image through Glide and passing taps and long presses to a Listener with the page's position and
 * the current page count. setData replaces the list. Because getItemPosition always answers
 * POSITION_NONE, every page is thrown away and built again on a change, so the positions captured
 * in the click handlers stay in step with the list.
 */
package lib.shared.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.briveto.photomodule.data.CategoryFile;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the hidden-photo viewer: one photo each, fitted to the screen. Pages are rebuilt on
 * every change of the data, so a removed photo's page goes.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public interface Listener {
        void onItemClick(CategoryFile file, int position, int total);

        void onItemLongClick(CategoryFile file, int position, int total);
    }

    public final Context context;
    public final List<CategoryFile> data = new ArrayList<>();
    public Listener listener;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the files rather than keeping the caller's list, so the pager only changes through
     * this call.
     */
    public void setData(List<CategoryFile> files) {
        data.clear();
        data.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the pager.
     */
    public List<CategoryFile> getData() {
        return data;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryFile file = data.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            if (listener != null) {
                // total is read at tap time, while position was fixed when the page was built.
                listener.onItemClick(file, position, data.size());
            }
        });
        image.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(file, position, data.size());
            }
            // Returning true consumes the long press, so the click handler does not also fire.
            return true;
        });
        Glide.with(context).load(file.getFile()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

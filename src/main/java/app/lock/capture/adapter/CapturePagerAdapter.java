/*
 * Supplies ViewPager pages for capture records. Each page shows the app icon and name, the
 * formatted time, and the captured image, which gets the same landscape-rotation choice as the
 * list adapter. setItems replaces the list contents and removeItem deletes one entry; both call
 * notifyDataSetChanged. While any items remain, getItemPosition reports every page as gone, so the
 * pager destroys and re-creates each page from the current list. A page is the inflated view
 * itself: isViewFromObject compares it by identity, and destroyItem removes it from the container.
 */
package app.lock.capture.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.briveto.base.BaseApplication;
import com.feature.lock.photo.model.CaptureInfo;
import app.util.InstalledApps;
import app.util.RotateTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.module.applockmodule.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CapturePagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount is 0 until setItems copies elements in; changes the caller later
     * makes to its own list are not seen here.
     */
    public List<CaptureInfo> items = new ArrayList<>();
    public Context appContext;
    public final LayoutInflater inflater;
    public Calendar calendar = Calendar.getInstance();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm   MM\\dd\\yyyy");
    public RequestOptions requestOptions = (new RequestOptions()).centerCrop();
    public RotateTransform rotatedTransform;
    public RotateTransform plainTransform;
    public BitmapFactory.Options boundsOptions;

    public CapturePagerAdapter(Context context) {
        // Both transforms take the application from BaseApplication, not the passed context.
        this.rotatedTransform = new RotateTransform(BaseApplication.getInstance(), -90.0F);
        this.plainTransform = new RotateTransform(BaseApplication.getInstance(), 0.0F);
        this.boundsOptions = new BitmapFactory.Options();
        // The application context serves icon and name lookups and Glide; the passed context is
        // used only for the inflater.
        this.appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The old contents are cleared before the new ones are added, so passing the same list object
     * as items would leave the list empty; a null data throws at addAll after the clear.
     */
    public void setItems(List<CaptureInfo> data) {
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes that
        // method's addView.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        List<CaptureInfo> list = this.items;
        // The field is public and not final, so a null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    // POSITION_NONE (-2) makes the pager rebuild its pages on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // With no items left, the default PagerAdapter answer (POSITION_UNCHANGED) is used
        // instead.
        return this.getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position must be inside items, or get throws.
        CaptureInfo item = this.items.get(position);
        // Inflated without attaching, so that the view is added once below and returned as the
        // page key.
        View view = this.inflater.inflate(R.layout.item_capture_details, container, false);
        ImageView content = view.findViewById(R.id.img_content);
        ImageView icon = view.findViewById(R.id.img_icon);
        icon.setImageDrawable(InstalledApps.INSTANCE.getAppIcon(this.appContext, item.getPkgName()));
        TextView name = view.findViewById(R.id.text_name);
        name.setText(InstalledApps.INSTANCE.getAppName(this.appContext, item.getPkgName()));
        this.calendar.setTimeInMillis(item.getTime());
        TextView date = view.findViewById(R.id.text_date);
        date.setText(this.dateFormat.format(this.calendar.getTime()));
        // Same bounds-only read as the list adapter: only a file wider than it is tall gets the
        // -90 degree transform.
        this.boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), this.boundsOptions);
        if (this.boundsOptions.outWidth > this.boundsOptions.outHeight) {
            this.requestOptions.transform(this.rotatedTransform);
        } else {
            this.requestOptions.transform(this.plainTransform);
        }

        // Because the Glide request is keyed to the application context, it does not follow the
        // pager's host lifecycle.
        RequestBuilder<Bitmap> builder = Glide.with(this.appContext).asBitmap();
        builder.load(item.getPath());
        builder.apply(this.requestOptions).into(content);
        container.addView(view);
        return view;
    }

    /**
     * An out-of-range pos throws. Otherwise, the notify call rebuilds every page, because
     * getItemPosition answers POSITION_NONE.
     */
    public void removeItem(int pos) {
        this.items.remove(pos);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so only identity counts.
        return view == object;
    }

}

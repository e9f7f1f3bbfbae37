/*
 * Binds each capture record to a list row with the app's icon and name (looked up from the
 * record's package name), a formatted timestamp, and the captured image loaded through Glide.
 * Before each image load, only the file's dimensions are read, and a shared RequestOptions gets
 * one of two rotation transforms built in the constructor: -90 degrees for landscape files and 0
 * for the rest. The Calendar, date format, options and bounds object are single instances reused
 * by every bind, so each call to convert overwrites what the previous one set.
 */
package app.lock.capture.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.briveto.base.BaseApplication;
import com.feature.lock.photo.model.CaptureInfo;
import app.util.InstalledApps;
import app.util.RotateTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.module.applockmodule.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class CaptureAdapter extends BaseQuickAdapter<CaptureInfo, BaseViewHolder> {
    public final Calendar calendar = Calendar.getInstance();
    /**
     * SimpleDateFormat treats a backslash as a literal character, so the pattern prints
     * hour:minute, three spaces, then month, day and year separated by single backslashes.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm   MM\\dd\\yyyy");
    public final RequestOptions requestOptions;
    public final RotateTransform rotatedTransform;
    public final RotateTransform plainTransform;
    /**
     * One Options object serves every bounds-only decode, and its width and height are overwritten
     * on each bind.
     */
    public final BitmapFactory.Options boundsOptions;

    public CaptureAdapter(List<? extends CaptureInfo> data) {
        // The list goes to the base adapter as given, and the null check on data runs only after
        // the super call.
        super(R.layout.item_capture, (List<CaptureInfo>) data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.requestOptions = (new RequestOptions()).centerCrop();
        Application app = BaseApplication.getInstance();
        // BaseApplication must already hold the application; a null app throws before any transform
        // exists.
        if (app == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Context appContext = app.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppHolder.app!!.applicationContext");
            this.rotatedTransform = new RotateTransform(appContext, -90.0F);
            app = BaseApplication.getInstance();
            if (app == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                appContext = app.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(appContext, "AppHolder.app!!.applicationContext");
                this.plainTransform = new RotateTransform(appContext, 0.0F);
                this.boundsOptions = new BitmapFactory.Options();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CaptureInfo item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Read only the image size to choose the rotation
        this.boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), this.boundsOptions);
        // Only a strictly wider image is rotated. For example, 1920x1080 gets the -90 transform,
        // while 1080x1920 or a square image gets the 0-degree one.
        if (this.boundsOptions.outWidth > this.boundsOptions.outHeight) {
            // The options object is shared, so the transform chosen here is the one the Glide
            // request at the end of this method applies.
            this.requestOptions.transform(this.rotatedTransform);
        } else {
            this.requestOptions.transform(this.plainTransform);
        }

        // The record's time is taken as epoch milliseconds and formatted through the shared
        // Calendar below.
        this.calendar.setTimeInMillis(item.getTime());
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        String pkgName = item.getPkgName();
        Intrinsics.checkExpressionValueIsNotNull(pkgName, "item.pkgName");
        // Icon and name both come from InstalledApps, using the adapter's context and the record's
        // package name.
        helper.setImageDrawable(R.id.img_icon, InstalledApps.INSTANCE.getAppIcon(context, pkgName));
        helper.setText(R.id.text_name, InstalledApps.INSTANCE.getAppName(context, pkgName));
        helper.setText(R.id.text_date, this.dateFormat.format(this.calendar.getTime()));
        // Loads the file path as a Bitmap and applies centerCrop plus the chosen rotation into
        // img_content.
        RequestBuilder<Bitmap> builder = Glide.with(this.mContext).asBitmap();
        builder.load(item.getPath());
        builder.apply(this.requestOptions).into((ImageView)helper.getView(R.id.img_content));
    }
}

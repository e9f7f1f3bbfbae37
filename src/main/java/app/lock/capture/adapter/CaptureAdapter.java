package app.lock.capture.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.common.AppHolder;
import app.lock.mvp.model.CaptureInfo;
import app.util.Placement;
import app.util.RotateTransform;

import c.f.a.c_2;
import c.f.a.g.a_2;
import c.f.a.g.f_2;
import c.f.a.j_2;
import c.g.a.a.a.g_2;
import c.g.a.a.a.i_2;

import com.module.applockmodule.R;

import g.c.b.h_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * One row per capture: app icon, app name, capture time and the picture. The calendar, formatter,
 * options and both transforms are shared by every bind.
 */
public final class CaptureAdapter extends g_2<CaptureInfo, i_2> {
    public final Calendar calendar = Calendar.getInstance();
    /**
     * The doubled backslashes are single literal backslashes in the pattern, so day parts are
     * split by backslashes, with three spaces after the time.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm   MM\\dd\\yyyy");
    public final f_2 requestOptions;
    public final RotateTransform rotatedTransform;
    public final RotateTransform plainTransform;
    public final BitmapFactory.Options boundsOptions;

    public CaptureAdapter(List<? extends CaptureInfo> data) {
        super(R.layout.item_capture, (List<CaptureInfo>) data);
        h_2.b(data, "data");
        a_2 centerCrop = (new f_2()).b();
        h_2.a(centerCrop, "RequestOptions()\n            .centerCrop()");
        this.requestOptions = (f_2) centerCrop;
        Application app = AppHolder.INSTANCE.getApp();
        // The application must already be set in AppHolder; a null app throws before any transform
        // exists.
        if (app == null) {
            h_2.a();
            throw null;
        } else {
            Context appContext = app.getApplicationContext();
            h_2.a(appContext, "AppHolder.app!!.applicationContext");
            // The -90 degree transform is applied to landscape images and the 0 degree one to all
            // others.
            this.rotatedTransform = new RotateTransform(appContext, -90.0F);
            app = AppHolder.INSTANCE.getApp();
            if (app == null) {
                h_2.a();
                throw null;
            } else {
                appContext = app.getApplicationContext();
                h_2.a(appContext, "AppHolder.app!!.applicationContext");
                this.plainTransform = new RotateTransform(appContext, 0.0F);
                this.boundsOptions = new BitmapFactory.Options();
            }
        }
    }

    @Override
    public void a(i_2 helper, CaptureInfo item) {
        h_2.b(helper, "helper");
        h_2.b(item, "item");
        // Read only the image size to choose the rotation
        this.boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), this.boundsOptions);
        // Only images strictly wider than tall get rotated; square and portrait ones stay as they
        // are.
        if ((float)this.boundsOptions.outWidth > this.boundsOptions.outHeight) {
            // The choice is written into the shared requestOptions, so it must come before the
            // load at the end of this bind.
            this.requestOptions.a(this.rotatedTransform);
        } else {
            this.requestOptions.a(this.plainTransform);
        }

        // The shared calendar is set per row and read only at the date line below.
        this.calendar.setTimeInMillis(item.getTime());
        int iconId = R.id.img_icon;
        Placement iconPlacement = Placement.INSTANCE;
        Context context = this.w;
        h_2.a(context, "mContext");
        String pkgName = item.getPkgName();
        h_2.a(pkgName, "item.pkgName");
        helper.a(iconId, iconPlacement.getAppIcon(context, pkgName));
        int nameId = R.id.text_name;
        Placement namePlacement = Placement.INSTANCE;
        context = this.w;
        h_2.a(context, "mContext");
        pkgName = item.getPkgName();
        h_2.a(pkgName, "item.pkgName");
        helper.a(nameId, namePlacement.getAppName(context, pkgName));
        helper.a(R.id.text_date, this.dateFormat.format(this.calendar.getTime()));
        j_2<Bitmap> builder = c_2.e(this.w).a();
        builder.a(item.getPath());
        builder.a(this.requestOptions).a((ImageView)helper.b(R.id.img_content));
    }
}

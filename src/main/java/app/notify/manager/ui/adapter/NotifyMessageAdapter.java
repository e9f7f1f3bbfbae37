/*
 * Binds each MessageEntry to a row that shows the app name, the message text, the installed app's
 * icon and a selection checkbox. Clicks on the row body and on the checkbox are registered as
 * child clicks, which the fragment's item-child listener tells apart by view id.
 */
package app.notify.manager.ui.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import notify.model.MessageEntry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.module.notifymodule.R;
import com.briveto.comm.widget.ImageCheckBox;

import java.util.List;

public class NotifyMessageAdapter extends BaseQuickAdapter<MessageEntry, BaseViewHolder> {

    public NotifyMessageAdapter(int layoutResId, @Nullable List<MessageEntry> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntry item) {
        Log.d("DDD","convert " + item.toString());
        helper.setText(R.id.notify_item_app_name, item.getAppName());
        helper.setText(R.id.notify_item_app_content, item.getContent());
        helper.setImageDrawable(R.id.notify_item_img, loadAppIcon(item.getPackageName()));
        helper.addOnClickListener(R.id.notify_item_layout);
        helper.addOnClickListener(R.id.notify_item_check_box);
        ImageCheckBox checkbox = helper.getView(R.id.notify_item_check_box);
        checkbox.setCheck(item.isSelected());
    }

    /**
     * Reads the icon through PackageManager; a package that is not installed is logged and falls
     * back to this app's launcher icon.
     */
    public Drawable loadAppIcon(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mContext.getResources().getDrawable(R.mipmap.ic_launcher);
    }
}

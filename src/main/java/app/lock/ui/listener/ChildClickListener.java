/*
 * Routes taps on the four icon slots of a main-screen row to activity.toggleLock. The slot's id
 * picks entry 0 to 3 of that row's lock list, and the row position is passed along. Taps on any
 * other child view do nothing.
 */
package app.lock.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.module.applockmodule.R;
import com.module.applockmodule.ui.main.AppLockMainActivity;

public class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final AppLockMainActivity activity;

    public ChildClickListener(AppLockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The position indexes activity.itemList directly, and the slot index must exist in that
        // row's getLockInfos, or get throws.
        if (viewId == R.id.img_icon0) {
            activity.toggleLock(activity.itemList.get(position).getLockInfos().get(0),position);
        } else if (viewId == R.id.img_icon1) {
            activity.toggleLock(activity.itemList.get(position).getLockInfos().get(1),position);
        } else if (viewId == R.id.img_icon2) {
            activity.toggleLock(activity.itemList.get(position).getLockInfos().get(2),position);
        } else if (viewId == R.id.img_icon3) {
            activity.toggleLock(activity.itemList.get(position).getLockInfos().get(3),position);
        }
    }
}

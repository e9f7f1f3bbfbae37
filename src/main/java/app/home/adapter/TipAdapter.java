package app.home.adapter;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.data.model.NavItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.notifymodule.utilsother.bgabadge.BGABadgeLinearLayout;

import notify.repository.NotifyRepositoryImpl;

import java.util.List;

/**
 * Each NavItem row in rv_tip_item pairs getIconRes() with tv_num and getName() with tv_title; the
 * annotation allows a null list.
 */
public class TipAdapter extends BaseQuickAdapter<NavItem, BaseViewHolder> {


    public TipAdapter(@Nullable List<NavItem> data) {
        super(R.layout.rv_tip_item, data);
    }


    @Override
    public void convert(BaseViewHolder helper, NavItem item) {
        helper.setImageResource(R.id.tv_num, item.getIconRes());
        helper.setText(R.id.tv_title, item.getName());
        // The notification cleaner's tile (id 5) shows how many notifications it holds.
        BGABadgeLinearLayout tile = (BGABadgeLinearLayout) helper.itemView;
        int count = item.getId() == 5 ? new NotifyRepositoryImpl(mContext).getMessageNum() : 0;
        if (count > 0) {
            tile.getBadgeViewHelper().showTextBadge(String.valueOf(count));
        } else {
            tile.getBadgeViewHelper().hiddenBadge();
        }
    }
}

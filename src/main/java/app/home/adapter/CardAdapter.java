/*
 * Binds each MainBean into a grid card whose icons, cover and detail line depend on getType() (0
 * to 3) and isHighlight(), and keeps the cover of every highlighted card pulsing. A card's pulse
 * is held both by the bean and as a tag on its cover view, so whichever is bound next, the bean or
 * the recycled view, can stop it. HomeFragment builds the adapter over
 * MainBean.Companion.getItems(), sets the highlight flags and detail strings in refreshCards, then
 * calls notifyDataSetChanged, which rebinds every card through convert.
 */
package app.home.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.data.model.MainBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class CardAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {

    public CardAdapter(List<MainBean> data) {
        super(R.layout.rv_main_item_grid, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final MainBean item) {
        //设置标题
        helper.setText(R.id.tvTitle, item.getTitleRes());
        // Types 0 to 3 are the virus, trash, boost and battery cards by their drawables; any other
        // type sets only the title, so icons and details stay as the recycled view last had them.
        switch (item.getType()) {
            case 0:
                // Highlighted cards show a cover image, the alert icon, the highlight colour and
                // the bean's own details string, which refreshCards fills; the four cases differ
                // only in drawables.
                if (item.isHighlight()) {
                    helper.setImageResource(R.id.iv_icon_cover, R.mipmap.icon_home_virus_cover);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_virus_alert);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_highlight));
                    helper.setText(R.id.tvDetails, item.getDetailsString());
                } else {
                    // The cover is cleared to transparent so a recycled view drops an earlier
                    // alert cover, and every type falls back to the shared home_card_header1_2
                    // text, ignoring getDetailsString().
                    helper.setImageResource(R.id.iv_icon_cover, android.R.color.transparent);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_virus);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_normal));
                    helper.setText(R.id.tvDetails, R.string.home_card_header1_2);
                }
                break;
            case 1:
                if (item.isHighlight()) {
                    helper.setImageResource(R.id.iv_icon_cover, R.mipmap.icon_home_trash_cover);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_trash_alert);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_highlight));
                    helper.setText(R.id.tvDetails, item.getDetailsString());
                } else {
                    helper.setImageResource(R.id.iv_icon_cover, android.R.color.transparent);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_trash);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_normal));
                    helper.setText(R.id.tvDetails, R.string.home_card_header1_2);
                }
                break;
            case 2:
                if (item.isHighlight()) {
                    helper.setImageResource(R.id.iv_icon_cover, R.mipmap.icon_home_boost_cover);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_boost_alert);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_highlight));
                    helper.setText(R.id.tvDetails, item.getDetailsString());
                } else {
                    helper.setImageResource(R.id.iv_icon_cover, android.R.color.transparent);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_boost);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_normal));
                    helper.setText(R.id.tvDetails, R.string.home_card_header1_2);
                }
                break;
            case 3:
                if (item.isHighlight()) {
                    helper.setImageResource(R.id.iv_icon_cover, R.mipmap.icon_home_battery_cover);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_battery_alert);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_highlight));
                    helper.setText(R.id.tvDetails, item.getDetailsString());
                } else {
                    helper.setImageResource(R.id.iv_icon_cover, android.R.color.transparent);
                    helper.setImageResource(R.id.ivIcon, R.mipmap.icon_home_battery);
                    helper.setTextColor(R.id.tvDetails, mContext.getResources().getColor(R.color.card_normal));
                    helper.setText(R.id.tvDetails, R.string.home_card_header1_2);
                }
                break;
        }

        final ImageView mImageView = helper.getView(R.id.iv_icon_cover);
        // A recycled view first stops the pulse of the card it showed before.
        Object pulse = mImageView.getTag(R.id.iv_icon_cover);
        if (pulse != null) {
            ((AnimatorSet) pulse).cancel();
        }
        if (item.isHighlight()) {
            // Each bind starts a new set, so rebinds do not pile animators into the old one.
            item.getAnimatorSet().cancel();
            item.animatorSet = new AnimatorSet();
            // The tag under the cover's id is what the check above reads when this view is later
            // bound to another bean.
            mImageView.setTag(R.id.iv_icon_cover, item.getAnimatorSet());
            // ObjectAnimator finds setScaleX from the property name; 0.8 to 1.2 swings the cover
            // between 80% and 120% of its laid-out size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "ScaleX", 0.8f, 1.2f);
            // With INFINITE and RESTART, each cycle jumps back to 0.8. The set runs until the next
            // bind, cancel() below or HomeFragment.onDestroy.
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleX.setRepeatMode(ObjectAnimator.RESTART);

            // The same range and repeat settings on ScaleY keep both axes in step, so the cover
            // scales evenly.
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "ScaleY", 0.8f, 1.2f);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatMode(ObjectAnimator.RESTART);

            // Duration and interpolator set on the AnimatorSet apply to both children, so each 0.8
            // to 1.2 cycle takes 800 ms and eases in and out.
            item.getAnimatorSet().setDuration(800);
            item.getAnimatorSet().playTogether(scaleX, scaleY);
            item.getAnimatorSet().setInterpolator(new AccelerateDecelerateInterpolator());
            item.getAnimatorSet().start();
        } else {
            // A bean that is no longer highlighted stops any pulse left from its earlier
            // highlighted binds.
            item.getAnimatorSet().cancel();
        }
    }

}

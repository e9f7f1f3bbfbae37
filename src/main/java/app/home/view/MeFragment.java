/*
 * Builds the Me tab from stored counters. On each resume it reads the days since first use, the
 * privacy protection count and the cleaned junk size from PrefsHelper and renders them as styled
 * text. The three refresh methods share one pattern: put the number into a string, then style it
 * in two passes with TextHighlighter, passing 20dp for the number and 12dp for the rest. Clicks
 * open About or Settings, or navigate with FragmentUtils, and the LockView callbacks and initData
 * are left empty.
 */
package app.home.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.AboutActivity;

import app.ui.main.LockView;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import app.util.FragmentUtils;
import app.common.DimensionUtils;
import app.common.EventTracker;
import app.common.PrefsHelper;
import app.common.TextHighlighter;

import misc.util.date.DateUtils;

import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.ui.main.SettingActivity;
import com.briveto.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The "Me" tab: days protected, privacy protections and junk cleaned, with About and Settings.
 */
public class MeFragment extends BaseFragment<BasePresenter> implements LockView, View.OnClickListener {
    /**
     * Set in initView and null before it runs.
     */
    public TextView dayText,countText,sizeText;


    @Override
    public BasePresenter createPresenter() {
        // No presenter; the tab reads its values straight from PrefsHelper.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment2_layout;
    }


    @Override
    public void initView(View view) {
        // The refresh methods called from onResume write to these three views.
        dayText=view.findViewById(R.id.day_text_view);
        countText=view.findViewById(R.id.environmental_text);
        sizeText=view.findViewById(R.id.size_text);
        view.findViewById(R.id.about_btn).setOnClickListener(this);
        view.findViewById(R.id.nav_setting).setOnClickListener(this);
        view.findViewById(R.id.app_data_card).setOnClickListener(this);
    }

    @Override
    public void showLockedApps(List<CommLockInfo> list) {

    }

    @Override
    public void setLockedCount(int i) {

    }

    @Override
    public void setLockState(int i) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.about_btn:
                startActivity(new Intent(context , AboutActivity.class));
                break;
            case R.id.nav_setting:

                //                设置
                startActivity(new Intent(context, SettingActivity.class));
                // Only the settings click is tracked; the About and data-card clicks are not.
                EventTracker.trackEvent(context, EventTracker.clickSetting);
                break;
            case R.id.app_data_card:
             // Goes to whichever screen FragmentUtils.DEFAULT_TARGET selects.
             FragmentUtils.navigate(context,FragmentUtils.DEFAULT_TARGET);
                break;
        }
    }

    /**
     * Refreshes all three texts on every resume so values changed on other screens show when
     * returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDayText();
        refreshCountText();
        refreshSizeText();
    }

    public final void refreshSizeText() {
        // US symbols give '.' as the decimal separator here, whatever the device's locale.
        // "#.#" keeps at most one decimal digit and drops a trailing zero, e.g. 2.46 shows as
        // "2.5" and 3.0 shows as "3".
        DecimalFormat mFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        String formattedSize = "0";
        // Values below 0.1, negatives included, show as "0" instead of being formatted.
        if (!(PrefsHelper.getJunkRamClean(context) < 0.1d)) {
            formattedSize = mFormat.format(PrefsHelper.getJunkRamClean(context));
        }
        // The number span is applied first, then the " G" suffix is styled on that result.
        CharSequence styledText = TextHighlighter.highlightText(TextHighlighter.highlightText(formattedSize + " G", formattedSize, DimensionUtils.dpToPx(context, 20f), Color.parseColor("#50555e"), Color.WHITE, 18), " G", DimensionUtils.dpToPx(context, 12f), Color.parseColor("#50555e"), 2, 18);
        sizeText.setText(styledText);
    }

    public final void refreshCountText() {
        int protectedCount = PrefsHelper.getPrivacyProtection(context);
        // 0 or 1 picks home_protected1, 2 or more picks home_protected2.
        int resid = protectedCount < 2 ? R.string.home_protected1 : R.string.home_protected2;
        // The first pass styles the number inside the formatted string. The second styles the text
        // the resource yields with an empty argument, which is its wording without the number.
        CharSequence styledText = TextHighlighter.highlightText(TextHighlighter.highlightText(getString(resid, protectedCount + ""), protectedCount + "", DimensionUtils.dpToPx(context, 20f), Color.parseColor("#50555e"), Color.WHITE, 18), getString(resid, ""), DimensionUtils.dpToPx(context, 12f), Color.parseColor("#50555e"), 2, 18);
        countText.setText(styledText);
    }

    public final void refreshDayText() {
        // Adds 1 so the day of first use counts as day 1, e.g. first use yesterday gives 2.
        long daysUsed = DateUtils.daysBetween(DateUtils.toDay(PrefsHelper.getFirstUsingTime(BaseApplication.getInstance())), DateUtils.toDay(System.currentTimeMillis())) + 1;
        // First use today gives day 1 and picks home_safe_text1; day 2 and later pick
        // home_safe_text2.
        int resid = daysUsed < 2 ? R.string.home_safe_text1 : R.string.home_safe_text2;
        // Uses the same two-pass styling as refreshCountText, with daysUsed as the number.
        CharSequence styledText = TextHighlighter.highlightText(TextHighlighter.highlightText(getString(resid, daysUsed + ""), daysUsed + "", DimensionUtils.dpToPx(context, 20f), Color.parseColor("#50555e"), Color.WHITE, 18), getString(resid, ""), DimensionUtils.dpToPx(context, 12f), Color.parseColor("#50555e"), 2, 18);
        dayText.setText(styledText);
    }
}

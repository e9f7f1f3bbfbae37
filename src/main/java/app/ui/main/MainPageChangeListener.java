/*
 * Mirrors page changes back onto the bottom navigation bar, the opposite direction to
 * BottomTabListener, and picks the status bar color per page. Page 0 uses
 * MainActivity.defaultTabColor, page 1 uses lock_screen_bkg, and every later page uses
 * main_bg_color.
 */
package app.ui.main;

import androidx.viewpager.widget.ViewPager;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener{
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection acts; the scroll callbacks do nothing.
        activity.bottomNavigationBar.selectTab(position);
        if(position == 0) {
            activity.setStatusBarColor(MainActivity.defaultTabColor);
        } else if(position == 1) {
            activity.setStatusBarColor(R.color.lock_screen_bkg);
        } else {
            activity.setStatusBarColor(R.color.main_bg_color);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

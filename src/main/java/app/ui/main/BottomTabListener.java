package app.ui.main;

import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity1;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class BottomTabListener implements BottomNavigationBar.OnTabSelectedListener {
    public final MainActivity1 activity;

    public BottomTabListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.viewPager.setCurrentItem(position);
        if (position == 1) {
            activity.badgeFirst.hide(true);
        } else if (position == 2) {
            activity.badgeSecond.hide(true);
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }
}

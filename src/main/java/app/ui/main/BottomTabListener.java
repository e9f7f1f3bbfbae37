package app.ui.main;

import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity1;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class BottomTabListener implements BottomNavigationBar.OnTabSelectedListener {
    public final MainActivity1 activity;

    public BottomTabListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.viewPager.setCurrentItem(position);
        if (position == 1) {
            activity.badgeFirst.a(true);
        } else {
            activity.badgeSecond.a(true);
        }
    }

    @Override
    public void b(int position) {

    }

    @Override
    public void c(int position) {

    }
}

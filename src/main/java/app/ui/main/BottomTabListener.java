/*
 * Keeps the main ViewPager in step with the bottom navigation bar. Selecting a tab shows the page
 * at the same index, and opening tab 1 or tab 2 hides that tab's badge on MainActivity.
 */
package app.ui.main;

import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class BottomTabListener implements BottomNavigationBar.OnTabSelectedListener {
    public final MainActivity activity;

    public BottomTabListener(MainActivity activity) {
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

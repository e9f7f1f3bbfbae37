/*
 * Runs the cleaning animation. It styles the host activity's toolbar, hands the collected package
 * names to BlackHoleView, and listens for its progress and finish callbacks. Progress updates a
 * countdown of apps left with a singular or plural caption, and finishing asks the activity for
 * its end page.
 */
package app.battery.ui;

import android.view.View;
import android.widget.TextView;

import com.app.base.ui.mvp.BaseFragment;
import com.app.battery.ui.model.AppItem;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.batterymodule.R;
import com.briveto.batterymodule.widget.BlackHoleView;

import java.util.ArrayList;

public class ScanFragment extends BaseFragment<ScanPagePresenterImpl> implements ScanPageView, BlackHoleView.AnimationListener {

    public BlackHoleView blackHoleView;
    /**
     * Despite its name, this list holds package names, filled by addAppNames.
     */
    public ArrayList<String> appNames = new ArrayList<>();
    public TextView appNameText;
    public TextView countText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_battery_clean;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        blackHoleView = view.findViewById(R.id.battery_black_hole_view);
        appNameText = view.findViewById(R.id.battery_application);
        countText = view.findViewById(R.id.battery_loading_app_size);
    }

    @Override
    public void initData() {
        if (context instanceof BatteryScanActivity) {
            ((BatteryScanActivity) context).toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            ((BatteryScanActivity) context).toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            ((BatteryScanActivity) context).toolbar.setNavigationIcon(R.mipmap.ic_back_img);
            ((BatteryScanActivity) context).toolbar.setTitleTextColor(getResources().getColor(R.color.common_eighty_seven_black));
            ((BatteryScanActivity) context).setStatusBarColor(R.color.white);
        }
        blackHoleView.setOnAnimationListener(this);
        blackHoleView.setIcons(appNames);
        countText.setText("0");
    }

    @Override
    public ScanPagePresenterImpl createPresenter() {
        return new ScanPagePresenterImpl();
    }

    public void addAppNames(ArrayList<AppItem> items) {
        for (AppItem item : items) {
            appNames.add(item.getPackageName());
        }
    }

    @Override
    public void onProgress(int position) {
        try {
            // Example: with 5 names, position 3 shows "2" with the plural caption; positions 4 and
            // 5 use the singular caption.
            int appLeft = appNames.size() - position;
            countText.setText(appLeft + "");
            appNameText.setText(appLeft == 0 || appLeft == 1 ? R.string.battery_loading_layout_des_single : R.string.battery_loading_layout_des);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Only a BatteryScanActivity host receives the end-page call; other hosts get nothing.
        if (context instanceof BatteryScanActivity) {
            ((BatteryScanActivity) context).showEndPage();
        }
    }
}

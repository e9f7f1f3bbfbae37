/*
 * Computes the figures for the result screen from the selected rows. It returns the count of
 * selected items, and it pushes their summed battery minutes to the view as hour and minute
 * strings.
 */
package app.battery.ui;

import android.content.Context;

import java.util.ArrayList;

import com.app.base.ui.mvp.BasePresenter;
import com.app.battery.ui.model.AppItem;

public class ResultPresenterImpl extends BasePresenter<ResultView> implements ResultPresenter {

    @Override
    public void attachView(Context context, ResultView view) {
        super.attachView(context, view);
    }

    public void updateTotals(ArrayList<AppItem> items) {
        int batteryMin = 0;
        for (AppItem item : items) {
            if (item.isSelected()) {
                batteryMin += item.getBatteryMinutes();
            }
        }

        // Example: 135 selected minutes give hour 2 as "02" and minute 15 as "15"; no selection
        // gives "00" and "00".
        int hour = batteryMin / 60;
        if (hour < 10) {
            view.setHours("0" + hour);
        } else {
            view.setHours("" + hour);
        }

        int minute = batteryMin % 60;
        if (minute < 10) {
            view.setMinutes("0" + minute);
        } else {
            view.setMinutes("" + minute);
        }
    }

    public int countSelected(ArrayList<AppItem> items) {
        int count = 0;
        for (AppItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }
}

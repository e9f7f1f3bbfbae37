/*
 * View contract through which the result presenter sets the hour and minute strings.
 */
package app.battery.ui;

import com.app.base.ui.mvp.contract.IView;

public interface ResultView extends IView {
    void setHours(String mPowerHour);

    void setMinutes(String mPowerMinute);
}

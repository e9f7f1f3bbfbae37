/*
 * View contract for the scan screen; showResults receives the list of scanned AppItems.
 */
package app.battery.scan;

import com.app.base.ui.mvp.contract.IView;
import com.app.battery.ui.model.AppItem;

import java.util.ArrayList;

public interface ScanView extends IView {
    void showResults(ArrayList<AppItem> result);
}

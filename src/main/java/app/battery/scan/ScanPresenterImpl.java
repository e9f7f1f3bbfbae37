/*
 * Drives the app scan for a ScanView. attachView creates the scanner and an empty results list,
 * and startScan hands an AppScanTask to ThreadUtils.execute. That task and its ResultDeliverTask
 * reach the fields through the static accessors. needScan and markOptimized share the stored
 * optimization time with ResultFragment, which writes the same preference.
 */
package app.battery.scan;

import android.content.Context;

import app.common.PrefsHelper;

import com.app.base.ui.mvp.BasePresenter;
import com.app.base.ui.mvp.contract.IView;
import com.app.base.util.ThreadUtils;
import com.app.battery.ui.model.AppItem;
import com.app.battery.ui.model.AppScanner;
import com.app.battery.ui.model.AppScannerImpl;

import java.util.ArrayList;

public class ScanPresenterImpl extends BasePresenter<ScanView> implements ScanPresenter {

    public AppScanner scanner;
    public ArrayList<AppItem> results;
    public long lastScanTime = 0;

    /**
     * How long an optimization holds: the home screen too offers the battery saver again after 4
     * hours.
     */
    public static final int OPTIMIZED_HOURS = 4;

    @Override
    public void attachView(Context context, ScanView view) {
        super.attachView(context, view);
        scanner = new AppScannerImpl(context);
        results = new ArrayList<>();
    }

    /**
     * A scan is due unless the battery was optimized within the last OPTIMIZED_HOURS hours.
     */
    public boolean needScan() {
        // With the 4-hour window, at least 14,400,000 ms must have passed since the stored time.
        return System.currentTimeMillis() - PrefsHelper.getStartBatterTime(context) >= OPTIMIZED_HOURS * 60 * 60 * 1000L;
    }

    public void markOptimized() {
        PrefsHelper.setStartBatterTime(context, System.currentTimeMillis());
    }

    public void startScan() {
        // attachView must come first, because the task calls the scanner without a null check.
        ThreadUtils.execute(new AppScanTask(this));
    }

    public boolean isScanning() {
        return scanner != null && scanner.isScanning();
    }

    public void stopScan() {
        // Unlike isScanning, this has no null check, so it also needs attachView to have run.
        scanner.stopScan();
    }

    /**
     * These static accessors give AppScanTask and ResultDeliverTask access to the presenter's
     * fields.
     */
    public static long getLastScanTime(ScanPresenterImpl presenter) {
        return presenter.lastScanTime;
    }

    public static AppScanner getScanner(ScanPresenterImpl presenter) {
        return presenter.scanner;
    }

    public static Context getContext(ScanPresenterImpl presenter) {
        return presenter.context;
    }

    public static ArrayList getResults(ScanPresenterImpl presenter) {
        return presenter.results;
    }

    public static IView getView(ScanPresenterImpl presenter) {
        return presenter.view;
    }

    public static long setLastScanTime(ScanPresenterImpl presenter, long time) {
        presenter.lastScanTime = time;
        return time;
    }
}

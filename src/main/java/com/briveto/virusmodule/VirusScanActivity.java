/*
 * Owns the app scanner and the APK scanner for the screen's whole life. initViews() creates and
 * starts both and gives them to the scan page and later the result page; onDestroy() stops them.
 * Pages take turns in the one container through showPage(), and the result page calls back through
 * ResultListener for the header color and for Fix.
 */
package com.briveto.virusmodule;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.callback.AdManager;
import app.core.virus.scan.ApkScanner;
import app.core.virus.scan.VirusScanner;
import app.scan.model.AppScanItem;
import app.scan.ui2.ScanEndFragment;
import app.scan.ui2.ScanResultFragment;
import app.scan.ui2.VirusScanFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.base.ui.mvp.BasePresenter;
import com.briveto.comm.ui.BaseResultActivity;

/**
 * The virus scan: the scan page counts up while the installed apps and the APK files on storage
 * are checked, then shows the end page when nothing was found, or the result page, whose Fix
 * leads to the end page too.
 */
@Route(path = "/virusmodule/virusscanactivity")
public class VirusScanActivity extends BaseResultActivity<BasePresenter>
        implements ScanResultFragment.ResultListener {

    public VirusScanner virusScanner;
    /**
     * Both are null until initViews() runs, which onResume() and onDestroy() check for.
     */
    public ApkScanner apkScanner;
    public boolean paused;
    /**
     * The last color resource applied. It starts at 0, which no resource id has, so the first call
     * always applies.
     */
    public int themeColor;

    @Override
    public String getBarTitle() {
        return getString(R.string.virus_scan_title);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setThemeColor(R.color.scan_theme_color);
        virusScanner = new VirusScanner(this);
        apkScanner = new ApkScanner();
        virusScanner.start();
        // Both start before the scan page gets them, so the page receives scanners that are
        // already working.
        apkScanner.start();
        VirusScanFragment scanFragment = new VirusScanFragment();
        scanFragment.setScanResults(virusScanner, apkScanner);
        // Added rather than replaced because the container is still empty; later pages replace it.
        fragmentManager.beginTransaction().add(getContainerId(), scanFragment).commitAllowingStateLoss();
        AdManager.loadNative();
    }

    public void showSafeResult() {
        showPage(new ScanEndFragment());
    }

    public void showRiskResult() {
        ScanResultFragment resultFragment = new ScanResultFragment();
        resultFragment.setScanData(virusScanner, apkScanner);
        resultFragment.setResultListener(this);
        showPage(resultFragment);
    }

    private void showPage(Fragment fragment) {
        // A page switch can arrive while the screen is closing, and it is dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Allowing state loss avoids an exception after the state is saved, but such a switch is
        // lost if the screen is recreated from that state.
        fragmentManager.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

    /**
     * The result page sets the colour on each layout pass; a repeat would lay the window out
     * again, so only a new colour is applied.
     */
    @Override
    public void setThemeColor(int colorRes) {
        // For example, if the result page passes the same resource twice, it is applied once.
        if (colorRes != themeColor) {
            themeColor = colorRes;
            super.setThemeColor(colorRes);
        }
    }

    @Override
    public void applyHeaderColor(int color) {
        setThemeColor(color);
    }

    @Override
    public void onFixRequested() {
        showSafeResult();
    }

    public boolean isPaused() {
        return paused;
    }

    public void loadAd(FrameLayout container) {
        AdManager.showNative(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume(), which may already have replayed the result page's entry
        // animation.
        paused = false;
        // Back from the uninstall dialog: the app in hand has been dealt with either way.
        AppScanItem current = virusScanner == null ? null : virusScanner.getCurrentApp();
        if (current != null) {
            current.setProcessed(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause(), while blocked is set before it.
        paused = true;
    }

    @Override
    public void onDestroy() {
        if (virusScanner != null) {
            virusScanner.stop();
        }
        if (apkScanner != null) {
            apkScanner.stop();
        }
        super.onDestroy();
    }
}

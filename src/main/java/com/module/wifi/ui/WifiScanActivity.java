/*
 * Shows a Wi-Fi scan screen and then a result page. initViews records whether Wi-Fi is connected,
 * adds the scan fragment and registers a receiver for Wi-Fi state changes. While the scan fragment
 * occupies the container, a Wi-Fi disabled broadcast sets its signal to -1.0. showResultFragment
 * swaps in an end page whose wording depends on the connection state saved at start. The receiver
 * is removed in onDestroy.
 */
package com.module.wifi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.module.wifi.scan.WifiScanFragment;
import app.module.wifi.scan.WifiScanView;
import app.module.wifi.scan.WifiScanPresenter;
import app.module.wifi.helper.WifiManagerHelper;
import app.charge.endpage.EndFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.wifi.R;
import com.briveto.comm.end.model.EndViewModel;
import com.briveto.comm.ui.BaseResultActivity;

@Route(path = "/wifimodule/ui/wifiscanactivity")
public class WifiScanActivity extends BaseResultActivity<WifiScanPresenter> implements WifiScanView, WifiScanFragment.WifiScanListener {

    public WifiStateReceiver receiver;

    public boolean wifiConnected;
    public boolean receiverRegistered = false;


    /**
     * The flag stops a second call from registering another receiver. The filter listens only for
     * Wi-Fi state changes.
     */
    public final void registerWifiReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            receiver = new WifiStateReceiver();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter);
            receiverRegistered = true;

        }

    }


    @Override
    public void initViews() {
        // Read before super.initViews and never updated by the receiver, so the result page
        // reflects the state at launch.
        wifiConnected = WifiManagerHelper.getInstance(this).isConnected();
        super.initViews();
        headerView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        contentView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));

        registerWifiReceiver();

        WifiScanFragment scanFragment = new WifiScanFragment();
        scanFragment.setListener(this);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the
        // activity's state has been saved.
        fragmentManager.beginTransaction().add(getContainerId(), scanFragment).commitAllowingStateLoss();


    }


    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.wifi_main);
    }

    @Override
    public WifiScanPresenter createPresenter() {
        return new WifiScanPresenter();
    }

    @Override
    public int getResultType() {
        return 1;
    }

    @Override
    public void showResultFragment() {
        // Example: when connected, the title is the common one and both the "data" argument and
        // the description use the safe string. When not connected, the title is replaced with the
        // fail variant and both use the not-connected string.
        endFragment = new EndFragment();
        EndViewModel.Builder builder = new EndViewModel.Builder();
        builder.setTitle(getResources().getString(R.string.end_view_common_title));
        Bundle bundle = new Bundle();
        if (wifiConnected) {
            bundle.putString("data", getResources().getString(R.string.safe));
            builder.setDescription(getResources().getString(R.string.safe));
        } else {
            bundle.putString("data", getResources().getString(R.string.wifi_not_conn));
            builder.setTitle(getResources().getString(R.string.end_view_common_title_fail));
            builder.setDescription(getResources().getString(R.string.wifi_not_conn));
        }
        bundle.putParcelable("EXTRA_ENDVIEW_MODEL", builder.build());
        ((Fragment) endFragment).setArguments(bundle);

        // Replacing the container removes the scan fragment, so later disabled broadcasts find no
        // WifiScanFragment and do nothing.
        fragmentManager.beginTransaction().replace(getContainerId(), (Fragment) endFragment).commitAllowingStateLoss();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Checks both conditions, so onDestroy after a failed or skipped registration does not
        // call unregisterReceiver.
        if (receiver != null && receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;

        }


    }

    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) return;
                if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra gives WIFI_STATE_UNKNOWN, which falls through to default and
                    // is ignored.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    switch (state) {
                        case WifiManager.WIFI_STATE_DISABLED:

                            // Looks up whatever currently fills the container; only a
                            // WifiScanFragment receives the -1.0 signal.
                            Fragment f = fragmentManager.findFragmentById(getContainerId());
                            if (f instanceof WifiScanFragment) {

                                ((WifiScanFragment) f).updateSignal(-1.0);

                            }

                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        default:
                            break;
                    }
                }

            }

        }
    }
}

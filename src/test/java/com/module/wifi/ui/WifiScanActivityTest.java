/*
 * Exercises the Wi-Fi check under Robolectric. connect sets the ConnectivityManager's active
 * network to a connected Wi-Fi or mobile one. open routes with ARouter and builds the activity
 * from the recorded intent, and page returns the fragment now in the activity's container. The
 * scan page runs for up to five seconds of main-looper time. After that the container holds an
 * EndFragment whose view model carries the title and description for the connection state.
 * Broadcasting the Wi-Fi-disabled state while the scan runs changes the scan page's signal text.
 */
package com.module.wifi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.charge.endpage.EndFragment;
import app.module.wifi.scan.WifiScanFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.wifi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The Wi-Fi check opened by its route, connected and not. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private WifiScanActivity open() {
        // ARouter is initialised inside open, and each test calls open once.
        ARouter.init(app);
        ARouter.getInstance().build("/wifimodule/ui/wifiscanactivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WifiScanActivity.class, started).setup().get();
    }

    private void connect(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED. Only the type differs between the two cases.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        // Each test calls this before open, so the network state is in place when the activity is
        // created.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private Fragment page(WifiScanActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    @Test
    public void connectedCheckEndsSafe() {
        connect(true);
        WifiScanActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        EndFragment end = (EndFragment) page(activity);
        // With a Wi-Fi connection, the result shows the safe description under the common title.
        assertEquals(app.getString(R.string.safe), end.viewModel.getDescription());
        assertEquals(app.getString(R.string.end_view_common_title), end.viewModel.getTitle());
    }

    @Test
    public void notConnectedSaysSoAndWifiOffClearsTheSignal() {
        connect(false);
        WifiScanActivity activity = open();
        WifiScanFragment scan = (WifiScanFragment) page(activity);
        // Sent while the scan page is shown. Receivers run on the main looper, hence the idle()
        // before signalText is read.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wifi_no_signal), scan.signalText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        EndFragment end = (EndFragment) page(activity);
        // A mobile-only connection ends on the not-connected text under the failure title.
        assertEquals(app.getString(R.string.wifi_not_conn), end.viewModel.getDescription());
        assertEquals(app.getString(R.string.end_view_common_title_fail), end.viewModel.getTitle());
    }
}

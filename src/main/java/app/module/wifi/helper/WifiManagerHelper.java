/*
 * Reports the phone's Wi-Fi state through one lazily created instance that holds the application
 * context. isConnected asks ConnectivityManager whether the active network is a connected Wi-Fi
 * network. getSsid and getSignalLevel read WifiManager's current connection info. getSignalLevel
 * also requires isConnected, so a disconnected phone yields -1.
 */
package app.module.wifi.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The state of the phone's Wi-Fi connection.
 */
public class WifiManagerHelper {

    private static WifiManagerHelper instance;

    private final Context context;

    private WifiManagerHelper(Context context) {
        // Keeping the application context stops the long-lived instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized WifiManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiManagerHelper(context);
        }
        return instance;
    }

    /**
     * Whether the phone is online through Wi-Fi.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The active network must itself be Wi-Fi. When another network type is the active one,
        // the result is false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The connected network's name, or null when it is not known.
     */
    public String getSsid() {
        WifiInfo info = connectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system's unknown placeholder is treated the same as no name.
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        // All double quotes are stripped, so a name reported as "Home" in quotes becomes Home.
        return ssid.replace("\"", "");
    }

    /**
     * The signal strength from 0 to 100, or -1 when Wi-Fi is not connected.
     */
    public double getSignalLevel() {
        WifiInfo info = connectionInfo();
        // The level is reported only while isConnected is true, not merely when connection info
        // exists.
        if (!isConnected() || info == null) {
            return -1;
        }
        // 101 levels map the RSSI onto 0 to 100. The int result is widened to double.
        return WifiManager.calculateSignalLevel(info.getRssi(), 101);
    }

    private WifiInfo connectionInfo() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null, and then both the name and the level come out as
        // unknown.
        return wm == null ? null : wm.getConnectionInfo();
    }
}

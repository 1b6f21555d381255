/*
 * Reads the Wi-Fi adapter's MAC through WifiManager, using the application context so the system
 * service does not hold an Activity.
 */
package com.bramerix.hsp4tv.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class DeviceUtil {

    /**
     * The MAC address the system reports, which names this TV to the backend.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}

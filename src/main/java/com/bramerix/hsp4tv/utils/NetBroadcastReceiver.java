/*
 * Turns connectivity broadcasts into calls on one static listener held in StaticVariableUtil.
 * Nothing is delivered while that field is null.
 */
package com.bramerix.hsp4tv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells StaticVariableUtil.netEvent of each connectivity change: the type of the network now
 * connected, or NETWORK_NONE.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action sent to this receiver is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && StaticVariableUtil.netEvent != null) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network and a network that is not connected both map to -1, which no
            // ConnectivityManager TYPE_ constant uses; Wi-Fi reports TYPE_WIFI.
            StaticVariableUtil.netEvent.onNetChange(info != null && info.isConnected() ? info.getType() : NETWORK_NONE);
        }
    }

    public interface NetEvent {
        void onNetChange(int netWorkState);
    }
}

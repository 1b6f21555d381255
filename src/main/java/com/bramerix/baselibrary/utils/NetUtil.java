/*
 * Reports whether the device has an active, connected network, using the context that Init holds,
 * so Init must be initialised before the first call.
 */
package com.bramerix.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerix.baselibrary.Init;

public class NetUtil {

    public static boolean isNetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Init.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

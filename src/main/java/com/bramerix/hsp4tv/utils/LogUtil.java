/*
 * Thin static pass-through to Android's error-level `Log.e`.
 */
package com.bramerix.hsp4tv.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

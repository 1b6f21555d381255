/*
 * Reads the app's version name and the device's ANDROID_ID through Init's context, so Init must be
 * initialised first.
 */
package com.bramerix.baselibrary.utils;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.bramerix.baselibrary.Init;

public class Utils {

    /**
     * The app's versionName, or null when the package manager does not know it.
     */
    public static String getVersion() {
        try {
            return Init.context.getPackageManager().getPackageInfo(Init.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId() {
        // Settings.Secure.getString returns null when the secure settings hold no value for the
        // key.
        return Settings.Secure.getString(Init.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

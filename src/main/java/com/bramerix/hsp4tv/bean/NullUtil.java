/*
 * Static helpers that guard against null strings and empty lists.
 */
package com.bramerix.hsp4tv.bean;

import android.text.TextUtils;

import java.util.List;

public class NullUtil {
    public static String preventNullPointer(String params) {
        // Null becomes an empty string; any other value comes back unchanged.
        return TextUtils.isEmpty(params) ? "" : params;
    }

    /**
     * Returns false for a null list or one of size 0.
     */
    public static boolean listIsUsable(List list) {
        return list != null && list.size() > 0;
    }

}

/*
 * Shows short toasts through the context that init stores, so init must run before the first
 * shortTip.
 */
package com.bramerix.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class TipToast {

    private static Context context;

    public static void init(Context context) {
        TipToast.context = context;
    }

    public static void shortTip(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

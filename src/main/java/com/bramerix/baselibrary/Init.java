/*
 * Holds app-wide settings behind a lazily created singleton. init(context) stores the context
 * statically, sets up the toast and preference helpers, picks the logger level from the debug
 * flag, and caches the device id and version. baseUrl, token and userId are public statics that
 * nothing here assigns.
 */
package com.bramerix.baselibrary;

import android.content.Context;
import android.text.TextUtils;

import com.bramerix.baselibrary.utils.SpUtil;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.baselibrary.utils.Utils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class Init {

    public static final String TY = "tv";

    public static final String TAG = "default_tag";

    public static String baseUrl;

    public static String token;

    public static Context context;

    public static String userId;

    private boolean isDebug = true;

    public String deviceId;

    public String version;

    private static volatile Init init;

    /**
     * SingleInstance
     */
    public static Init getInstance() {
        // Double-checked locking: the volatile field lets a thread that skips the lock see a fully
        // built instance.
        if (init == null) {
            synchronized (Init.class) {
                if (init == null) {
                    init = new Init();
                }
            }
        }
        return init;
    }

    private Init() {
    }

    public void init(Context context) {
        Init.context = context;
        TipToast.init(context);
        SpUtil.init(context);
        // The log level is chosen only here, so setDebug(false) must come before init to silence
        // logging; isDebug starts true.
        if (isDebug()) {
            Logger.init(Init.TAG).logLevel(LogLevel.FULL);
        } else {
            Logger.init(Init.TAG).logLevel(LogLevel.NONE);
        }
        this.deviceId = getDeviceId();
        this.version = getVersion();
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        // Until init caches a non-empty value, each call asks Utils.
        return TextUtils.isEmpty(this.version) ? Utils.getVersion() : this.version;
    }

    /**
     * 获取 deviceId
     */
    public String getDeviceId() {
        return TextUtils.isEmpty(this.deviceId) ? Utils.getDeviceId() : this.deviceId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}

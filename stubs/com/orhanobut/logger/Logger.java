/*
 * Stand-in for com.orhanobut:logger 1.x, which no registry serves (2.x has no Logger.init). It holds
 * only what this project calls: Logger.init(tag) giving the Settings that logLevel(LogLevel) sets, and
 * logs through android.util.Log under that tag while the level is FULL.
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void d(String message) {
        if (settings.logLevel == LogLevel.FULL) {
            Log.d(settings.tag, message);
        }
    }
}

/*
 * Stand-in for com.orhanobut:logger 1.x, which no registry serves (2.x has no Logger.init). It holds
 * only what this project calls: Logger.init(tag) giving the Settings whose logLevel(LogLevel) Init calls.
 * The app logs nothing through it, so neither the tag nor the level is kept.
 */
package com.orhanobut.logger;

public final class Logger {

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        return settings;
    }
}

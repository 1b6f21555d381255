/*
 * Stand-in for com.orhanobut:logger 1.x's Settings (see Logger): the tag and the level.
 */
package com.orhanobut.logger;

public final class Settings {

    String tag = "PRETTYLOGGER";

    LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}

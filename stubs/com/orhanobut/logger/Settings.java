/*
 * Stand-in for com.orhanobut:logger 1.x's Settings (see Logger): logLevel takes the level and returns
 * the settings, as the chained call in Init needs.
 */
package com.orhanobut.logger;

public final class Settings {

    public Settings logLevel(LogLevel logLevel) {
        return this;
    }
}

/*
 * Stand-in for com.orhanobut:logger 1.x's LogLevel (see Logger): FULL logs, NONE is silent.
 */
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}

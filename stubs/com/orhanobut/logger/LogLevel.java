/*
 * Stand-in for com.orhanobut:logger 1.x's LogLevel (see Logger): the two levels that Init sets.
 */
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}

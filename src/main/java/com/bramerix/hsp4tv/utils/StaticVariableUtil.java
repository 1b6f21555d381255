/*
 * Holds one process-wide static NetBroadcastReceiver.NetEvent reference that any code can set or
 * read.
 */
package com.bramerix.hsp4tv.utils;

public class StaticVariableUtil {
    public static NetBroadcastReceiver.NetEvent netEvent;
}

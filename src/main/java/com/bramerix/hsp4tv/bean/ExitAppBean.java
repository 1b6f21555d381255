/*
 * Holds a single public int, exitCode, which is 0 unless assigned.
 */
package com.bramerix.hsp4tv.bean;

public class ExitAppBean {

    public int exitCode;

}

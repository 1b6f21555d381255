/*
 * Keeps a play type and id privately, and exposes a public from string for direct assignment.
 */
package com.bramerix.hsp4tv.bean;

public class EPhoneDrawTvContentBean {

    private int tvPlayType;
    private String tvPlayId;
    public String from;
}

/*
 * Two public int fields, type and operateStatus, that callers assign directly and that nothing
 * here validates.
 */
package com.bramerix.hsp4tv.bean;

public class ECollectGoodShareBean {

    public int type;

    public int operateStatus;
}

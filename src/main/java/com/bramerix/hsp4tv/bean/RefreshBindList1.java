/*
 * Carries a single public int, type, which defaults to 0 and is never checked here.
 */
package com.bramerix.hsp4tv.bean;

public class RefreshBindList1 {

    public int type;


}

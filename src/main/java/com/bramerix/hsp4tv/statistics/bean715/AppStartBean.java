/*
 * Empty payload for an app-start event, carrying the first-launch flag.
 */
package com.bramerix.hsp4tv.statistics.bean715;

/**
 * 功能描述：app启动
 */
public class AppStartBean {
    int first;

    public AppStartBean() {
    }
}

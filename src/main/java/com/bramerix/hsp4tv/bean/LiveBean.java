/*
 * Wraps one stream address set in the constructor; with no setter, the value cannot change
 * afterwards.
 */
package com.bramerix.hsp4tv.bean;

public class LiveBean {

    private String liveUrl;

    public LiveBean(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}

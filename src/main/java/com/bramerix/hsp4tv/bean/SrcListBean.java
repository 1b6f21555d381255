/*
 * One playback source as the backend sends it; it is read-only and Serializable, so it travels
 * inside ContentEntity and ProgramEntity.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;

/**
 * One source of a program: channelId 1 is a web page, 2 the CIBN app, 3 playback in this app.
 */
public class SrcListBean implements Serializable {

    private int channelId;
    private String url;
    /**
     * With no SerializedName annotation, Gson reads this from a key spelled exactly thirdparty_id.
     */
    private String thirdparty_id;
    private String title;

    public int getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }

    public String getThirdparty_id() {
        return thirdparty_id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Describes a live channel and the programme on it: channel id, name and logo, a stream address,
 * programme id, name, image and gif, a URL type code and two pairs of int times. Every field is a
 * primitive or a String, so Java serialization of an instance needs nothing more. Getters and
 * setters pass values straight through, and unset fields read as 0 or null.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;

public class LiveEntity implements Serializable{

    /**
     * Ids and the URL type are plain ints; this class defines no constants for their values.
     */
    private int channelId;
    private String channelName;
    private String channelLogo;
    /**
     * Two separate time pairs are kept, startTime/endTime and
     * liveProgramStartTime/liveProgramEndTime. Nothing here ties one pair to the other or checks
     * that a start comes before its end.
     */
    private int startTime;
    private int endTime;
    private int liveProgramId;
    private String liveProgramName;
    private String liveProgramImg;
    private int liveProgramUrlType;
    /**
     * A plain string that is set and read as given, with no format or emptiness check.
     */
    private String liveUrl;
    private String liveProgramGif;
    private int liveProgramStartTime;
    private int liveProgramEndTime;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getLiveProgramId() {
        return liveProgramId;
    }

    public void setLiveProgramId(int liveProgramId) {
        this.liveProgramId = liveProgramId;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public void setLiveProgramName(String liveProgramName) {
        this.liveProgramName = liveProgramName;
    }

    public String getLiveProgramImg() {
        return liveProgramImg;
    }

    public void setLiveProgramImg(String liveProgramImg) {
        this.liveProgramImg = liveProgramImg;
    }

    public String getLiveProgramGif() {
        return liveProgramGif;
    }

    public void setLiveProgramGif(String liveProgramGif) {
        this.liveProgramGif = liveProgramGif;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getLiveProgramStartTime() {
        return liveProgramStartTime;
    }

    public void setLiveProgramStartTime(int liveProgramStartTime) {
        this.liveProgramStartTime = liveProgramStartTime;
    }

    public int getLiveProgramEndTime() {
        return liveProgramEndTime;
    }

    public void setLiveProgramEndTime(int liveProgramEndTime) {
        this.liveProgramEndTime = liveProgramEndTime;
    }

    public int getLiveProgramUrlType() {
        return liveProgramUrlType;
    }

    public void setLiveProgramUrlType(int liveProgramUrlType) {
        this.liveProgramUrlType = liveProgramUrlType;
    }
}

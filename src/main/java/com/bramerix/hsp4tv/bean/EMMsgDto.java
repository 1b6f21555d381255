/*
 * Carries one message payload: a type code, a user, a list of content entries, live channel
 * details, connection info and assorted ids and titles, all held as plain mutable fields. Each
 * getter returns the stored value as is, and each setter replaces it with no checks. Fields never
 * set stay null, or 0 for ints. The class implements Serializable, so instances can pass through
 * Java serialization only as long as every object they reference can too.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;
import java.util.List;

public class EMMsgDto implements Serializable {

    /**
     * An int code with no constants or checks here; it stays 0 until setType is called.
     */
    private int type;
    private String pId;
    private User user;
    private List<ContentEntity> emMsg;
    private LiveEntity liveUrl;
    private PubConnEntity pubConnEntity;
    private String tipMsg;
    private int urlType;
    private String urlTitle;
    private String categoryId;
    private String uId;
    private int userType;
    private String topicId;
    private String programId;
    private int tvPlayType;
    private String tvPlayId;

    /**
     * Stored and returned unchanged; like the other int fields it defaults to 0.
     */
    private int operatStatues;


    /**
     * The accessor name keeps the field's lowercase second letter, as getuId and setuId do.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the very list that was set, not a copy, so edits made through it change this object;
     * the value is null until setEmMsg runs.
     */
    public List<ContentEntity> getEmMsg() {
        return emMsg;
    }

    public void setEmMsg(List<ContentEntity> emMsg) {
        this.emMsg = emMsg;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns a whole LiveEntity rather than a URL string, despite the accessor name.
     */
    public LiveEntity getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(LiveEntity liveUrl) {
        this.liveUrl = liveUrl;
    }

    public PubConnEntity getPubConnEntity() {
        return pubConnEntity;
    }

    public void setPubConnEntity(PubConnEntity pubConnEntity) {
        this.pubConnEntity = pubConnEntity;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getTvPlayType() {
        return tvPlayType;
    }

    public void setTvPlayType(int tvPlayType) {
        this.tvPlayType = tvPlayType;
    }

    public String getTvPlayId() {
        return tvPlayId;
    }

    public void setTvPlayId(String tvPlayId) {
        this.tvPlayId = tvPlayId;
    }

    public int getOperatStatues() {
        return operatStatues;
    }

    public void setOperatStatues(int operatStatues) {
        this.operatStatues = operatStatues;
    }
}

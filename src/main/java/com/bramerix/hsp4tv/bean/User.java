/*
 * Describes a user through an id, nickname, type, messaging name, icon, slogan, birthday, gender,
 * several counters, a share link, a tn string, a QR string and a phone number. Fields are set and
 * read through plain accessors with no checks. Equality and hashing both look only at userId, so
 * two objects with the same id count as the same user whatever their other fields hold.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;

public class User implements Serializable {
    public static final int TYPE_REGISTER = 1;  //注册用户
    public static final int TYPE_EDITOR = 2;    //节目单编辑


    private String userId;
    private String nickname;
    /**
     * A plain int; setUserType accepts any value, not only TYPE_REGISTER or TYPE_EDITOR.
     */
    private int userType;
    private String hxName;
    private String userIcon;
    private String slogan;
    /**
     * Birthday, gender and the totals are plain ints with no range checks, and they default to 0.
     */
    private int birthday;
    private int gender;
    private int fansTotal;
    private int followTotal;
    private int topicTotal;
    private int programTotal;
    private int videoTotal;
    private String shareUrl;
    private String tn;
    private String qrStr;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setFollowTotal(int followTotal) {
        this.followTotal = followTotal;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public int getFollowTotal() {
        return followTotal;
    }

    public int getTopicTotal() {
        return topicTotal;
    }

    public void setTopicTotal(int topicTotal) {
        this.topicTotal = topicTotal;
    }

    public int getProgramTotal() {
        return programTotal;
    }

    public void setProgramTotal(int programTotal) {
        this.programTotal = programTotal;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getQrStr() {
        return qrStr;
    }

    public void setQrStr(String qrStr) {
        this.qrStr = qrStr;
    }

    /**
     * Compares userId alone: users with id "42" and nicknames "a" and "b" are equal, and two users
     * with null ids are equal. A subclass instance never equals a User, because getClass must
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return userId != null ? userId.equals(user.userId) : user.userId == null;
    }

    public String getHxName() {
        return hxName;
    }

    public void setHxName(String hxName) {
        this.hxName = hxName;
    }

    /**
     * Matches equals by hashing userId only, with 0 for a null id. Changing userId after the
     * object is put in a hash-based set or map leaves it stored under its old hash.
     */
    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }
}

/*
 * A data holder for one video item from the backend, with its program, classification, author and
 * playback sources. It is Serializable, so it can be put in an Intent or a Bundle.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Equal when the contentId is, so that a page can be told apart from one already shown.
 */
public class ContentEntity implements Serializable {

    /**
     * The item's identity: equals and hashCode ignore every other field.
     */
    private String contentId;
    private String title;
    private String contentImg;
    private String videoUrl;
    private int videoTime;
    private String shareUrl;
    private String userImg;
    private String userName;
    private String programId;
    private String programName;
    private String classifyName;
    private String topicName;
    private String keywords;
    private long releaseTime;
    private int isFollow;
    private int isFavorite;
    private int isPraise;
    private int source;
    /**
     * The item's playback sources, each opened according to its channelId.
     */
    private List<SrcListBean> srcList;
    /**
     * UI selection state. It is left out of equality, so two copies that differ only in select
     * stay equal, but it is serialized with the rest.
     */
    private boolean select;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getKeywords() {
        return keywords;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getSource() {
        return source;
    }

    public List<SrcListBean> getSrcList() {
        return srcList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with a null contentId are equal to each other. hashCode agrees with equals
        // because both use only contentId, so a HashSet keeps one entry per id: an item repeated
        // on a later page is not added again.
        return o instanceof ContentEntity && Objects.equals(contentId, ((ContentEntity) o).contentId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contentId);
    }
}

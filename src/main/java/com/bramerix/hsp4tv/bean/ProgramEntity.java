/*
 * A data holder for a program's details as the backend sends them: names, people, area, year,
 * intro, release time and sources. It has getters only and no equality of its own, so two
 * instances are equal only when they are the same object.
 */
package com.bramerix.hsp4tv.bean;

import java.util.List;

public class ProgramEntity {

    private String programId;
    private String programName;
    private String img;
    private String shareUrl;
    private String actors;
    private String directors;
    private String writers;
    private String area;
    /**
     * The year is held as text, not as a number.
     */
    private String year;
    private String keywords;
    private long releaseTime;
    private String programIntro;
    /**
     * Each entry is a playback source whose channelId decides how it opens.
     */
    private List<SrcListBean> srcList;

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getImg() {
        return img;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getActors() {
        return actors;
    }

    public String getDirectors() {
        return directors;
    }

    public String getWriters() {
        return writers;
    }

    public String getArea() {
        return area;
    }

    public String getYear() {
        return year;
    }

    public String getKeywords() {
        return keywords;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getProgramIntro() {
        return programIntro;
    }

    public List<SrcListBean> getSrcList() {
        return srcList;
    }
}

/*
 * Video playback event payload, serialized into the record's event string.
 */
package com.bramerix.hsp4tv.statistics.bean715;

/**
 * 功能描述：播放视频,用来描述视频播放的事件
 */
public class VideoPlayTime {
   public String cId;
   public long pTime;
    public int shaC;
    public int lookFullMovie;
    public int detail;
}

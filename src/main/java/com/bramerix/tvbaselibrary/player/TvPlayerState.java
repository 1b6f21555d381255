/*
 * Holds the int codes 1 to 7 for player states, plus a source-only annotation type for marking
 * values drawn from them.
 */
package com.bramerix.tvbaselibrary.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TvPlayerState {
    public static final int PREPARED = 1;  //加载完成的状态
    public static final int COMPLETE = 2; //播放结束的状态
    public static final int BUFFERING = 3; //缓冲的状态
    public static final int PLAYING = 4; //正在播放的状态
    public static final int PAUSED = 5; //暂停播放的状态
    public static final int ERROR = 6; //播放错误的状态
    public static final int RELEASE = 7; //已释放的状态

    /**
     * Source retention keeps this marker out of compiled classes, so nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
    }
}

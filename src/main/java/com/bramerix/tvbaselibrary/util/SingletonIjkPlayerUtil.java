/*
 * Keeps one IjkMediaPlayer for the whole process in a static field, so PlayerUtil configures it
 * only once rather than once per caller.
 */
package com.bramerix.tvbaselibrary.util;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SingletonIjkPlayerUtil {

    /**
     * Stays null until the first getMediaPlayer call; nothing in this class ever sets it back to
     * null.
     */
    private static IjkMediaPlayer mediaPlayer;

    /**
     * The player is created lazily, set up by PlayerUtil, and shared by all callers.
     */
    public static IjkMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            PlayerUtil.configPlayerParam(mediaPlayer);
        }
        return mediaPlayer;
    }
}

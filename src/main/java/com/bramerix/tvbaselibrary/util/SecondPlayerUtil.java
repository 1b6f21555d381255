/*
 * Keeps one lazily created IjkExoMediaPlayer on Init's context and shares it with every caller.
 * release frees it and clears the field, so the next get builds a fresh one.
 */
package com.bramerix.tvbaselibrary.util;

import com.bramerix.baselibrary.Init;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class SecondPlayerUtil {

    private static AbstractMediaPlayer mediaPlayer;

    public static AbstractMediaPlayer getMediaPlayer() {


        if (mediaPlayer == null) {
            mediaPlayer = new IjkExoMediaPlayer(Init.context);
        }

        return mediaPlayer;
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

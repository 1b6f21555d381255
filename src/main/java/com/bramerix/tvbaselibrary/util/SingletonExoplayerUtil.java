/*
 * Shares one lazily created IjkExoMediaPlayer and a map of PlayerBean entries keyed by int hash
 * codes. getMediaPlayer sets isFirst to show whether that call built the player. release drops
 * only the player, so the bean map lasts until clearPlayerBean.
 */
package com.bramerix.tvbaselibrary.util;

import android.util.SparseArray;

import com.bramerix.baselibrary.Init;
import com.bramerix.tvbaselibrary.player.PlayerBean;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SingletonExoplayerUtil {

    private static AbstractMediaPlayer mediaPlayer;

    /**
     * Overwritten on each getMediaPlayer call: it is true only when that call created the player.
     */
    public static boolean isFirst = false;

    private static SparseArray<PlayerBean> container = new SparseArray<>();

    public static AbstractMediaPlayer getMediaPlayer(boolean isLiving) {

        if (mediaPlayer == null) {
            mediaPlayer = new IjkExoMediaPlayer(Init.context);
            if (mediaPlayer instanceof IjkMediaPlayer) {
                PlayerUtil.configPlayerParam((IjkMediaPlayer) mediaPlayer);
            }
            isFirst = true;
        }else {
            isFirst = false;
        }

        return mediaPlayer;
    }

    public static AbstractMediaPlayer getMediaPlayer() {
        return getMediaPlayer(false);
    }


    public static PlayerBean getPlayerBean(int valueHashCode) {
        return container.get(valueHashCode);
    }

    /**
     * Putting an existing key replaces its bean, so getPlayCount counts distinct keys, not calls.
     */
    public static void setPlayerBean(int valueHashCode, PlayerBean valuePlayerBean) {
        container.put(valueHashCode, valuePlayerBean);
    }

    public static int getPlayCount() {
        return container.size();
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unlike getMediaPlayer, this returns null instead of creating a player when none exists.
     */
    public static AbstractMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public static void clearPlayerBean() {

        if (container == null) {
            return;
        }
        container.clear();
    }
}

/*
 * Binds AbstractTvPlayer to the static player from SingletonExoplayerUtil. Every instance drives
 * that same player, and the given video view receives its states.
 */
package com.bramerix.tvbaselibrary.player;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * Plays through the player the tab and panel videos share, SingletonExoplayerUtil's.
 */
public class NewTvPlayer extends AbstractTvPlayer {

    public NewTvPlayer(AbstractTvVideoView videoView) {
        // The video view is the PlayCallBackListener that gets every state.
        super(videoView);
    }

    @Override
    protected AbstractMediaPlayer getMediaPlayer() {
        return SingletonExoplayerUtil.getMediaPlayer();
    }
}

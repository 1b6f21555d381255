/*
 * Binds AbstractTvPlayer to the static player from SecondPlayerUtil. Every instance drives that
 * same player, and the given video view receives its states.
 */
package com.bramerix.tvbaselibrary.player;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * Plays through the player of the full-screen movie, SecondPlayerUtil's.
 */
public class NewSecondTvPlayer extends AbstractTvPlayer {

    public NewSecondTvPlayer(AbstractTvVideoView videoView) {
        // The video view is the PlayCallBackListener that gets every state.
        super(videoView);
    }

    @Override
    protected AbstractMediaPlayer getMediaPlayer() {
        return SecondPlayerUtil.getMediaPlayer();
    }
}

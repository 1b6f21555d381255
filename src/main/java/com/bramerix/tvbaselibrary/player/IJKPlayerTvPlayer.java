/*
 * Binds AbstractTvPlayer to the static IJK player from SingletonIjkPlayerUtil. Every instance
 * drives that same player, and the given video view receives its states.
 */
package com.bramerix.tvbaselibrary.player;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * Plays through the IJK player of live streams, SingletonIjkPlayerUtil's.
 */
public class IJKPlayerTvPlayer extends AbstractTvPlayer {

    public IJKPlayerTvPlayer(AbstractTvVideoView videoView) {
        // The video view is the PlayCallBackListener that gets every state.
        super(videoView);
    }

    @Override
    protected AbstractMediaPlayer getMediaPlayer() {
        return SingletonIjkPlayerUtil.getMediaPlayer();
    }
}

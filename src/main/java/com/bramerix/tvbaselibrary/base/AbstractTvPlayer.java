/*
 * Wraps whichever AbstractMediaPlayer a subclass returns and turns its events into TvPlayerState
 * values sent to a PlayCallBackListener. play installs fresh listeners, resets the player and
 * prepares it asynchronously. The prepared callback seeks and reports PREPARED, which the controls
 * answer by calling start(). release clears the listeners so that a shared player stops reporting
 * to this instance.
 */
package com.bramerix.tvbaselibrary.base;

import com.bramerix.tvbaselibrary.player.PlayCallBackListener;
import com.bramerix.tvbaselibrary.player.TvPlayerState;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives one of the shared media players and tells its video view of each state change. The
 * listeners are set anew for every video, since the views clear them on a shared player.
 */
public abstract class AbstractTvPlayer {

    /**
     * Usually the AbstractTvVideoView, which forwards each state to its controls.
     */
    private final PlayCallBackListener callBack;

    /**
     * Kept in a field because the prepared callback runs later; a second play before preparation
     * overwrites it.
     */
    private long startPosition;

    public AbstractTvPlayer(PlayCallBackListener callBack) {
        this.callBack = callBack;
    }

    protected abstract AbstractMediaPlayer getMediaPlayer();

    /**
     * Loads path and, once prepared, moves to position (ms) and reports PREPARED.
     */
    public void play(String path, long position) {
        AbstractMediaPlayer mediaPlayer = getMediaPlayer();
        startPosition = position;
        // Returns the player to idle, the only state in which setDataSource is accepted.
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (startPosition > 0) {
                    // A position of 0 or below starts from the beginning without a seek.
                    mp.seekTo(startPosition);
                }
                callBack.notifyController(TvPlayerState.PREPARED);
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                callBack.notifyController(TvPlayerState.COMPLETE);
                // COMPLETE goes first so the controls update before the owner reacts to the end.
                callBack.playComplete();
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callBack.notifyController(TvPlayerState.BUFFERING);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callBack.notifyController(TvPlayerState.PLAYING);
                }
                // Other info codes are reported as handled but do not change the state.
                return true;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                callBack.notifyController(TvPlayerState.ERROR);
                // Returning true marks the error as handled; ijkplayer would also fire the
                // completion listener on a false return.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            callBack.notifyController(TvPlayerState.ERROR);
        }
    }

    public void start() {
        getMediaPlayer().start();
        // PLAYING is reported without checking that the player really started.
        callBack.notifyController(TvPlayerState.PLAYING);
    }

    public void pause() {
        // A player that is not playing is left alone, and no PAUSED is sent.
        if (isPlaying()) {
            getMediaPlayer().pause();
            callBack.notifyController(TvPlayerState.PAUSED);
        }
    }

    public void seekTo(long position) {
        getMediaPlayer().seekTo(position);
    }

    public long getDuration() {
        return getMediaPlayer().getDuration();
    }

    public long getCurrentPosition() {
        return getMediaPlayer().getCurrentPosition();
    }

    public boolean isPlaying() {
        return getMediaPlayer().isPlaying();
    }

    /**
     * Lets go of the shared player: its listeners are cleared and it stops.
     */
    public void release() {
        // The listeners are dropped first so that later events of the shared player do not reach
        // this callback.
        getMediaPlayer().resetListeners();
        getMediaPlayer().reset();
        // The controls receive RELEASE; BasicUiController stops its position reports on any state
        // change, this one included.
        callBack.notifyController(TvPlayerState.RELEASE);
    }
}

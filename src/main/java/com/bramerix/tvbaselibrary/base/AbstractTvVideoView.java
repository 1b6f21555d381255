/*
 * Puts together a player and its controls at construction. The controls receive the player, the
 * player reports states back through this view as its PlayCallBackListener, and a SurfaceView
 * supplies the display. Play, pause and key calls go to the player; state changes go to the
 * controls and completion goes to an optional listener.
 */
package com.bramerix.tvbaselibrary.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.bramerix.tvbaselibrary.player.PlayCallBackListener;

/**
 * A video: the surface, and over it the controls of createUi() driving the player of
 * createPlayer().
 */
public abstract class AbstractTvVideoView extends FrameLayout implements PlayCallBackListener {

    /**
     * Milliseconds per left or right press, which is 10 seconds.
     */
    private static final int SEEK_STEP = 10000;

    private final AbstractUiController uiController;
    private final AbstractTvPlayer player;
    private PlayerComplete playerComplete;

    public AbstractTvVideoView(Context context) {
        super(context);
        // Both factory methods run inside this constructor, before subclass fields are
        // initialised, so they must not rely on those fields.
        uiController = createUi();
        player = createPlayer();
        // The controller's player stays null until this line, so the controller cannot use it
        // during its own construction.
        uiController.player = player;
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player draws only while the surface exists; detaching it on destruction
                // keeps the player off a released surface.
                player.getMediaPlayer().setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.getMediaPlayer().setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the surface so the controls draw above the video.
        addView(uiController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract AbstractUiController createUi();

    protected abstract AbstractTvPlayer createPlayer();

    /**
     * Plays path from progress (ms), showing the loading view until it plays.
     */
    public void recoverVideo(String path, long progress) {
        uiController.showBuffer();
        player.play(path, progress);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.release();
    }

    public long getProgress() {
        return player.getCurrentPosition();
    }

    /**
     * OK plays or pauses; left and right seek back and forward.
     */
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (player.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Clamped at 0: from 4000 ms a press seeks to 0, not -6000.
            player.seekTo(Math.max(0, getProgress() - SEEK_STEP));
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Clamped at the duration: at 55000 of 60000 ms a press seeks to 60000.
            player.seekTo(Math.min(player.getDuration(), getProgress() + SEEK_STEP));
        }
    }

    public void setPlayCompleteListener(PlayerComplete playerComplete) {
        this.playerComplete = playerComplete;
    }

    @Override
    public void notifyController(int playState) {
        uiController.setState(playState);
    }

    @Override
    public void playComplete() {
        // Without a listener, completion is ignored.
        if (playerComplete != null) {
            playerComplete.playComplete();
        }
    }

    public interface PlayerComplete {
        void playComplete();
    }
}

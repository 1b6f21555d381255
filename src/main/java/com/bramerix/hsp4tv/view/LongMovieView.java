/*
 * Hosts one full-screen MovieVideoView that plays a single URL from the start and restarts it
 * whenever playback completes. setUp stores the URL, starts it and passes a position/duration
 * callback to the UI controller. Activity lifecycle calls either pause the player or release it
 * and reset the shared player, and key events go straight to the player.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.interfaces.IActivityInnerView;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.BasicUiController;
import com.bramerix.tvbaselibrary.player.MovieVideoView;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;

public class LongMovieView extends FrameLayout implements IActivityInnerView {
    private MovieVideoView fullScreenPlayer;
    private String path;
    /**
     * Assigned inside the player's createUi override, so it stays null until the player calls
     * createUi.
     */
    private BasicUiController basicUiController;

    public LongMovieView(@NonNull Context context) {
        this(context,null);
    }

    public LongMovieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LongMovieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The anonymous subclass only replaces createUi, keeping a reference to the controller it
        // builds so setUp can reach it.
        fullScreenPlayer = new MovieVideoView(getContext()) {
            @Override
            protected AbstractUiController createUi() {
                basicUiController = new BasicUiController(getContext());
                return basicUiController;
            }
        };
        fullScreenPlayer.setPlayCompleteListener(new AbstractTvVideoView.PlayerComplete() {
            @Override
            public void playComplete() {
                //重复播放
                fullScreenPlayer.recoverVideo(path, 0);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(fullScreenPlayer, params);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {
        if (fullScreenPlayer != null) {
            fullScreenPlayer.pause();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (fullScreenPlayer != null) {
            // release comes before the shared SecondPlayerUtil player is reset. The reset runs
            // only when fullScreenPlayer exists.
            fullScreenPlayer.release();
            //重置MediaPlayer实例
            SecondPlayerUtil.getMediaPlayer().reset();
        }
    }

    @Override
    public void onStop() {

    }

    public void setUp(String contentUrl, BasicUiController.CurrentPositionDuration currentPositionDuration) {
        path = contentUrl;
        // path is stored first because the completion listener replays it.
        fullScreenPlayer.recoverVideo(path, 0);
        // The check covers a player that has not yet called createUi. In that case the callback is
        // not passed on.
        if (basicUiController != null) {
            basicUiController.setCurrentPositionDuration(currentPositionDuration);
        }
    }

    public void handleKeyEvent(int keycode, KeyEvent keyEvent) {
        if (fullScreenPlayer != null) {
            fullScreenPlayer.handleKeyEvent(keycode, keyEvent);
        }
    }
}

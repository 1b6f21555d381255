/*
 * Adds a self-repeating Runnable to the loading controller. While the state is PLAYING it reports
 * the player's position and duration every second to an optional listener, and any other state
 * stops it.
 */
package com.bramerix.tvbaselibrary.controller;

import android.content.Context;
import android.os.Handler;

import com.bramerix.tvbaselibrary.player.TvPlayerState;

/**
 * The loading view, and while the video plays, its position and duration reported each second.
 */
public class BasicUiController extends LoadingUiController {

    private static final int REPORT_INTERVAL = 1000;

    private CurrentPositionDuration currentPositionDuration;

    /**
     * Created with the constructing thread's Looper, which for views is the main one, so reports
     * run there.
     */
    private final Handler handler = new Handler();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (currentPositionDuration != null) {
                // The millisecond values are narrowed to int.
                currentPositionDuration.currentPositionDuration((int) player.getCurrentPosition(), (int) player.getDuration());
            }
            // The Runnable reposts itself; only removeCallbacks in setState ends the loop.
            handler.postDelayed(this, REPORT_INTERVAL);
        }
    };

    public BasicUiController(Context context) {
        super(context);
    }

    @Override
    public void setState(int playState) {
        // Removing first keeps at most one loop pending, even when PLAYING arrives twice.
        handler.removeCallbacks(report);
        super.setState(playState);
        if (playState == TvPlayerState.PLAYING) {
            // post rather than postDelayed, so the first report comes at once.
            handler.post(report);
        }
    }

    public void setCurrentPositionDuration(CurrentPositionDuration currentPositionDuration) {
        this.currentPositionDuration = currentPositionDuration;
    }

    public interface CurrentPositionDuration {
        void currentPositionDuration(int position, int duration);

        /**
         * The JSON of what is playing.
         */
        String getMsg();
    }
}

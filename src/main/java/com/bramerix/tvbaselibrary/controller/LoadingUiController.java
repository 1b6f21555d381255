/*
 * Ties player states to one loading overlay. PREPARED triggers start, which reports PLAYING and
 * hides the overlay, while BUFFERING shows it again. Other states leave it as it is.
 */
package com.bramerix.tvbaselibrary.controller;

import android.content.Context;
import android.view.View;

import com.bramerix.tvbaselibrary.R;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.player.TvPlayerState;

/**
 * Only a loading view: shown while the video loads or buffers, hidden once it plays.
 */
public class LoadingUiController extends AbstractUiController {

    private View loadingLayout;

    public LoadingUiController(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned during the base constructor; because the field has no initialiser, it keeps
        // this value.
        loadingLayout = findViewById(R.id.flLoading);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_loading_uicontroller;
    }

    @Override
    public void setState(int playState) {
        if (playState == TvPlayerState.PREPARED) {
            // Starting here makes playback begin by itself once preparation ends, after any seek
            // that play made.
            player.start();
        } else if (playState == TvPlayerState.PLAYING) {
            loadingLayout.setVisibility(GONE);
        } else if (playState == TvPlayerState.BUFFERING) {
            showBuffer();
        }
    }

    @Override
    public void showBuffer() {
        loadingLayout.setVisibility(VISIBLE);
    }
}

/*
 * Hands the AbstractTvVideoView base a LoadingUiController as its UI and an IJKPlayerTvPlayer
 * built on this view as its player, through the base class's two factory methods.
 */
package com.bramerix.tvbaselibrary.player;

import android.content.Context;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.LoadingUiController;

public class LiveVideoView extends AbstractTvVideoView {
    public LiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected AbstractUiController createUi() {
        return new LoadingUiController(getContext());
    }

    @Override
    protected AbstractTvPlayer createPlayer() {

        // The player receives this view as its owner.
        return new IJKPlayerTvPlayer(this);
    }
}

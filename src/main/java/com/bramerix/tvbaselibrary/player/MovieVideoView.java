/*
 * Hands the AbstractTvVideoView base a BasicUiController as its UI and a NewSecondTvPlayer built
 * on this view as its player, through the base class's two factory methods.
 */
package com.bramerix.tvbaselibrary.player;

import android.content.Context;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.BasicUiController;

public class MovieVideoView extends AbstractTvVideoView{
    public MovieVideoView(Context context) {
        super(context);
    }

    @Override
    protected AbstractUiController createUi() {
        return new BasicUiController(getContext());
    }

    @Override
    protected AbstractTvPlayer createPlayer() {
        // The player receives this view as its owner.
        return new NewSecondTvPlayer(this);
    }
}

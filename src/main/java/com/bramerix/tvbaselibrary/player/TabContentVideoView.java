/*
 * Tab-content video view that supplies a TabContentUiController as its UI and a NewTvPlayer as its
 * player through the base class's factory hooks.
 */
package com.bramerix.tvbaselibrary.player;

import android.content.Context;

import com.bramerix.tvbaselibrary.base.AbstractTvPlayer;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.TabContentUiController;

public class TabContentVideoView extends AbstractTvVideoView {
    public TabContentVideoView(Context context) {
        super(context);
    }

    @Override
    protected AbstractUiController createUi() {
        return new TabContentUiController(getContext());
    }

    @Override
    protected AbstractTvPlayer createPlayer() {
        // The player is handed this view, so each player is tied to the view that created it.
        return new NewTvPlayer(this);
    }
}

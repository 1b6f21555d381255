/*
 * Base overlay whose construction inflates the subclass layout through the overridable init and
 * getLayout. The owning video view later assigns player and drives setState and showBuffer.
 */
package com.bramerix.tvbaselibrary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The controls over a video: it inflates getLayout() into itself, then init() finds its views; the
 * video view hands it the player and its state changes.
 */
public abstract class AbstractUiController extends FrameLayout {

    /**
     * Null until the video view assigns it after construction, so setState must not run before
     * that.
     */
    protected AbstractTvPlayer player;

    public AbstractUiController(Context context) {
        this(context, null);
    }

    public AbstractUiController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractUiController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so overrides run before subclass field initialisers; a
        // field with an initialiser would overwrite whatever init stored.
        init();
    }

    protected void init() {
        // attachToRoot true makes the layout's root a child of this view.
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
    }

    protected abstract int getLayout();

    /**
     * Receives the TvPlayerState values.
     */
    public abstract void setState(int playState);

    public abstract void showBuffer();
}

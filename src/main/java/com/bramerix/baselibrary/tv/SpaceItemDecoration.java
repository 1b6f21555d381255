/*
 * Gives every RecyclerView item the same fixed margins, the four values taken once in the
 * constructor.
 */
package com.bramerix.baselibrary.tv;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space around each item, in pixels.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public SpaceItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, not the constructor's top, bottom, left, right
        // order; for example new SpaceItemDecoration(4, 8, 0, 0) puts 4 above and 8 below each
        // item.
        outRect.set(left, top, right, bottom);
    }
}

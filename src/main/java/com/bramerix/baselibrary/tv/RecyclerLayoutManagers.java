/*
 * Extends LinearLayoutManager so that D-pad focus moves one adapter position at a time along the
 * list's axis. onInterceptFocusSearch maps the key direction to the neighbouring position, using
 * the orientation recorded by setOrientation. At either end of the list it returns the focused
 * view, so focus stays on the first or last item. The defaultDownSearch flag, set only by the
 * four-argument constructor, lets DOWN in a horizontal list use the normal search instead.
 */
package com.bramerix.baselibrary.tv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RecyclerLayoutManagers extends LinearLayoutManager{
    private static final String TAG = "LinLayoutManagers";
    public RecyclerLayoutManagers(Context context) {
        super(context);
    }

    /**
     * Main recyclerview grid,
     *
     * @param defaultDownSearch If true, a downward focus search in horizontal orientation uses the
     *                          default search.
     */
    public RecyclerLayoutManagers(Context context, int orientation, boolean reverseLayout, boolean defaultDownSearch) {
        super(context, orientation, reverseLayout);
        this.defaultDownSearch=defaultDownSearch;
    }
    /**
     * Copy of the last orientation passed to setOrientation; onInterceptFocusSearch compares it
     * with HORIZONTAL and VERTICAL.
     */
    private int orientationState;
    /**
     * Stays false unless the four-argument constructor sets it.
     */
    private boolean defaultDownSearch;
    public RecyclerLayoutManagers(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerLayoutManagers(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        orientationState=orientation;
    }

    /**
     * Finds the neighbour by adapter position, not by screen geometry. Directions that leave
     * fromPos unchanged return the item at the current position, so focus does not move. For
     * example, a horizontal list with 5 items, focus on position 4 and RIGHT gives fromPos 5,
     * which is not below count, so the focused view is returned. findViewByPosition returns null
     * when the target item is not laid out, and RecyclerView then falls back to its normal focus
     * search.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        Log.i(TAG, "onInterceptFocusSearch , focused = "+focused+"  direction = "+direction);
        int count=getItemCount();
        // getPosition expects focused to be an item view of this RecyclerView.
        int fromPos=getPosition(focused);
        if(orientationState==HORIZONTAL){
            switch (direction) {
                case View.FOCUS_LEFT:
                    fromPos -= 1;
                    break;
                case View.FOCUS_RIGHT:
                    fromPos += 1;
                    break;
                // In horizontal mode, DOWN acts like RIGHT unless defaultDownSearch was set, in which
                // case the default search decides.
                case View.FOCUS_DOWN:
                    if (defaultDownSearch) return super.onInterceptFocusSearch(focused, direction);
                    else fromPos += 1;
                    break;
                case View.FOCUS_UP:
                    break;
                case View.FOCUS_BACKWARD:
                    break;
                case View.FOCUS_FORWARD:
                    break;
            }
        }else
        if(orientationState==VERTICAL){
            switch (direction) {
                case View.FOCUS_LEFT:
                    break;
                case View.FOCUS_RIGHT:
                    break;
                case View.FOCUS_DOWN:
                    fromPos += 1;
                    break;
                case View.FOCUS_UP:
                    fromPos -= 1;
                    break;
                case View.FOCUS_BACKWARD:
                    break;
                case View.FOCUS_FORWARD:
                    break;
            }
        }
        Log.i(TAG, "onInterceptFocusSearch , fromPos = "+fromPos+" count = "+count);
        // Out-of-range targets return the focused view itself, so a key press at either end does
        // nothing rather than letting focus escape the list.
        if(fromPos<0|| fromPos>=count) {
            return focused;
        }else{
            return findViewByPosition(fromPos);
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return super.findFirstVisibleItemPosition();
    }
}

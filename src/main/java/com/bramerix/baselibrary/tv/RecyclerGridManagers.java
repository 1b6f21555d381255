/*
 * Grid layout manager that takes over dpad focus moves across its scroll axis. Moves along the
 * axis (up and down in a vertical grid, left and right in a horizontal one) go to the default
 * search. Other directions pick the target by position arithmetic, report it to
 * InterceptFocusSearchListener, and store it with the item count. When RecyclerView's own focus
 * search later fails, onFocusSearchFailed passes those stored values to FocusSearchFailedListener.
 */
package com.bramerix.baselibrary.tv;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RecyclerGridManagers extends GridLayoutManager {
    private static final String TAG = "RecyclerGridManagers";
    private InterceptFocusSearchListener interceptFocusSearchListener;
    private FocusSearchFailedListener focusSearchFailedListener;


    /**
     * Written only by setOrientation. Having no initializer, a value stored during superclass
     * construction is not reset afterwards.
     */
    private int orientationState;
    private int itemCount = 0;
    private int findItemIndex = 0;

    public RecyclerGridManagers(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecyclerGridManagers(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RecyclerGridManagers(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler
            recycler, RecyclerView.State state) {
        if (focusSearchFailedListener != null) {
            // These values come from the latest cross-axis search, not necessarily this one, and
            // are 0 before any such search.
            focusSearchFailedListener.focusSearchFailed(itemCount, findItemIndex, focusDirection, orientationState);
        }
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    public void setFocusSearchFailedListener(FocusSearchFailedListener listener) {
        this.focusSearchFailedListener = listener;
    }


    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        orientationState = orientation;
    }

    public void setInterceptFocusSearchListener(InterceptFocusSearchListener
                                                        interceptFocusSearchListener) {
        this.interceptFocusSearchListener = interceptFocusSearchListener;
    }


    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        Log.i(TAG, "onInterceptFocusSearch , focused = " + focused + " direction = " +
                direction + "    orientationState   " + orientationState);
        if (orientationState == VERTICAL && (direction == View.FOCUS_UP || direction == View
                .FOCUS_DOWN)) {
            // vertical & up | down
            return super.onInterceptFocusSearch(focused, direction);
        } else if (orientationState == HORIZONTAL && (direction == View.FOCUS_LEFT || direction
                == View.FOCUS_RIGHT)) {
            // horizontal & left | right
            return super.onInterceptFocusSearch(focused, direction);
        } else {

            int span = getSpanCount();
            int count = getItemCount();
            int fromPos = getPosition(focused);

            // Example, a vertical grid with 4 columns, every item one span wide: focus on 6 moving
            // right gives 7, and moving left from 4 gives 3, the last item of the row above, so
            // focus wraps between rows.
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (orientationState == HORIZONTAL) {
                        fromPos -= span;
                    } else {
                        fromPos -= 1;
                    }
                    break;
                case View.FOCUS_UP:
                    if (orientationState == HORIZONTAL) {
                        fromPos -= 1;
                    } else {
                        fromPos -= span;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (orientationState == HORIZONTAL) {
                        fromPos += span;
                    } else {
                        fromPos += 1;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (orientationState == HORIZONTAL) {
                        fromPos += 1;
                    } else {
                        fromPos += span;
                    }
                    break;
            }

            Log.i(TAG, "onInterceptFocusSearch , fromPos = " + fromPos +
                    " count = " + count + " span = " + span);
            // The listener sees the target before the range check, so it may get -1 or a value at
            // or past count.
            if (interceptFocusSearchListener != null) {
                interceptFocusSearchListener.focusSearch(count, fromPos);
            }
            this.itemCount = count;
            this.findItemIndex = fromPos;
            // An in-range target with no laid-out view gives null, which RecyclerView treats as no
            // interception and then searches normally. An out-of-range target returns the focused
            // view, so focus stays in place.
            if (fromPos >= 0 && fromPos < count) {
                Log.i(TAG, "findviewby>>>>>>>" + fromPos + ">>>>>>" + findViewByPosition(fromPos));
                return findViewByPosition(fromPos);
            }
            return focused;

        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the superclass layout is caught and its stack trace
        // printed instead of propagating.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (java.lang.IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public interface InterceptFocusSearchListener {
        void focusSearch(int itemCount, int position);
    }


    /**
     * Receives the stored item count and target index, with the failing direction and the recorded
     * orientation.
     */
    public interface FocusSearchFailedListener {
        void focusSearchFailed(int itemCount, int position, int direction, int orientation);
    }

}

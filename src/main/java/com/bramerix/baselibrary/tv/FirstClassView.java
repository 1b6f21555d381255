/*
 * Tab bar for remote-control navigation built on RecyclerView. It keeps the selected tab in
 * mSelectedPosition, marks that tab activated after layout, and sends focus to one tab through
 * requestDefaultFocus and setSelection. Each attached child gets this view as its click and
 * focus-change listener unless it already has one, so tab focus changes update the selection and
 * reach OnItemListener. dispatchKeyEvent filters keys before they reach the tabs and reports down
 * presses through DownFromTab.
 */
package com.bramerix.baselibrary.tv;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

/**
 * 顶部Tab
 */
public class FirstClassView extends RecyclerView implements View.OnClickListener, View.OnFocusChangeListener {

    private DownFromTab downFromTab;

    public interface OnInBorderKeyEventListener {

        /**
         * Notifies the listener about the dpad event in the border
         *
         * @param direction {@link android.view.View#FOCUS_UP left, up, right, down}
         * @param keyCode   {@link android.view.KeyEvent#KEYCODE_DPAD_UP dpad}
         */
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);

    }

    /**
     * onItemPreSelected fires for the tab losing focus, onItemSelected for the tab gaining it, and
     * onItemClick for a clicked tab; positions come from getChildAdapterPosition.
     */
    public interface OnItemListener {

        void onItemPreSelected(FirstClassView parent, View itemView, int position);

        void onItemSelected(FirstClassView parent, View itemView, int position);

        void onItemClick(FirstClassView parent, View itemView, int position);

    }

    /**
     * False by default, so requestDefaultFocus returns to mSelectedPosition rather than to the
     * first visible tab.
     */
    private boolean mSelectFirstVisiblePosition;

    public FirstClassView(Context context) {
        super(context);
    }

    public FirstClassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstClassView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts true so the first onLayout lays out children whatever mOptimizeLayout says; onLayout
     * clears it.
     */
    private boolean mShouldReverseLayout = true;
    private OnItemListener mOnItemListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;
    private boolean mHasFocusWithPrevious = false;
    private boolean mOptimizeLayout;
    /**
     * Adapter position of the current tab, starting at 0. It is written when a tab gains focus, by
     * setItemActivated, and when onLayout clamps it.
     */
    private int mSelectedPosition;
    private boolean isRightBorder = false;            //判断焦点是否到右边缘
    private boolean fragmentIsHaveData;            //判断Fragment中是否有数据,没有则拦截下键
    private int upOrDown = 0;                      //按下的是否为下键,在dispatchKeyEvent()中赋值
    long timeLen = 0;

    /**
     * 判断是否可以选中
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Captured before super.onLayout runs, so the recovery below knows whether the bar had
        // focus before children were laid out again. It is cleared at the end, so it covers one
        // pass.
        mHasFocusWithPrevious = mHasFocusWithPrevious || hasFocus();

        Log.i("FirstClassView", "onLayout...start hasFocus()=" + mHasFocusWithPrevious + " changed=" + changed +
                " ,mShouldReverseLayout=" + mShouldReverseLayout);
        // Layout is skipped only when mOptimizeLayout is set, the bounds are unchanged and no
        // forced pass is pending.
        boolean shouldChange = !mOptimizeLayout || changed || mShouldReverseLayout;
        if (shouldChange) {
            super.onLayout(changed, l, t, r, b);
            mShouldReverseLayout = false;
            boolean hasFocus = hasFocus();
            // Recovery runs only when focus is not inside the bar after layout. An out-of-range
            // selection is clamped first: with 5 tabs and mSelectedPosition 7 it becomes the last
            // visible tab's position, and a negative one becomes the first visible.
            if (!hasFocus) {
                if (mSelectedPosition < 0) {
                    mSelectedPosition = getFirstVisiblePosition();
                } else if (mSelectedPosition >= getItemCount()) {
                    mSelectedPosition = getLastVisiblePosition();
                }
                // If the bar had focus and RecyclerView keeps focus after layout, focus goes back
                // to the default tab. Otherwise the tab is only marked activated.
                if (mHasFocusWithPrevious && getPreserveFocusAfterLayout()) {
                    requestDefaultFocus();
                } else {
                    setItemActivated(mSelectedPosition);
                }
            }
        }
        mHasFocusWithPrevious = false;
    }

    /**
     * 激活某个itemView
     */
    public void setItemActivated(int position) {
        // A change of selection first deactivates the old tab: with selection 2 and position 4,
        // tab 2 is deactivated, mSelectedPosition becomes 4, and tab 4 is activated. A tab with no
        // laid-out view gives null, and its step is skipped.
        if (position != mSelectedPosition) {
            final ViewHolder vh = findViewHolderForLayoutPosition(mSelectedPosition);
            if (vh != null && vh.itemView.isActivated()) {
                vh.itemView.setActivated(false);
            }
            mSelectedPosition = position;
        }
        final ViewHolder vh = findViewHolderForLayoutPosition(position);
        if (vh != null && !vh.itemView.isActivated()) {
            vh.itemView.setActivated(true);
        }
    }

    /**
     * 焦点改变,设置子类是否属于第一焦点
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // Descendants are blocked while the bar lacks focus, so no tab can take focus directly;
        // gaining focus unblocks them again.
        if (gainFocus) {
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        } else {
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onFocusChange(View itemView, boolean gainFocus) {
        int pos = getChildAdapterPosition(itemView);
        itemView.setSelected(gainFocus);
        if (upOrDown == 1) {
            itemView.setSelected(true);
        }
        if (gainFocus) {
            mSelectedPosition = pos;
            if (mOnItemListener != null) {
                mOnItemListener.onItemSelected(this, itemView, pos);
            }
        } else {
            if (mOnItemListener != null) {
                mOnItemListener.onItemPreSelected(this, itemView, pos);
            }
        }

    }

    public void setFragmentIsHaveData(boolean isHaveData) {
        this.fragmentIsHaveData = isHaveData;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent sets isRightBorder only for a right-key down on the last tab, and any
        // other event resets it. With 6 tabs and mSelectedPosition 5, right down sets it and the
        // matching key up clears it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent
                .KEYCODE_DPAD_RIGHT) && (mSelectedPosition == getItemCount() - 1)) {
            isRightBorder = true;
        } else {
            isRightBorder = false;
        }
        // Intercepts the dpad down key event if fragment have not data
        boolean consumed = false;
        // Without data below the bar (fragmentIsHaveData defaults to false), a down press is
        // swallowed here, so DownFromTab is not notified and upOrDown keeps its old value.
        if (!fragmentIsHaveData && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode()
                == KeyEvent.KEYCODE_DPAD_DOWN)) {
            consumed = true;
        }
        if (!consumed) {
            switch (event.getAction()) {

                case KeyEvent.ACTION_DOWN:
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        upOrDown = 1;
                    } else {
                        upOrDown = 0;
                    }
                    break;
                case KeyEvent.ACTION_UP:
                    // Key up goes to this view's own onKeyUp, and its result is returned unless
                    // the branch below changes it.
                    consumed = onKeyUp(event.getKeyCode(), event);
                    break;
                default:
                    break;
            }
            // Every down-key press is consumed here after the DownFromTab callback, so moving
            // focus below the bar is left to that listener. Only OK and Enter go on to super, so
            // the focused tab can be clicked; children get no other key events, and returning
            // false lets the framework's default arrow-key focus search run.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // 处理焦点在headerView时的单击下键反应
                notifyDownFromTab();
                consumed = true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // super is evaluated before the ||, so the focused tab receives OK and Enter even
                // when onKeyUp already consumed the key up.
                consumed = super.dispatchKeyEvent(event) || consumed;
            }
        }
        return consumed;
    }

    /**
     * Adapter position of the first attached child. It is 0 when there are no children, the same
     * value as a real first tab.
     */
    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        final int count = getChildCount();
        return count == 0 ? 0 : getChildAdapterPosition(getChildAt(count - 1));
    }

    public int getItemCount() {
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        int direction = keyCode2Direction(keyCode);
        boolean ret = false;
        if (direction != -1 && mOnInBorderKeyEventListener != null) {
            View next = findNextFocus(direction);
            if (hasInBorder(direction, next)) {
                ret = mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
            } else {
                if (next != null) {
                    next.requestFocus();
                }
                ret = true;
            }
        }
        return ret;
    }

    private int keyCode2Direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
        }
        return -1;
    }

    private boolean hasInBorder(int direction, View next) {
        if (next != null) {
            return false;
        }
        Log.i("TAG", "hasInBorder...direction=" + direction);
        boolean canScrollH = true;
        switch (direction) {
            case FOCUS_LEFT:
                // 向左时可滚动即视为在边缘
                canScrollH = !ViewCompat.canScrollHorizontally(this, -1);
                break;
            case FOCUS_UP:
                canScrollH = ViewCompat.canScrollVertically(this, -1);
                break;
            case FOCUS_RIGHT:
                canScrollH = ViewCompat.canScrollHorizontally(this, 1);
                break;
            case FOCUS_DOWN:
                canScrollH = ViewCompat.canScrollVertically(this, 1);
                break;
        }
        return !canScrollH;
    }

    /**
     * Ignores direction and rect. Focus is handed to the default tab only when no tab holds it,
     * and the result is false in every case.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        Log.i("TAG", "direction..." + direction);
        if (getFocusedChild() == null) {
            requestDefaultFocus();
        }
        return false;
    }


    /**
     * 聚焦某个view,通过mSelectFirstVisiblePosition判断选中第一个还是mSelectedPosition
     */
    public void requestDefaultFocus() {
        //if mSelectFirstVisiblePosition is false select mSelectedPosition else select first visible position
        if (!mSelectFirstVisiblePosition) {
            setSelection(mSelectedPosition);
        } else {
            setSelection(getFirstVisiblePosition());
        }
    }

    public void setSelection(int pos) {
        if (getAdapter() == null || pos < 0 || pos >= getItemCount()) {
            return;
        }
        // The child index is the adapter position minus the first visible position: a first
        // visible position of 3 and pos 5 give getChildAt(2). A tab with no attached view gives
        // null, and focus stays put without scrolling.
        View next = getChildAt(pos - getFirstVisiblePosition());
        if (next != null) {
            if (!hasFocus()) {
                // Called directly to unblock descendants, because while they are blocked the tab's
                // requestFocus below would be refused.
                onFocusChanged(true, FOCUS_DOWN, null);

            }
            next.requestFocus();

        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // Runs for each child as it is attached, including reused ones. A listener the adapter
        // already set is kept, so such a tab never reaches onClick or onFocusChange here.
        if (child.isClickable() && !ViewCompat.hasOnClickListeners(child)) {
            child.setOnClickListener(this);

        }
        if (child.isFocusable() && child.getOnFocusChangeListener() == null) {
            child.setOnFocusChangeListener(this);

        }
    }

    private View findNextFocus(int direction) {
        return FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), direction);
    }

    /**
     * 设置加载时是否选择第一个item
     */
    public void setSelectFirstVisiblePosition(boolean selectFirstVisiblePosition) {

        this.mSelectFirstVisiblePosition = selectFirstVisiblePosition;

    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mOnInBorderKeyEventListener = listener;
    }

    @Override
    public void onClick(View itemView) {
        if (mOnItemListener != null && this != itemView) {
            mOnItemListener.onItemClick(this, itemView, getChildAdapterPosition(itemView));
        }
    }

    /**
     * 按下键时的回调,通知焦点可以从Tab下移
     */
    public interface DownFromTab {
        void downFromTab();
    }

    public void setDownFromTab(DownFromTab downFromTab) {
        this.downFromTab = downFromTab;
    }

    /**
     * Without a listener nothing happens, but dispatchKeyEvent still consumes the down press.
     */
    private void notifyDownFromTab() {

        if (downFromTab != null) {
            downFromTab.downFromTab();
        }
    }

    /**
     * A value set here lasts only until the next key event, because dispatchKeyEvent overwrites
     * isRightBorder on each one.
     */
    public void setRightBorder(boolean rightBorder) {
        this.isRightBorder = rightBorder;
    }

    public boolean getRightBorder() {
        return this.isRightBorder;
    }
}

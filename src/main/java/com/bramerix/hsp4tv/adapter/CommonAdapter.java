/*
 * Base RecyclerView adapter that stores one optional listener each for item clicks, long clicks,
 * key events and focus changes, and gives subclasses protected notify methods to call from their
 * per-row view listeners. Each setter replaces the previous listener, and each notify method does
 * nothing when its listener is unset.
 */
package com.bramerix.hsp4tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

public abstract class CommonAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private OnItemClickListener onItemClickListener;
    private OnItemKeyListener onItemKeyListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemFocusChangeListener mOnItemFocusChangeListener;

    public interface OnItemKeyListener {
        /**
         * Returning true reports the key as consumed; notifyOnItemKey hands that result back to
         * the row's own key listener.
         */
        boolean onKey(View view, int keyCode, KeyEvent keyEvent, int postion);
    }

    public void setOnItemKeyListener(OnItemKeyListener onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置点击回调
     * @param clickListener
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    public void setOnFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.mOnItemFocusChangeListener = onItemFocusChangeListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnItemFocusChangeListener{
        void onFocusChange(View v, boolean hasFocus,int position);
    }

    protected boolean notifyOnItemKey(View view, int keyCode, KeyEvent keyEvent,int postion) {
        // With no listener this returns false, so the key event counts as unhandled and the view's
        // normal key handling, such as focus movement, still runs.
        return onItemKeyListener != null && onItemKeyListener.onKey(view, keyCode, keyEvent,postion);
    }

    protected void notifyOnItemClick(View view, int postion) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, postion);
        }
    }

    protected void notifyOnItemLongClick(View view, int postion) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(view, postion);
        }
    }

    /**focus
     * @param v
     * @param hasFocus
     */
    protected void notifyOnItemFocusChange(View v, boolean hasFocus,int postion) {
        // Subclasses pass the item position themselves; nothing here checks it against the data.
        if (mOnItemFocusChangeListener != null) {
            mOnItemFocusChangeListener.onFocusChange(v, hasFocus,postion);
        }
    }
}

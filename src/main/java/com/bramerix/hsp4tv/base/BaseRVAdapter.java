/*
 * An adapter base for lists of T; subclasses bind their rows from mData.
 */
package com.bramerix.hsp4tv.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bramerix.hsp4tv.adapter.CommonAdapter;

import java.util.List;

/**
 * An adapter over the caller's own list: the caller changes that list and notifies.
 */
public abstract class BaseRVAdapter<T> extends CommonAdapter<RecyclerView.ViewHolder> {

    /**
     * The same object the caller passed in, never copied, and null if the caller passed null.
     */
    protected List<T> mData;

    public BaseRVAdapter(Context context, List<T> data) {
        mData = data;
    }
}

/*
 * Base RecyclerView adapter that owns its item list and gives subclasses the context and a
 * LayoutInflater. Subclasses bind views and report clicks, long clicks, selection and key events
 * through the protected setOn... helpers, which forward to a listener only when one is set.
 * refreshAdapter changes the list and sends the range notifications that match the change.
 */
package com.bramerix.baselibrary.mvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private List<D> list;
	private LayoutInflater inflater;
	private Context context;
	private OnItemClickListener mOnItemClick;
	private OnItemLongClickListener longClickListener;
	private OnItemSelectListener mSelectListener;
	private OnItemKeyListener onItemKeyListener;

	/**
	 * The list starts empty and non-null, so getItemCount is 0 before the first refresh.
	 */
	public BaseRefreshAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<D>();
		this.inflater = LayoutInflater.from(context);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	public interface OnItemSelectListener {
		void onItemSelect(View view, int position);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Returns the live list. Changes made through it send no notifications, so the caller must
	 * notify.
	 */
	public List<D> getList() {
		return list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * When isDownRefresh is true the list is replaced, otherwise the items are appended. A null
	 * list adds nothing. A replace notifies the old items as removed; then the inserted range is
	 * notified: with 10 items and 5 appended, that is (10, 5); after a clear, p is 0.
	 */
	public void refreshAdapter(boolean isDownRefresh, List<D> list) {
		if (isDownRefresh) {
			// The removal is notified before clear so the old size becomes the range length. An
			// empty list gives a zero-length range.
			notifyItemRangeRemoved(0, getList().size());
			getList().clear();
		}
		int p = getList().size();
		if (list != null) {
			getList().addAll(list);
		}
		int q = getList().size();

		// A null or empty list leaves q equal to p, so the inserted range has length zero.
		notifyItemRangeInserted(p, q - p);
	}

	protected void setOnItemSelected(View v, int position) {
		if (mSelectListener != null) {
			mSelectListener.onItemSelect(v, position);
		}
	}

	public void setOnItemSelectListener(OnItemSelectListener selectListener) {
		this.mSelectListener = selectListener;
	}

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		this.mOnItemClick = clickListener;
	}

	public void setOnLongClickListener(OnItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	protected void setOnItemLongClick(View view, int position) {
		if (longClickListener != null) {
			longClickListener.onItemLongClick(view, position);
		}
	}

	protected void setOnItemClick(View view, int position) {
		if (mOnItemClick != null) {
			mOnItemClick.onItemClick(view, position);
		}
	}

	public interface OnItemKeyListener {
		public boolean onKey(View view, int type, KeyEvent event, int position);
	}

	public void setOnItemKeyListener(OnItemKeyListener onItemKeyListener) {
		this.onItemKeyListener = onItemKeyListener;
	}

	/**
	 * With no key listener set, the event is reported as not handled.
	 */
	protected boolean setOnItemKey(View view, int type, KeyEvent event, int position){
		if(onItemKeyListener != null){

			return onItemKeyListener.onKey(view,type ,event ,position);
		}
		return false;
	}

}

/*
 * Shows a row of tab labels, using a layout with a QR icon for position 5 and a plain layout for
 * the rest, and styles each tab for three states: focused, selected without focus, and neither.
 * Gaining focus on a tab is reported as an item click, so moving focus switches tabs. The key
 * listener records a down press in upOrDown, and the focus listener reads it to keep the tab
 * selected and make every attached tab view non-focusable. While setFragmentIsHaveData(false) is
 * in effect, down presses on a tab are consumed so focus stays in the tab row.
 */
package com.bramerix.hsp4tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.hsp4tv.R;

public class TabViewAdapter extends CommonAdapter<TabViewAdapter.SimpleViewHolder> {
	private Context context;
	private String[] tabLabels;
	private RecyclerView recyclerView;
	private int color_cc1042;
	private int color_ccf1f1f1;
	private int color_f1f1f1;
	private boolean fragmentIsHaveData = true;
	/**
	 * 1 after a down key press on a tab until the next focus change consumes it, 0 otherwise.
	 */
	private int upOrDown = 0;

	public TabViewAdapter(Context context,String[] tabLabels) {
		this.context = context;
		this.tabLabels = tabLabels;
		color_cc1042 = context.getResources().getColor(R.color.color_cc1042);
		color_ccf1f1f1 = context.getResources().getColor(R.color.color_ccf1f1f1);
		color_f1f1f1 = context.getResources().getColor(R.color.color_f1f1f1);
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SimpleViewHolder holder;
		if(viewType == 1){
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_swipe_tab, parent, false);
			holder = new SwipeSimpleViewHolder(view);
		}else{
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab, parent, false);
			// The parent passed here is the tab RecyclerView, kept for allTabFocusFalse; only the
			// plain-layout branch captures it.
			if(recyclerView == null){
				recyclerView =(RecyclerView) parent;
			}
			holder = new SimpleViewHolder(view);
		}
		return holder;
	}

	/**
	 * 判断页面是否有数据
	 * @param fragmentIsHaveData
	 */
	public void setFragmentIsHaveData(boolean fragmentIsHaveData){
			this.fragmentIsHaveData = fragmentIsHaveData;
	}

	@Override
	public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
		holder.tvColumnTitle.setText(tabLabels[position]);
		holder.line.setVisibility(View.INVISIBLE);
		holder.itemView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true without notifying consumes the down press, so focus cannot leave
				// the tab while the page is marked as having no data.
				if ((!fragmentIsHaveData) && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
					return true;
				} else {
					switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
								upOrDown = 1;
							}else {
								upOrDown = 0;
							}
							break;
					}
					return notifyOnItemKey(v, keyCode, event, position);
				}
			}
		});

		holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus first drives the selected state; a pending down press then forces it back
				// to true, so the tab stays marked selected while focus moves below it. Example:
				// focus on tab 2, press down; selected goes false then true, and the else branch
				// below picks noFocusSelected.
				v.setSelected(hasFocus);
				if (upOrDown==1){
					v.setSelected(true);
					allTabFocusFalse();
					upOrDown =0;
				}
				if(hasFocus){
					notifyOnItemClick(v,position);
					focus(holder);
				}else{
					// Leaving sideways clears selected above, so the tab falls back to the plain
					// style with the line hidden.
					if(holder.itemView.isSelected()){
						noFocusSelected(holder);
					}else{
						noFocusNoSelected(holder);
					}
				}
			}
		});
	}

	public void focus(SimpleViewHolder holder){
		if(holder!=null){
			if(holder.line.getVisibility() == View.INVISIBLE){
				holder.line.setVisibility(View.VISIBLE);
			}
			holder.tvColumnTitle.setTextColor(color_cc1042);
			holder.line.setBackgroundResource(R.drawable.tab_line_focus);
			if(holder instanceof SwipeSimpleViewHolder){
				((SwipeSimpleViewHolder)holder).ivQrLabel.setImageResource(R.mipmap.icon_qrcode_focus);
			}
		}
	}

	public void noFocusNoSelected(SimpleViewHolder holder){
		if(holder != null) {
			holder.tvColumnTitle.setTextColor(color_ccf1f1f1);
			holder.line.setVisibility(View.INVISIBLE);
			if (holder instanceof SwipeSimpleViewHolder) {
				((SwipeSimpleViewHolder) holder).ivQrLabel.setImageResource(R.mipmap.icon_qrcode_normal);
			}
		}
	}

	public void noFocusSelected(SimpleViewHolder holder){
		if(holder!=null){
			if(holder.line.getVisibility() == View.INVISIBLE){
				holder.line.setVisibility(View.VISIBLE);
			}
			holder.tvColumnTitle.setTextColor(color_f1f1f1);
			holder.line.setBackgroundResource(R.drawable.tab_line_normal);
			if(holder instanceof SwipeSimpleViewHolder){
				((SwipeSimpleViewHolder)holder).ivQrLabel.setImageResource(R.mipmap.icon_qrcode_normal);
			}
		}
	}

	@Override
	public int getItemCount() {
		// tabLabels must not be null, since its length is read directly.
		return tabLabels.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		//为position 5设置type = 1
		return position ==5? 1 : 0;
	}

	public class SimpleViewHolder extends RecyclerView.ViewHolder {
		public TextView tvColumnTitle;
		public View line;
		public SimpleViewHolder(View itemView) {
			super(itemView);
			tvColumnTitle = (TextView) itemView.findViewById(R.id.tvColumnTitle);
			line = itemView.findViewById(R.id.line);
		}
	}

	public class SwipeSimpleViewHolder extends SimpleViewHolder{
		public ImageView ivQrLabel;
		public SwipeSimpleViewHolder(View itemView) {
			super(itemView);
			ivQrLabel = (ImageView) itemView.findViewById(R.id.ivQrLabel);
		}
	}

	/**取消所有tab Item的焦点状态
	 */
	private void allTabFocusFalse(){
		if (recyclerView != null) {
			// Loops up to the item count, but getChildAt only covers attached children; indexes
			// past them return null and are skipped.
			for (int i = 0; i < getItemCount(); i++) {
				View chid = recyclerView.getChildAt(i);
				if (chid!=null){
					chid.setFocusable(false);
				}
			}
		}
	}
}

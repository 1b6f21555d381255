package com.bramerix.baselibrary.recycleview.listener;

import android.support.v7.widget.RecyclerView;

/**
 *
 * Item drag listener
 */
public interface OnItemDragListener {

  /**
   * Drag and drop started.
   * @param viewHolder  The dragged viewHolder whose drag just started.
   * @param pos The position of the dragged item
   */
  void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * Drag and drop moved.
   * @param source  The dragged viewHolder.
   * @param from The position of the dragged item before moving.
   * @param target  The drop target viewHolder over which the dragged item was moved.
   * @param to The position of the target item before moving (end of drag).
   */
  void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

  /**
   * Drag and drop completed.
   * @param viewHolder  The dragged viewHolder whose dragging just ended.
   * @param pos The position of the dragged item.
   */
  void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}

package com.bramerix.baselibrary.recycleview.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for swiping a single item. onItemSwipeStart fires once when the swipe begins.
 * onItemSwipeMoving fires on every draw pass, with the canvas, offsets and active flag passed
 * straight through from ItemTouchHelper.Callback.onChildDraw. onItemSwiped fires after the item
 * has left the adapter. clearView fires when ItemTouchHelper resets the view's state at the end of
 * the interaction.
 */
public interface OnItemSwipeListener {

  /**
   * The item swipe position began to change event.
   * @param viewHolder  The swiped viewHolder whose swipe just started.
   * @param pos The position of the swiped item
   */
  void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * Item swipe position change event.
   *
   * @param canvas            The c argument of
   *                          {@link android.support.v7.widget.helper.ItemTouchHelper.Callback#onChildDraw(
   *Canvas, RecyclerView, RecyclerView.ViewHolder, float, float, int, boolean) ItemTouchHelper.callback.onChildDraw(Canvas, RecyclerView, ViewHolder, float, float, int, boolean)}
   * @param viewHolder        The swiped viewHolder
   * @param moveX             The dX argument of
   *                          {@link android.support.v7.widget.helper.ItemTouchHelper.Callback#onChildDraw(
   *Canvas, RecyclerView, RecyclerView.ViewHolder, float, float, int, boolean) ItemTouchHelper.callback.onChildDraw(Canvas, RecyclerView, ViewHolder, float, float, int, boolean)}
   * @param moveY             The dY argument of
   *                          {@link android.support.v7.widget.helper.ItemTouchHelper.Callback#onChildDraw(
   *Canvas, RecyclerView, RecyclerView.ViewHolder, float, float, int, boolean) ItemTouchHelper.callback.onChildDraw(Canvas, RecyclerView, ViewHolder, float, float, int, boolean)}
   * @param isCurrentlyActive The isCurrentlyActive argument of
   *                          {@link android.support.v7.widget.helper.ItemTouchHelper.Callback#onChildDraw(
   *Canvas, RecyclerView, RecyclerView.ViewHolder, float, float, int, boolean) ItemTouchHelper.callback.onChildDraw(Canvas, RecyclerView, ViewHolder, float, float, int, boolean)}
   */
  void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder,float moveX,float moveY,boolean isCurrentlyActive);
  /**
   * Signifies that this item has been removed from Adapter.
   *
   * @param viewHolder The item removed from Adapter
   * @param pos        The position of the removed item
   */
  void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

  /**
   * The bundled clearView() is called from {@link android.support.v7.widget.helper.ItemTouchHelper.Callback}
   *
   * @param viewHolder The viewHolder to clear state
   * @param pos        The position which to clear state.
   */
  void clearView(RecyclerView.ViewHolder viewHolder, int pos);
}

/*
 * A tab content view that its host can focus by position, scroll to the start, show, hide, and
 * pass resume and pause events to.
 */
package com.bramerix.hsp4tv.interfaces;

public interface ITabContentView {

    public static final String FROM_LIST_TO_TOP_BROADCAST_ACTION = "List2Top";//动作广播

    void requestFocusByPosition(int position);

    boolean isTabContentViewFocused();

    void scrollTo0Position();

    void onShow();

    void onHide();

    void onResume();

    void onPause();

}

/*
 * Base tab page that gives each ITabContentView callback an empty default, stores the tab's
 * position, and gives subclasses two helpers: a broadcast that sends their list to the top, and a
 * reset of the shared player.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bramerix.hsp4tv.interfaces.ITabContentView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

public class AbstractTabContentView extends RelativeLayout implements ITabContentView {
    protected boolean isShow = false;

    public AbstractTabContentView(Context context) {
        this(context, null);
    }

    public AbstractTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AbstractTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by the host through setTabPosition and sent as the "tabPosition" extra, so receivers can
     * tell which tab asked.
     */
    protected int tabPosition;

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public void onShow() {

    }


    @Override
    public void onHide() {

    }


    @Override
    public void scrollTo0Position() {

    }

    @Override
    public void requestFocusByPosition(int position) {

    }

    @Override
    public boolean isTabContentViewFocused() {
        // Defaults to false and pageType defaults to 0 until a subclass overrides them.
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public int pageType() {
        return 0;
    }

    /**
     * 发送广播，让当前tab的列表回到顶部并获取焦点
     */
    protected void sendTabRequestFocusBroadCast() {
        Intent intent = new Intent();
        // The action constant is inherited from ITabContentView.
        intent.setAction(FROM_LIST_TO_TOP_BROADCAST_ACTION);
        intent.putExtra("tabPosition", tabPosition);
        getContext().sendBroadcast(intent);
    }

    /**
     * Clears the shared player's listeners before resetting it, in the same order as the player
     * view.
     */
    protected void reset() {
        SingletonExoplayerUtil.getMediaPlayer().resetListeners();
        SingletonExoplayerUtil.getMediaPlayer().reset();
    }
}

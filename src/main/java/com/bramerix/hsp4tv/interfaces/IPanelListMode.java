/*
 * A panel that shows a titled list of ContentEntity items. Callers pass it the data, register
 * callbacks for the recount timer and for video switching, and drive focus, scrolling, adapter
 * refresh and key-event blocking by position.
 */
package com.bramerix.hsp4tv.interfaces;

import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.view.ListPanel;

import java.util.List;

public interface IPanelListMode extends IPanel {

    void setData(List<ContentEntity> data,String title);

    void setReCountTime(ListPanel.ReCountTime reCountTime);

    void notifyReCountTime();

    void setPanelListModeSwitchVideo(ListPanel.PanelListModeSwitchVideo panelListModeSwitchVideo);

    void recyclerViewRequestFocus(int position);

    void adapterNotify(int currentPosition,int type);

    void scrollToPosition(int number);

    void forbideKeyEvent();



}

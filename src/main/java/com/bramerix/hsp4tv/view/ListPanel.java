/*
 * Shows a titled vertical list of ContentEntity items in a RecyclerView and reports item clicks as
 * positions to a PanelListModeSwitchVideo callback. init must run before setData, which needs the
 * cached context and views. scrollToPosition and recyclerViewRequestFocus use the layout manager
 * that setData creates, so they depend on setData having run. Both callbacks are optional, and a
 * null callback is skipped.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bramerix.baselibrary.tv.SpaceItemDecoration;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.adapter.CommonAdapter;
import com.bramerix.hsp4tv.adapter.PhoneTvInteractAdapter;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.NullUtil;
import com.bramerix.hsp4tv.interfaces.IPanelListMode;

import java.util.List;

public class ListPanel implements IPanelListMode {
    private RecyclerView listModeRecyclerView;
    private TextView tvTitle;
    private PhoneTvInteractAdapter phoneTvInteractAdapter;
    private int h285;
    private PanelListModeSwitchVideo panelListModeSwitchVideo;
    private Context context;
    private ReCountTime reCountTime;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void init(View parent) {
        context = parent.getContext();
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        listModeRecyclerView = (RecyclerView) parent.findViewById(R.id.listModeRecyclerView);
        h285 = context.getResources().getDimensionPixelSize(R.dimen.h_285);

    }

    @Override
    public int getLayoutId() {
        return R.layout.merge_phone_tv_interact_panel_listmode;
    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void setReCountTime(ReCountTime reCountTime) {
        this.reCountTime = reCountTime;
    }

    @Override
    public void setPanelListModeSwitchVideo(PanelListModeSwitchVideo panelListModeSwitchVideo) {
        this.panelListModeSwitchVideo = panelListModeSwitchVideo;
    }

    @Override
    public void forbideKeyEvent() {
    }

    @Override
    public void adapterNotify(int positionStart, int itemCount) {
        // Does nothing before setData has made an adapter. Otherwise it announces the inserted
        // range and then rebinds every row. For example, with start 20, count 10 and a list now of
        // 30 items, rows 20–29 are inserted and rows 0–29 are changed.
        if (phoneTvInteractAdapter != null) {
            phoneTvInteractAdapter.notifyItemRangeInserted(positionStart, itemCount);
            phoneTvInteractAdapter.notifyItemRangeChanged(0, phoneTvInteractAdapter.getContentEntityList().size());
        }
    }

    /**
     * Each call builds a new layout manager and adapter; the SpaceItemDecoration is added only by
     * the first call, so the gaps stay the same however often the list is set.
     */
    @Override
    public void setData(List<ContentEntity> contentEntityList, String relatedName) {
        int h11=context.getResources().getDimensionPixelSize(R.dimen.h_11);
        linearLayoutManager = new LinearLayoutManager(context);
        listModeRecyclerView.setLayoutManager(linearLayoutManager);
        if (listModeRecyclerView.getItemDecorationCount() == 0) {
            listModeRecyclerView.addItemDecoration(new SpaceItemDecoration(h11,h11,0,0));
        }
        // A fresh adapter replaces any earlier one. Its clicks pass the adapter position straight
        // to the switch-video callback.
        phoneTvInteractAdapter = new PhoneTvInteractAdapter(context, contentEntityList);
        listModeRecyclerView.setAdapter(phoneTvInteractAdapter);
        phoneTvInteractAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                notifyPanelListModeSwitchVideo(position);
            }
        });
        setTvTitle(NullUtil.preventNullPointer(relatedName));
    }

    @Override
    public void scrollToPosition(int position) {
        // A smooth scroll is started, and then scrollToPositionWithOffset moves the item straight
        // to the top edge with offset 0.
        listModeRecyclerView.smoothScrollToPosition(position);
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void setTvTitle(String string) {
        // The title view is looked up in init; if that lookup found nothing, the title is skipped.
        if (tvTitle != null) {
            tvTitle.setText(string);
        }
    }

    @Override
    public void notifyReCountTime() {
        if (reCountTime != null) {
            reCountTime.reCountTime();
        }
    }

    @Override
    public void recyclerViewRequestFocus(int position) {
        // child views are indexed relative to the first visible item
        int firstPosition=linearLayoutManager.findFirstVisibleItemPosition();
        // For example, position 7 with item 5 first visible gives child index 2. A position
        // outside the laid-out children gives no view, so nothing takes focus.
        View v=linearLayoutManager.getChildAt(position-firstPosition);
        if(v!=null){
            v.requestFocus();
        }

    }

    private void notifyPanelListModeSwitchVideo(int position) {
        if (panelListModeSwitchVideo != null) {
            panelListModeSwitchVideo.panelListModeSwitchVideo(position);
        }
    }

    /**
     * Implemented by the owner of this panel to receive the adapter position of a clicked item.
     */
    public interface PanelListModeSwitchVideo {
        void panelListModeSwitchVideo(int position);
    }

    /**
     * Implemented by the owner of this panel; notifyReCountTime calls it when it is set.
     */
    public interface ReCountTime {
        void reCountTime();
    }
}

package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.activity.PhoneDetailCastScreenActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.EPhoneDrawTvContentBean;
import com.bramerix.hsp4tv.bean.TrackDto;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays a playlist in a cycle. The cursor listSelectedPosition is wrapped modulo the list size, so
 * stepping past the last item returns to the first. Subclasses fetch pages in getListData and pass
 * each response to loadData, which appends only entries not already present. childInit sets
 * finished videos to play the next one and registers for EventBus, which onDestroy undoes. A
 * phone-draw event opens the current item's detail cast screen.
 */
public abstract class AbstractCycleVideoView extends AbstractPlayerAndPanelView {
    protected List<ContentEntity> assistantContentList = new ArrayList<>();
    protected int listSelectedPosition = 0;
    protected int page = 0;
    /**
     * Set only when a full page arrives and cleared as soon as the next request starts, so only
     * one page request is open at a time.
     */
    protected boolean canLoadNextPage = false;
    /**
     * Another page is fetched once fewer than this many entries remain from the cursor to the list
     * end.
     */
    protected int COUNT_LOAD_MORE = 100;

    public AbstractCycleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractCycleVideoView(Context context){
        this(context,null);
    }
    public AbstractCycleVideoView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    protected void playVideoByPosition(int position){
        // The player bean is regenerated before the cursor moves.
        generateNewPlayerBean(false);
        listSelectedPosition = position;
        // An empty list plays nothing; any other list has an in-range cursor after wrapping.
        if(contentIsArrayOutOnIndex()){
            currentEntity = assistantContentList.get(getListSelectedPosition());
            playerVideo();
            changeUi(currentEntity);
            if(uiController.isShowFloatingLayout()){
                uiController.hideFloatingLayout();
            }
            // Example: 150 entries with the cursor at 60 leaves 90, below 100, so one more page is
            // requested if canLoadNextPage allows it.
            if(isCanLoadMore() && assistantContentList.size() - getListSelectedPosition() < COUNT_LOAD_MORE && canLoadNextPage){
                canLoadNextPage = false;
                getListData();
            }
        }
    }

    public void nextVideo(){
        int position = listSelectedPosition + 1;
        playVideoByPosition(position);
        phoneTvPanelShow();
    }

    public void preVideo(){
        // Stepping back stops at index 0 rather than wrapping to the end.
        if(getListSelectedPosition() > 0){
            addPlayTime(false);
            generateNewPlayerBean(false);
            listSelectedPosition-- ;
            currentEntity = assistantContentList.get(getListSelectedPosition());
            playerVideo();
            changeUi(currentEntity);
            if(uiController.isShowFloatingLayout()){
                uiController.hideFloatingLayout();
            }
            phoneTvPanelShow();
        }
    }
    protected void loadData(BaseData<List<ContentEntity>> t){
        int preSize = assistantContentList.size();
        List<ContentEntity> tempList = t.getData();
        for (int i = 0; i < tempList.size(); i++) {
            // Duplicates are detected with contains, so the entity's equals decides what counts as
            // the same item.
            if(!assistantContentList.contains(tempList.get(i)))assistantContentList.add(tempList.get(i));
        }
        if(page == 0)page0DataSuccess();
        // Later pages notify the panel only of the range actually appended, which may be empty if
        // every item was a duplicate.
        if(page > 0)if(phoneTvInteractPanelView.getListPanel()!=null)phoneTvInteractPanelView.getListPanel().adapterNotify(preSize, assistantContentList.size() - preSize);

        // A response of at least 100 counts as a full page. A shorter one leaves canLoadNextPage
        // false and ends paging.
        if(t.getSize() - 100 >= 0){
            canLoadNextPage = true;
            page++;
        }
    }
    /**
     * Works like loadData, but adds the entity wrapped in each TrackDto.
     */
    protected void loadDataByTrackDto(BaseData<List<TrackDto>> t){
        int preSize = assistantContentList.size();
        List<TrackDto> tempList = t.getData();
        for (int i = 0; i < tempList.size(); i++) {
            if(!assistantContentList.contains(tempList.get(i).getData()))assistantContentList.add(tempList.get(i).getData());
        }
        if(page == 0)page0DataSuccess();
        if(page > 0)if(phoneTvInteractPanelView.getListPanel()!=null)phoneTvInteractPanelView.getListPanel().adapterNotify(preSize, assistantContentList.size() - preSize);

        if(t.getSize() - 100 >= 0){
            canLoadNextPage = true;
            page++;
        }
    }
    /**
     * Hook run after the first page loads; the default does nothing.
     */
    protected void page0DataSuccess(){

    }
    protected int getListSelectedPosition(){
        int size = assistantContentList.size();
        if(size <= 0)return 0;
        else{
            // The wrapped value is written back into the field: with 5 entries, a cursor of 12
            // becomes 2.
            while (listSelectedPosition >= size){
                listSelectedPosition = listSelectedPosition % size;
            }
        }
        return listSelectedPosition;
    }

    /**
     * Returns the wrapped index after the cursor without changing it: cursor 4 in a list of 5
     * gives 0.
     */
    protected int getListSelectedPositionAdd1(){
        int position = listSelectedPosition + 1;
        int size = assistantContentList.size();
        if(size <= 0)position = 0;
        else{
            while (position >= size){
                position = position % size;
            }
        }
        return position;
    }
    protected boolean contentIsArrayOutOnIndex(){
        // Despite the name, this returns true when the cursor is inside the list.
        return this.assistantContentList != null && (getListSelectedPosition() >= 0 && getListSelectedPosition() < this.assistantContentList.size());
    }

    public void showFloatingLayout(){
        uiController.showFloatingLayout();
    }

    @Override
    protected void childInit() {
        fullScreenPlayer.setPlayCompleteListener(new AbstractTvVideoView.PlayerComplete() {
            @Override
            public void playComplete() {
                // A finished video records its play time as complete and then advances, wrapping
                // after the last item.
                addPlayTime(true);
                nextVideo();
            }
        });
        // Subclasses that override childInit must call it so this registration happens, as
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneDrawTvContent(EPhoneDrawTvContentBean ePhoneDrawTvContentBean){
        Log.e("zzp", "isStopped: " + isStopped );
        // Events that arrive while the view is stopped are ignored.
        if(isStopped)return;
        if(currentEntity!=null){
            // Sends the phone a message naming the current content, closes other activities
            // through CloseActivity, then opens the detail cast screen for the same entity.
            PollingPhoneMsgService.sendPhoneListDrawMsg(10, ePhoneDrawTvContentBean.from,currentEntity.getContentId(),1);
            EventBus.getDefault().post(new CloseActivity());
            PhoneDetailCastScreenActivity.jumpToPhoneDetailCastScreenActivity(currentEntity, getContext(), ePhoneDrawTvContentBean.from);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("zzp", "onDestroy: " );
        EventBus.getDefault().unregister(this);
    }
    //内部调用方法
    protected void getListData(){

    }
    /**
     * Subclasses return false to turn off loading more pages during playback.
     */
    protected boolean isCanLoadMore(){
        return true;
    }
}

/*
 * Loads the recommended-category list 100 items per page into the inherited cycling playlist, and
 * supports casting: castScreen swaps the playlist for one cast item, plays it full screen, then
 * fetches the list again. getListData is the paging hook that playback reaches whenever the
 * remaining list runs short.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

public class AIRecommendTabContentView extends MyTabContentView {

    public AIRecommendTabContentView(Context context) {
        this(context, null);
    }

    public AIRecommendTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIRecommendTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int pageType() {
        return 5;
    }

    @Override
    protected void getListData() {
        // Requests the page stored in the field page, with a size of 100, and switches threads
        // through the default schedulers.
        RetrofitManager.getInstance().createReq(HttpService.class).getRecommandCategoryList(page, 100)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new HttpResultSubscriber<List<ContentEntity>>() {

            @Override
            public void onSuccess(BaseData<List<ContentEntity>> t) {
                // A response that arrives after the tab stops showing is dropped, so it never
                // changes the playlist.
                if(isShow){
                    loadData(t);
                }
            }

        });
    }

    public void castScreen(ContentEntity contentEntity) {
        if(rightContentAdapter!=null)rightContentAdapter.resetSelectPos();
        isShow = true;
        isCastScreen = true;
        if(tvLoading.getVisibility() == VISIBLE)tvLoading.setVisibility(GONE);
        if(flPlayerContainer.getVisibility() == GONE){
            flPlayerContainer.setVisibility(VISIBLE);
        }
        // Removal of the old range is reported before clearing, and the cast entity's insertion
        // after it, keeping the adapter's counts in step.
        int preSize = assistantContentList.size();
        rightContentAdapter.notifyItemRangeRemoved(0, preSize);
        assistantContentList.clear();
        assistantContentList.add(0,contentEntity);
        rightContentAdapter.notifyItemInserted(0);
        listSelectedPosition = 0;
        // Resetting page to 0 makes the next response take the first-page path in loadData, adding
        // its items after the cast entity and skipping any equal to it.
        page = 0;
        uiController.getTextName().setText(contentEntity.getTitle());
        if(uiController.isShowFloatingLayout()){
            uiController.hideFloatingLayout();
        }
        playerVideo();
        addPlayerToFullScreen();
        getListData();

    }
}

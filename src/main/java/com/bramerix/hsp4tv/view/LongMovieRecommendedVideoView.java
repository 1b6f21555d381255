/*
 * A player view that plays a given long-movie entry at once and then loads recommendations for its
 * program into the list panel. setUp seeds assistantContentList with that entry, stores programId,
 * starts playback, and then calls getListData, which sends programId. page0DataSuccess fills the
 * panel list titled urlTitle, refreshes the UI for currentEntity and shows the panel.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.activity.SwipeBindUserActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

public class LongMovieRecommendedVideoView extends AbstractCycleListPanelVideoView {
    /**
     * Read by every getListData call; null until setUp.
     */
    private String programId;

    public LongMovieRecommendedVideoView(Context context) {
        super(context);
    }

    public LongMovieRecommendedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongMovieRecommendedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void childInit() {
        super.childInit();

        uiController.getCrossScreenview().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SwipeBindUserActivity.jumpToSwipeBindUserActivity(getContext());
                uiController.hideFloatingLayout();
            }
        });
    }

    public void setUp(String programdId, ContentEntity contentEntity) {
        // The entry is appended. With an empty list and selected position 0, it becomes both the
        // first item and currentEntity.
        assistantContentList.add(contentEntity);
        // Set before getListData below, which sends it with the request.
        this.programId = programdId;
        currentEntity = assistantContentList.get(getListSelectedPosition());
        playerVideo();
        getListData();
    }

    //长片推荐
    @Override
    protected void getListData() {
        // programId, the page counter and a page size of 100 go into the request. Only success is
        // handled, and the reply goes straight to loadData.
        RetrofitManager.getInstance().createReq(HttpService.class).getRecommandList(programId, page, 100).compose(TransformUtils
                .<List<ContentEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        loadData(t);
                    }
                });
    }

    @Override
    protected void page0DataSuccess() {
        //提前设置数据
        if (phoneTvInteractPanelView.getListPanel() != null) {
            phoneTvInteractPanelView.getListPanel().setData(assistantContentList, urlTitle);
        }

        // Unlike LoadAdvertiseAndInteliRecommendView, no entry is picked here when currentEntity
        // is null, since setUp sets currentEntity before asking for the list.
        changeUi(currentEntity);
        phoneTvPanelShow();
    }
}

/*
 * A tab content page that shows recommendations for one program beside a player, and moves that
 * player between full screen and a mini window. getListData asks for page `page` of up to 100
 * entries for programId and hands the result to loadData. loadData appends only the entries the
 * list lacks. On the first page it also starts playback, and it either moves on to the next page
 * or switches to cycle mode. addPlayerToFullScreen and addPlayerToMiniWindow share
 * playerWindowType: each one rebuilds the layout only when that field holds the other mode, then
 * stores its own mode.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.interfaces.IActivityInnerView;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.tvbaselibrary.controller.TabContentUiController;
import com.bramerix.tvbaselibrary.player.TabContentVideoView;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailHomePageView extends MyTabContentView implements IActivityInnerView {
    /**
     * Sent as-is as the recommendation query key, so it must be set through setProgramId before
     * getListData runs.
     */
    private String programId;
    private int h51;
    private int w96;
    private int h50;

    public ProgramDetailHomePageView(Context context) {
        this(context, null, 0);
    }

    public ProgramDetailHomePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Read once here; these become this view's outer margins whenever the player returns to the
     * mini window, and full screen clears them again.
     */
    public ProgramDetailHomePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        h51 = getResources().getDimensionPixelSize(R.dimen.h_51);
        w96 = getResources().getDimensionPixelSize(R.dimen.w_96);
        h50 = getResources().getDimensionPixelSize(R.dimen.h_50);
    }
    public void setProgramId(String programId) {
        this.programId = programId;
    }
    /**
     * Puts the entry ahead of all fetched ones without notifying the adapter; because loadData
     * skips entries the list already contains, a server entry equal to this one is not added a
     * second time.
     */
    public void setFirstContentEntity(ContentEntity contentEntity){
        assistantContentList.add(0,contentEntity);
    }
    @Override
    public void getListData() {
        // Page size 100 here must match the 100 in loadData's full-page test, or paging stops
        // early or never ends.
        RetrofitManager.getInstance().createReq(HttpService.class).
                getRecommandList(programId,page,100).
                compose(TransformUtils.<BaseData<List<ContentEntity>>>defaultSchedulers()).
                subscribe(new HttpResultSubscriber<List<ContentEntity>>(){
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        ProgramDetailHomePageView.this.loadData(t);
                    }
                });

    }

    @Override
    public void addPlayerToFullScreen() {
        // The layout is rebuilt only when coming from the mini window. The state is set to
        // MODE_FULL_SCREEN either way, so a second call changes nothing but focus.
        if (playerWindowType == MODE_TINY_WINDOW) {
            tvVerticalRecyclerView.setVisibility(GONE);
            llBottomContainer.setVisibility(GONE);
            flPlayerContainer.setBackground(null);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flPlayerContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.removeRule(RelativeLayout.RIGHT_OF);
            params.leftMargin=0;
            params.topMargin=0;
            flPlayerContainer.setLayoutParams(params);
            // Clears the outer margins the mini window set; the first layout, made before this
            // view has a parent, has none to clear.
            FrameLayout.LayoutParams outerParams=(FrameLayout.LayoutParams)getLayoutParams();
            if (outerParams != null) {
                outerParams.setMargins(0, 0, 0, 0);
                setLayoutParams(outerParams);
            }

        }
        playerWindowType = MODE_FULL_SCREEN;
        flPlayerContainer.clearFocus();
    }

    @Override
    public void addPlayerToMiniWindow(boolean init) {
        // Mirror of the full-screen branch: the mini-window layout and outer margins (h50 top, w96
        // left and right, h51 bottom) are applied only when leaving full screen.
        if (playerWindowType == MODE_FULL_SCREEN) {
            tvVerticalRecyclerView.setVisibility(VISIBLE);
            llBottomContainer.setVisibility(VISIBLE);
            flPlayerContainer.setBackgroundResource(R.drawable.recomend_selector);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flPlayerContainer.getLayoutParams();
            params.width = w_1134;
            params.height = h_645;
            params.leftMargin = w_48;
            params.addRule(RelativeLayout.RIGHT_OF, R.id.contentList);
            flPlayerContainer.setLayoutParams(params);
            FrameLayout.LayoutParams outerParams=(FrameLayout.LayoutParams)getLayoutParams();
            outerParams.bottomMargin=h51;
            outerParams.leftMargin=w96;
            outerParams.rightMargin=w96;
            outerParams.topMargin=h50;
            setLayoutParams(outerParams);
        }
        playerWindowType = MODE_TINY_WINDOW;
        // With init true the player takes no focus, so setting up the mini window does not pull
        // focus away from wherever it is.
        if(!init) {
            flPlayerContainer.requestFocus();
        }
        // Brings the list scroll and the adapter's clicked row back to the selected item when
        // contentIsArrayOutOnIndex() returns true.
        if (contentIsArrayOutOnIndex()) {
            tvVerticalRecyclerView.scrollToPosition(getListSelectedPosition());
            rightContentAdapter.setClickPosition(getListSelectedPosition());
        }
    }

    @Override
    protected void initData() {
        // Setting MODE_TINY_WINDOW first makes the full-screen branch run, so the first layout is applied.
        playerWindowType = MODE_TINY_WINDOW;
        // A new list on every initData drops whatever was loaded or put in front before.
        assistantContentList = new ArrayList<>();
        initRecyclerView();
        addPlayerToFullScreen();
    }

    @Override
    protected void loadData(BaseData<List<ContentEntity>> t) {
        /**-------------追加列表中尚未包含的数据---------------*/
        int size = assistantContentList.size();
        List<ContentEntity> tempList=t.getData();
        for(int i=0;i<tempList.size();i++){
            if(!assistantContentList.contains(tempList.get(i))){
                assistantContentList.add(tempList.get(i));
            }

        }
        rightContentAdapter.notifyItemRangeInserted(size, assistantContentList.size() - size);

        // On the first page, unless casting, the player is shown only if there is something to
        // play, and the player, list and bottom bar are all hidden when the list is empty;
        // selection then resets to the first entry and playback starts.
        if (page == 0 && !isCastScreen) {
            if (assistantContentList.size() > 0 ) {
                flPlayerContainer.setVisibility(VISIBLE);
            } else {
                flPlayerContainer.setVisibility(GONE);
                tvVerticalRecyclerView.setVisibility(GONE);
                llBottomContainer.setVisibility(GONE);
            }
            tvLoading.setVisibility(GONE);
            listSelectedPosition = 0;
            playerVideo();
            switchSelectedUiItem();
        }
        if (page == 0) {
            generateNewPlayerBean(false);
        }
        // Uses the size reported by t, not the list length: 100 or more means a full page, so page
        // goes from 0 to 1 and more may be fetched; 37 means the last page, so cycle mode starts
        // instead.
        if ((t.getSize() - 100) >= 0) {
            canLoadNextPage = true;
            page++;
        } else {
            openCycleMode();
        }

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    protected boolean childCustomEvent() {
        return true;
    }

    @Override
    public int pageType() {
        // Page type code for this view; the settings page returns 13 and the bind page 12.
        return 18;
    }


    public int getPlayerWindowType() {
        return playerWindowType;
    }

    public TabContentUiController getUiController(){
        return uiController;
    }
    public TabContentVideoView getFullScreen(){
        return fullScreenPlayer;
    }

}

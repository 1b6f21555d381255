/*
 * Plays one video pushed from the phone on endless repeat and keeps the detail-mode phone panel in
 * step with it. childInit puts the panel in MODE_DETAIL and hooks the completion listener.
 * initdata then stores the pushed entity, starts playback, refreshes the UI and fills the detail
 * panel. Each time the video ends, the listener records play time, builds a new player bean and
 * starts playback again through the same path, so the same item keeps looping.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;

/**
 * App推送到TV播放：单个视频页面投屏
 */
public class PhoneDetailCastScreenView extends AbstractPlayerAndPanelView {

    public PhoneDetailCastScreenView(Context context) {
        this(context, null);
    }

    public PhoneDetailCastScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneDetailCastScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void childInit() {
        //单个视频一直重复播放
        fullScreenPlayer.setPlayCompleteListener(new AbstractTvVideoView.PlayerComplete() {
            @Override
            public void playComplete() {
                addPlayTime(true);
                generateNewPlayerBean(false);
                singleCyclePlay();
            }
        });
        // Setting MODE_DETAIL is what makes getDetailPanel return a panel; before it runs,
        // initdata and the execute methods skip their panel calls.
        phoneTvInteractPanelView.setUp(PhoneTvInteractPanelView.MODE_DETAIL);
    }

    @Override
    protected void changePhoneTvPanelUi() {

    }

    public void initdata(ContentEntity contentEntity) {
        currentEntity = contentEntity;
        singleCyclePlay();
        changeUi(currentEntity);
        if (phoneTvInteractPanelView.getDetailPanel() != null) {
            phoneTvInteractPanelView.getDetailPanel().setUp(contentEntity);
        }
    }

    /**
     * 单视频一直播放
     */
    private void singleCyclePlay() {
        playerVideo();

        // A floating layout left open is closed whenever playback starts, both on the first play
        // and on each loop.
        if (uiController.isShowFloatingLayout()) {
            uiController.hideFloatingLayout();
        }

        //手机端操作面板显示
        phoneTvPanelShow();
    }

    /**
     * All four execute methods follow one pattern: outside detail mode they do nothing; otherwise
     * they bring up the panel and forward status unchanged to the matching panel animation.
     */
    public void executeCollectAnimation(int status) {
        if (phoneTvInteractPanelView.getDetailPanel() != null) {
            phoneTvPanelShow();//如果面板隐藏则需要显示，然后重置隐藏倒计时。
            phoneTvInteractPanelView.getDetailPanel().executeCollectAnimation(status);
        }
    }

    public void executeGoodAnimation(int status) {
        if (phoneTvInteractPanelView.getDetailPanel() != null) {
            phoneTvPanelShow();//如果面板隐藏则需要显示，然后重置隐藏倒计时。
            phoneTvInteractPanelView.getDetailPanel().executeGoodAnimation(status);
        }
    }

    public void executeShareAnimation(int status) {
        if (phoneTvInteractPanelView.getDetailPanel() != null) {
            phoneTvPanelShow();//如果面板隐藏则需要显示，然后重置隐藏倒计时。
            phoneTvInteractPanelView.getDetailPanel().executeShareAnimation(status);
        }
    }

    public void executeFollowAnimation(int status) {
        if (phoneTvInteractPanelView.getDetailPanel() != null) {
            phoneTvPanelShow();//如果面板隐藏则需要显示，然后重置隐藏倒计时。
            phoneTvInteractPanelView.getDetailPanel().executeFollowAnimation(status);
        }
    }

    @Override
    public void onRestart() {

    }

    public void externalPanelShow() {
        phoneTvPanelShow();
    }
}

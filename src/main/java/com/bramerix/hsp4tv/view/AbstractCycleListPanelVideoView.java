package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.bramerix.hsp4tv.bean.ExitAppBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts the phone-TV panel into list mode and maps remote keys onto the cycling playlist. Up and
 * down step back and forward, left, right and center pause and open the floating layout, menu
 * opens the panel, and back closes the panel, then the layout, then posts an exit event. While the
 * panel or layout is showing, arrow keys are left unconsumed so they reach the widgets inside. A
 * list-panel pick plays that index through panelListModeSwitchVideo.
 */
public abstract class AbstractCycleListPanelVideoView extends AbstractCycleVideoView implements ListPanel.PanelListModeSwitchVideo {
    protected String urlTitle;

    public AbstractCycleListPanelVideoView(Context context) {
        super(context);
    }

    public AbstractCycleListPanelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractCycleListPanelVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void panelListModeSwitchVideo(int position) {
        // An index past the end is wrapped to the start by the playlist cursor logic.
        playVideoByPosition(position);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRestart() {

    }

    @Override
    protected void childInit() {
        // The parent's init runs first, installing the play-complete listener and the EventBus
        // registration.
        super.childInit();
        // list mode
        phoneTvInteractPanelView.setUp(PhoneTvInteractPanelView.MODE_LIST);
        if (phoneTvInteractPanelView.getListPanel() != null) {
            // Any activity in the list panel restarts the view's timer through timerReset.
            phoneTvInteractPanelView.getListPanel().setReCountTime(new ListPanel.ReCountTime() {// 重置时间
                @Override
                public void reCountTime() {
                    timerReset();
                }
            });
            phoneTvInteractPanelView.getListPanel().setPanelListModeSwitchVideo(this);
        }
    }

    @Override
    protected void phoneTvPanelShow() {
        if (phoneTvInteractPanelView != null) {
            phoneTvInteractPanelView.setVisibility(VISIBLE);
            panelShowAnimation();
            if (phoneTvInteractPanelView.getListPanel() != null) {
                // Focuses the entry after the current one, wrapped: with 5 items and the cursor at
                // 4, item 0 gets focus.
                phoneTvInteractPanelView.getListPanel().recyclerViewRequestFocus(getListSelectedPositionAdd1());
            }
            timerReset();
        }
    }

    @Override
    protected void changePhoneTvPanelUi() {
        if (phoneTvInteractPanelView.getListPanel() != null) {
            phoneTvInteractPanelView.getListPanel().scrollToPosition(getListSelectedPositionAdd1());
        }
    }

    /**
     * Subclasses return true to switch off all key handling here, passing every event to the
     * parent.
     */
    protected boolean isCloseKeyHandle() {
        return false;
    }

    protected boolean handleMenuKey() {
        boolean isHandle = false;
        // If the panel is already showing, this returns false and the key is not passed to the
        // parent either.
        if (!phoneTvPanelIsShowing()) {
            uiController.hideFloatingLayout();
            phoneTvPanelShow();
            isHandle = true;
        }
        return isHandle;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = false;
        if (!isCloseKeyHandle()) {
            // Only key-down events are handled; key-up events go straight to the parent.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keycode = event.getKeyCode();
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (uiController.isShowFloatingLayout() || phoneTvPanelIsShowing()) break;
                        preVideo();
                        handle = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (uiController.isShowFloatingLayout()||phoneTvPanelIsShowing()) break;
                        // Playing time for the video being skipped is recorded before moving on;
                        // preVideo records it itself, but only when there is an earlier item.
                        addPlayTime(false);
                        nextVideo();
                        handle = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(uiController.isShowFloatingLayout()||phoneTvPanelIsShowing())break;
                        showFloatingLayout();
                        fullScreenPlayer.pause();
                        handle = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (uiController.isShowFloatingLayout() || phoneTvPanelIsShowing()) {
                            // With an overlay showing, center resumes play only when the seek bar
                            // has focus, and handle stays false, so the key still reaches the
                            // parent.
                            if(uiController.getVideoSeekBar().isFocused()){
                                fullScreenPlayer.start();
                                uiController.hideFloatingLayout();
                            }
                            break;
                        } else {
                            showFloatingLayout();
                            fullScreenPlayer.pause();
                            handle = true;
                            break;
                        }
                    case KeyEvent.KEYCODE_MENU:
                        return handleMenuKey();
                    case KeyEvent.KEYCODE_BACK:
                        // Back closes one layer per press: the panel first, then the floating
                        // layout, and only then the exit event.
                        if (phoneTvPanelIsShowing()) {
                            phoneTvPanelHide(false);
                            handle = true;
                            break;
                        }

                        if (uiController.isShowFloatingLayout()) {// 显示信息栏和按钮
                            fullScreenPlayer.start();
                            uiController.hideFloatingLayout();
                            handle = true;
                            break;
                        }

                        // Exit code 1 is posted for LoadAdvertiseAndInteliRecommendView and 2 for
                        // LongMovieRecommendedVideoView.
                        if (this instanceof LoadAdvertiseAndInteliRecommendView) {
                            ExitAppBean exitAppBean = new ExitAppBean();
                            exitAppBean.exitCode = 1;
                            EventBus.getDefault().post(exitAppBean);
                            handle = true;
                            break;
                        }
                        if (this instanceof LongMovieRecommendedVideoView) {
                            ExitAppBean exitAppBean = new ExitAppBean();
                            exitAppBean.exitCode = 2;
                            EventBus.getDefault().post(exitAppBean);
                        }
                        // Back is consumed even when no exit event was posted, so it never reaches
                        // the parent from here.
                        handle = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return handle ? true : super.dispatchKeyEvent(event);
    }

}

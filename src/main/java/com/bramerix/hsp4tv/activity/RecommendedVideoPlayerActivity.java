/*
 * Hosts ProgramDetailHomePageView inside the layout's root frame and seeds it with the keywords
 * and first content entity from the intent. Remote-control key releases are intercepted to drive
 * the fullscreen player: previous or next video, opening the floating control layer with a pause,
 * and resuming when it closes. EventBus lets a CloseActivity event finish the screen. onHide and
 * unregister run once, either in onPause when finishing or in onDestroy, with isRegistered marking
 * whether that cleanup is still pending.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.view.ProgramDetailHomePageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedVideoPlayerActivity extends BaseActivity {
    private ProgramDetailHomePageView programDetailHomePageView;
    private String keywords;
    private ContentEntity contentEntity;
    private FrameLayout root;
    private int h51;
    private int h50;
    private int w96;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            keywords = intent.getStringExtra("keywords");
            contentEntity = (ContentEntity) intent.getSerializableExtra("contentEntity");
        }

        h51 = getResources().getDimensionPixelSize(R.dimen.h_51);
        w96 = getResources().getDimensionPixelSize(R.dimen.w_96);
        h50 = getResources().getDimensionPixelSize(R.dimen.h_50);

        setContentView(R.layout.activity_recommended_video_layer);
        root = (FrameLayout) findViewById(R.id.root);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        programDetailHomePageView = new ProgramDetailHomePageView(this);
        setiActivityInnerView(programDetailHomePageView);
        root.addView(programDetailHomePageView, params);
        // The keywords extra is what setProgramId receives.
        programDetailHomePageView.setProgramId(keywords);
        programDetailHomePageView.setFirstContentEntity(contentEntity);
        // onShow runs only after both setters, so the view starts with its program and first
        // entity in place.
        programDetailHomePageView.onShow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleanup happens once finishing begins, so the view is hidden and events stop before
        // onDestroy. onDestroy does it when the screen is destroyed without such a pause.
        if (isFinishing()) {
            programDetailHomePageView.onHide();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration doubles as the "not yet cleaned up" flag. This stops onHide and unregister
        // from running a second time after onPause already did them.
        if (EventBus.getDefault().isRegistered(this)) {
            programDetailHomePageView.onHide();
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

    /**
     * Only ACTION_UP events are examined; key-down events always go to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != programDetailHomePageView) {
            int playerWindowType = programDetailHomePageView.getPlayerWindowType();
            boolean isShowFloatingLayout = programDetailHomePageView.getUiController().isShowFloatingLayout();
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // window type 1 is the fullscreen player
                switch (event.getKeyCode()) {
                    // In fullscreen with the floating layer closed, up plays the previous video.
                    // With the layer open, the key falls through to normal focus navigation.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (playerWindowType == ProgramDetailHomePageView.MODE_FULL_SCREEN) {
                            if (isShowFloatingLayout) {
                                return super.dispatchKeyEvent(event);
                            }
                            programDetailHomePageView.preVideo();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (playerWindowType == ProgramDetailHomePageView.MODE_FULL_SCREEN) {
                            if (isShowFloatingLayout) {
                                return super.dispatchKeyEvent(event);
                            }
                            // addPlayTime(false) is called while the current video is still the
                            // active one, before nextVideo switches away.
                            programDetailHomePageView.addPlayTime(false);
                            programDetailHomePageView.nextVideo();
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MENU:
                        // Left, right and menu open the layer and pause, but only when it is
                        // closed. Otherwise they navigate normally.
                        if (playerWindowType == ProgramDetailHomePageView.MODE_FULL_SCREEN && !isShowFloatingLayout) {
                            programDetailHomePageView.showFloatingLayout();
                            programDetailHomePageView.getFullScreen().pause();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Center opens and pauses when the layer is closed. With focus on one of
                        // the three movie buttons it passes the click on. With focus on the seek
                        // bar it resumes and hides the layer, then still falls through to default
                        // handling.
                        if (playerWindowType == ProgramDetailHomePageView.MODE_FULL_SCREEN) {
                            if (!isShowFloatingLayout) {
                                programDetailHomePageView.showFloatingLayout();
                                programDetailHomePageView.getFullScreen().pause();
                                return true;
                            } else if (programDetailHomePageView.getUiController().getFullMovie().isFocused()
                                    || programDetailHomePageView.getUiController().getDetailMovie().isFocused()
                                    || programDetailHomePageView.getUiController().getShareMovie().isFocused())
                                return super.dispatchKeyEvent(event);
                            else if (programDetailHomePageView.getUiController().getVideoSeekBar().isFocused()) {
                                programDetailHomePageView.getFullScreen().start();
                                programDetailHomePageView.getUiController().hideFloatingLayout();
                            }
                        }
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        // Back with the layer open resumes playback and closes the layer instead
                        // of leaving the screen. In any other state it behaves as a normal back.
                        if (playerWindowType == ProgramDetailHomePageView.MODE_FULL_SCREEN && isShowFloatingLayout) {
                            programDetailHomePageView.getFullScreen().start();
                            programDetailHomePageView.getUiController().hideFloatingLayout();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

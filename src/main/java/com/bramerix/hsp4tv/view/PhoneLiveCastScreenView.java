/*
 * Shows a live stream pushed from the phone, with a live-mode phone panel that slides in from the
 * right and hides itself after a countdown. init builds the player inside flPlayerContainer, puts
 * the panel in MODE_LIVE and creates the countdown. setUp then opens the stream URL, fills the
 * live panel and shows it. Each show restarts the countdown and each hide cancels it. On pause the
 * lifecycle hooks reset the player returned by SingletonIjkPlayerUtil, on restart they reopen the
 * stored URL, and on destroy they stop the countdown.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.LiveEntity;
import com.bramerix.hsp4tv.interfaces.IActivityInnerView;
import com.bramerix.tvbaselibrary.player.LiveVideoView;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

public class PhoneLiveCastScreenView extends RelativeLayout implements IActivityInnerView{

    protected LiveVideoView liveVideoView;
    protected PhoneTvInteractPanelView phoneTvInteractPanelView;

    private FrameLayout flPlayerContainer;

    private LiveEntity liveEntity;

    public PhoneLiveCastScreenView(Context context) {
        this(context, null);
    }

    public PhoneLiveCastScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneLiveCastScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //布局
        View.inflate(getContext(), R.layout.merge_load_advertise_and_inteli_recommend, this);
        // Both views come from the merged layout inflated into this view just above, so these ids
        // must exist in that layout for the later calls to work.
        flPlayerContainer = (FrameLayout) findViewById(R.id.flPlayerContainer);
        phoneTvInteractPanelView = (PhoneTvInteractPanelView) findViewById(R.id.phoneTvInteractPanelView);

        /** --播放器配置--- */
        liveVideoView = new LiveVideoView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flPlayerContainer.addView(liveVideoView, layoutParams);

        // Runs in the constructor, ahead of any setUp, because getLivePanel returns null until
        // MODE_LIVE is set.
        phoneTvInteractPanelView.setUp(PhoneTvInteractPanelView.MODE_LIVE);
        //此定时器到时隐藏面板
        panelCountDownTimer = new CountDownTimer(11 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                phoneTvPanelHide(true);
            }
        };
    }

    protected void phoneTvPanelShow() {
        if (phoneTvInteractPanelView != null) {
            phoneTvInteractPanelView.setVisibility(VISIBLE);

            //显示 手机操作面板：动画
            panelShowAnimation();
            timerReset();
        }
    }

    protected CountDownTimer panelCountDownTimer;

    protected void timerReset() {
        if (panelCountDownTimer != null) {
            // Cancel followed by start restarts the full 11 s, so repeated shows keep postponing
            // the hide.
            panelCountDownTimer.cancel();
            panelCountDownTimer.start();
        }
    }

    protected void phoneTvPanelHide(boolean autoHide) {
        if (phoneTvInteractPanelView != null) {
            panelHideAnimation();
            phoneTvInteractPanelView.setVisibility(GONE);

            // Cancelling here stops a pending countdown from running onFinish after the panel is
            // already hidden.
            if (panelCountDownTimer != null) {
                panelCountDownTimer.cancel();
            }
        }
    }

    public void setUp(LiveEntity liveEntity) {
        // Kept so that onRestart can reopen the same stream.
        this.liveEntity = liveEntity;

        //直播只需要url，不需要seek值
        liveVideoView.recoverVideo(liveEntity.getLiveUrl(), 0);

        //phone-panel
        if (phoneTvInteractPanelView.getLivePanel() != null) {
            phoneTvInteractPanelView.getLivePanel().setUp(liveEntity);
        }

        phoneTvPanelShow();
    }

    @Override
    public void onRestart() {
        // Nothing is reopened if setUp never ran.
        if (liveEntity != null) {
            liveVideoView.recoverVideo(liveEntity.getLiveUrl(), 0);
        }
    }

    @Override
    public void onPause() {
        // Resets the player returned by SingletonIjkPlayerUtil.getMediaPlayer(); the stream comes
        // back only through onRestart.
        SingletonIjkPlayerUtil.getMediaPlayer().reset();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (panelCountDownTimer != null) {
            panelCountDownTimer.cancel();
        }
    }

    @Override
    public void onStop() {

    }

    private TranslateAnimation mShowAction, mCloseAction;

    protected void panelShowAnimation() {
        if (phoneTvInteractPanelView != null) {
            // RELATIVE_TO_SELF x values from 1.0 to 0.0 move the panel in from one panel width to
            // the right over 500 ms; the hide animation runs the same path in reverse.
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(500);
            phoneTvInteractPanelView.startAnimation(mShowAction);
        }
    }

    protected void panelHideAnimation() {
        if (phoneTvInteractPanelView != null) {
            mCloseAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mCloseAction.setDuration(500);
            phoneTvInteractPanelView.startAnimation(mCloseAction);
            mCloseAction.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
    }

    /**
     * 供外部（如 Activity）显示手机操作面板，并重置隐藏倒计时。
     */
    public void externalPanelShow() {
        phoneTvPanelShow();
    }
}

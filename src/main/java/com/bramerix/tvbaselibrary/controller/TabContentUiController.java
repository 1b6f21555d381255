/*
 * Drives a TV player overlay: a loading layer, a floating panel with a seek bar and action
 * buttons, and a guide image that hides itself after six seconds. Playback progress reaches the
 * seek bar through handler message 10, which reads the inherited player, redraws the bar and
 * reposts itself about once a second. Seek-bar drags and D-pad key releases share mTargetPosition
 * and mTargetProgress with that tick, so a pending seek is not overwritten. setState(PREPARED)
 * must run before ticks mean anything, since setMaxProgress builds the one-step-per-second scale
 * that every progress value is measured against.
 */
package com.bramerix.tvbaselibrary.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.DateUtils;
import com.bramerix.tvbaselibrary.R;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.player.MyRecommandSeekBar;
import com.bramerix.tvbaselibrary.player.TvPlayerState;

public class TabContentUiController extends AbstractUiController {

    private ImageView ivGifLoading;
    private TextView mLoadingText;
    private FrameLayout mLoadingLayout;
    private boolean isVideoComplete = false;
    private TextView textName;
    private boolean isPlaying = true;
    private RelativeLayout rlFloating;
    private MyRecommandSeekBar videoSeekBar;
    private ImageView btnDetail, btnCrossScreenInteract, btnLookWholeFilm, btnShare;
    private TextView tvPosition;
    private TextView tvDuration;
    private ImageView ivLabelGuidePic;
    /**
     * Created in init and started only by showIvLabelGuidePic; hideIvLabelGuidePic cancels it so
     * an earlier hide is not repeated later.
     */
    private CountDownTimer ivLabelGuidePicCountDownTimer;

    public TabContentUiController(@NonNull Context context) {
        super(context);
    }

    public TabContentUiController(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContentUiController(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        ivLabelGuidePic = (ImageView) findViewById(R.id.ivLabelGuidePic);
        mLoadingLayout = (FrameLayout) findViewById(R.id.flLoading);
        mLoadingText = (TextView) findViewById(R.id.tv_load_msg);
        ivGifLoading = (ImageView) findViewById(R.id.ivGifLoading);
        textName = (TextView) findViewById(R.id.textName);
        rlFloating = (RelativeLayout) findViewById(R.id.rlFloating);
        videoSeekBar = (MyRecommandSeekBar) findViewById(R.id.progressSeekView);
        btnDetail = (ImageView) findViewById(R.id.btnDetail);
        btnCrossScreenInteract = (ImageView) findViewById(R.id.btnCrossScreenInteract);
        btnLookWholeFilm = (ImageView) findViewById(R.id.btnLookWholeFilm);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvDuration = (TextView) findViewById(R.id.tvDuration);

        // Runs 6000 ms with 1000 ms ticks that do nothing; only onFinish matters, so the guide
        // image stays up six seconds unless hidden first.
        ivLabelGuidePicCountDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideIvLabelGuidePic();
            }
        };

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player != null) {
                    long duration = player.getDuration();
                    if (fromUser) {
                        // Stopping the tick while the user moves the bar keeps the playback
                        // position from pulling the thumb back mid-drag.
                        mProgressHandler.removeMessages(10);
                        // Maps seek steps to milliseconds, e.g. progress 300 of maxVideoSeek 600
                        // on a 600000 ms video gives 300000 ms.
                        mTargetPosition = (int) (((float) progress / maxVideoSeek) * duration);
                        mTargetProgress = progress;
                        updateProgressTip(progress, mTargetPosition);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoSeekBar.setmOnKeySeekBarChangeListener(new MyRecommandSeekBar.OnKeySeekBarChangeListener() {


            @Override
            public void onKeyStartTrackingTouch() {

                // Key tracking pauses the tick the same way a drag does; the stop callback
                // restarts it.
                mProgressHandler.removeMessages(10);
            }

            @Override
            public void onKeyStopTrackingTouch() {
                // Seeking is clamped to the duration, so a target past the end lands exactly on
                // the end.
                if (mTargetPosition >= player.getDuration()) {
                    if (player != null) {
                        player.seekTo(player.getDuration());
                    }
                } else {
                    if (player != null) {
                        player.seekTo(mTargetPosition);
                    }
                }

                // Posting message 10 now, not delayed, redraws the bar at the new position right
                // after the seek.
                Message message = Message.obtain();
                message.what = 10;
                mProgressHandler.sendMessage(message);
            }
        });

    }

    /**
     * Number of one-second steps in the current video, set in setMaxProgress; it stays 0 until a
     * video is prepared.
     */
    private int maxVideoSeek = 0;
    /**
     * Last requested position in milliseconds; mTargetProgress below is the same target in seek
     * steps.
     */
    private int mTargetPosition = 0;
    private int mTargetProgress = 0;
    /**
     * Milliseconds per seek step and also the tick period, so one step equals one second.
     */
    private int mSpaceTime = 1000;

    /**
     * Bound to the looper of the thread that constructs this view; message 10 is the
     * self-rescheduling progress tick. It stops when this view leaves the window; a new video
     * starts it again.
     */
    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10:
                    long pos = _setProgress();
                    Message msg2 = Message.obtain();
                    msg2.what = 10;
                    // Aligns the next tick to the next whole second of playback: at pos 12300 the
                    // delay is 1000 - 300 = 700 ms. When _setProgress returns 0 the delay is a
                    // full 1000 ms.
                    this.sendMessageDelayed(msg2, mSpaceTime - pos % mSpaceTime);
                    break;

            }


        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the tick keeps reposting itself after the view is gone.
        mProgressHandler.removeMessages(10);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_recommand_uicontroller;
    }

    @Override
    public void setState(int playState) {
        // BUFFERING shows loading and stops ticks, PLAYING hides it and restarts ticks, PREPARED
        // rebuilds the seek scale and then starts playback.
        if (playState == TvPlayerState.BUFFERING) {
            showBuffer();
            mProgressHandler.removeMessages(10);
        } else if (playState == TvPlayerState.PLAYING) {
            hideBuffer();
            Message msg = Message.obtain();
            msg.what = 10;
            mProgressHandler.sendMessage(msg);
        } else if (playState == TvPlayerState.PREPARED) {
            setMaxProgress();
            Message message = Message.obtain();
            message.what = 10;
            mProgressHandler.sendMessage(message);
            // Playback is started only after the seek scale and label are reset; other states are
            // ignored here.
            player.start();
        }
    }

    /**
     * Resets both targets and stops the tick before rebuilding the scale. Example: a 3725000 ms
     * video gives maxVideoSeek 3725; since that exceeds 1200, each D-pad press moves 37 steps
     * (about 37 s). A video under 1000 ms gives max 0, and the seek bar then draws no label.
     */
    private void setMaxProgress() {
        mTargetPosition = 0;
        mTargetProgress = 0;
        if (mProgressHandler != null) mProgressHandler.removeMessages(10);
        if (player != null) {
            long duration = player.getDuration();
            maxVideoSeek = (int) (duration / mSpaceTime);
            videoSeekBar.setMax(maxVideoSeek);
            if (maxVideoSeek > 1200) {
                videoSeekBar.setKeyProgressIncrement(maxVideoSeek / 100);
            }
            // Seeds the label as zero elapsed over the total length.
            videoSeekBar.init("00:00/" + DateUtils.formatDuringToMinute(duration), maxVideoSeek);
            videoSeekBar.setProgress(0);
        }
    }

    /**
     * 展示悬浮界面
     */
    public void showFloatingLayout() {
        // Acts only from GONE; focus goes to the seek bar so D-pad keys move it, and the guide
        // image is dismissed because the panel replaces it.
        if (rlFloating.getVisibility() == GONE) {
            rlFloating.setVisibility(VISIBLE);
            videoSeekBar.requestFocus();
            hideIvLabelGuidePic();
        }
    }

    /**
     * 关闭悬浮界面
     */
    public void hideFloatingLayout() {
        if (rlFloating.getVisibility() == VISIBLE) {
            rlFloating.setVisibility(GONE);
            if (ivLabelGuidePic.getVisibility() == VISIBLE) {
                hideIvLabelGuidePic();
            }
        }
    }

    /**
     * 获取悬浮界面
     */
    public View getFloatingLayout() {
        return rlFloating;
    }
    //判断是否显示悬浮界面

    public boolean isShowFloatingLayout() {
        return rlFloating.getVisibility() == VISIBLE;
    }

    public View getFullMovie() {
        return btnLookWholeFilm;
    }

    public View getCrossScreenview() {
        return btnCrossScreenInteract;
    }

    public MyRecommandSeekBar getVideoSeekBar() {

        return videoSeekBar;
    }

    public View getDetailMovie() {
        return btnDetail;
    }

    public View getShareMovie() {
        return btnShare;
    }

    @Override
    public void showBuffer(){
        mLoadingLayout.setVisibility(VISIBLE);
    }
    /**
     * 关闭加载框
     */
    private void hideBuffer() {
        mLoadingLayout.setVisibility(GONE);
    }

    /**
     * 设置进度
     */
    private long _setProgress() {
        // Returns 0 with no player or while paused, which makes the next tick wait a full second.
        if (player == null) {
            return 0;
        }

        if (!player.isPlaying()) {
            return 0;
        }

        long position = player.getCurrentPosition();

        long duration = player.getDuration();

        if (duration > 0) {
            // Example: position 90000 of 600000 ms with maxVideoSeek 600 gives progress 90.
            int mProgress = (int) (((float) position / duration) * maxVideoSeek);
            // Keeps the larger of the requested target and the real position, so after a forward
            // seek the time label holds the target until playback catches up.
            mTargetPosition = mTargetPosition > player.getCurrentPosition() ? mTargetPosition : (int) player.getCurrentPosition();
            // The bar is never drawn behind mTargetProgress, which stops it flicking back while a
            // forward seek is still loading.
            if (mProgress >= mTargetProgress) {
                updateProgressTip(mProgress, mTargetPosition);
            } else {
                updateProgressTip(mTargetProgress, mTargetPosition);
            }
        }
        return position;
    }
    private void updateProgressTip(int progress, int position) {
        if (player != null) {
            long duration = player.getDuration();
            // Elapsed time is capped at the duration before formatting, so the label never shows
            // more than the total.
            setShowText(progress, "" + DateUtils.formatDuringToMinute(position >= duration ? duration : position) + "/" + DateUtils.formatDuringToMinute(duration), maxVideoSeek);
            videoSeekBar.setProgress(progress);

        }

    }
    public void setShowText(int progress, String showText, int maxProgress) {
        // The seek bar stores the text and progress and redraws itself.
        videoSeekBar.update(progress, showText, maxProgress);
    }

    public TextView getTextName() {
        return textName;
    }

    /**
     * The guide image is shown when firstStart is false and hidden when it is true.
     */
    public void checkUserGuide(boolean firstStart) {
        if (!firstStart) {
            showIvLabelGuidePic();
        } else {
            hideIvLabelGuidePic();
        }
    }

    private void hideIvLabelGuidePic(){
        // Acting only when visible makes repeated hides harmless; cancelling the timer keeps a
        // stale onFinish from firing.
        if (ivLabelGuidePic.getVisibility() == VISIBLE) {
            ivLabelGuidePic.setVisibility(GONE);
            ivLabelGuidePicCountDownTimer.cancel();
        }
    }

    private void showIvLabelGuidePic(){
        if (ivLabelGuidePic.getVisibility() == GONE) {
            ivLabelGuidePic.setVisibility(VISIBLE);
            // Cancel then start restarts the full six-second countdown.
            ivLabelGuidePicCountDownTimer.cancel();
            ivLabelGuidePicCountDownTimer.start();
        }
    }


}

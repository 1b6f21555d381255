/*
 * Hosts a video player with a floating control bar and a slide-in phone/TV interaction panel, and
 * keeps play statistics for the clip that is showing. The constructor inflates the layout, builds
 * the player, creates the first VideoPlayTime record, then calls the subclass hooks initData and
 * childInit. Subclasses set currentEntity, call changeUi to set up the buttons and playerVideo to
 * start playback, and call generateNewPlayerBean on each clip switch. That call stores the
 * previous record in the local database on a background thread and posts watch history to the
 * server. onPause saves progress under this view's hashCode in SingletonExoplayerUtil and onResume
 * replays from it.
 */
package com.bramerix.hsp4tv.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.activity.detail.MovieDetailActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.SrcListBean;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.interfaces.IActivityInnerView;
import com.bramerix.hsp4tv.netUtils.HttpBaseResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.statistics.bean715.VideoPlayTime;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.GreenDaoManager;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.TabContentUiController;
import com.bramerix.tvbaselibrary.player.PlayerBean;
import com.bramerix.tvbaselibrary.player.TabContentVideoView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

import java.util.List;

public abstract class AbstractPlayerAndPanelView extends RelativeLayout implements IActivityInnerView {

    protected FrameLayout flPlayerContainer;
    protected TabContentVideoView fullScreenPlayer;
    /**
     * Assigned only inside createUi of the player built in initPlayer; initPlayer dereferences it
     * right after that player is constructed.
     */
    protected TabContentUiController uiController;

    /**
     * Content of the clip being shown; every button handler checks it for null before acting.
     */
    protected ContentEntity currentEntity;
    private int w506;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mCloseAction;

    /**
     * videoPlayTime is the record for the current clip, whose counters the buttons increment;
     * lastVideoPlayTime holds the record that generateNewPlayerBean is saving.
     */
    protected VideoPlayTime lastVideoPlayTime ,videoPlayTime;
    protected PhoneTvInteractPanelView phoneTvInteractPanelView;
    /**
     * Hides the interaction panel when it finishes; timerReset restarts it, so the panel hides 11
     * seconds after the last reset.
     */
    protected CountDownTimer panelCountDownTimer;


    //加载无网络
    protected LinearLayout llNotNetView ;

    /**
     * 执行子类初始化
     */
    protected abstract void childInit();

    /**
     * 执行子类数据初始化
     */
    protected abstract void initData();

    /**
     * 改变手机tv操作面板ui
     */
    protected abstract void changePhoneTvPanelUi();

    public AbstractPlayerAndPanelView(Context context) {
        this(context, null);
    }

    public AbstractPlayerAndPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractPlayerAndPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so init runs exactly once per instance.
        init();
    }

    /**
     * Order matters: the layout is inflated before the findViewById calls, and flPlayerContainer
     * must exist before initPlayer adds the player. initData and childInit run inside the
     * superclass constructor, before any subclass field initializers or constructor body run.
     */
    private final void init() {
        setFocusable(true);
        w506 = getContext().getResources().getDimensionPixelSize(R.dimen.w_506);

        inflate(getContext(), R.layout.merge_load_advertise_and_inteli_recommend, this);
        /**
         * 加载无网络视图
         */
        llNotNetView = (LinearLayout) findViewById(R.id.llNotNetView);

        flPlayerContainer = (FrameLayout) findViewById(R.id.flPlayerContainer);

        phoneTvInteractPanelView = (PhoneTvInteractPanelView) findViewById(R.id.phoneTvInteractPanelView);
        //手机互动操作面板自动隐藏倒计时
        panelCountDownTimer = new CountDownTimer(11*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                phoneTvPanelHide(true);
            }
        };

        initPlayer();
        // Creates the first record before the subclass hooks run; this class has not set
        // currentEntity yet, so cId is left unset until playerVideo fills it in.
        generateNewPlayerBean(false);
        initData();
        childInit();
    }

    /**
     * 创建播放器并绑定控制按钮
     */
    private void initPlayer() {
        fullScreenPlayer = new TabContentVideoView(getContext()) {
            @Override
            protected AbstractUiController createUi() {
                // Keeps the controller in a field so the listeners wired below can reach its
                // buttons.
                uiController = new TabContentUiController(getContext());
                return uiController;
            }
        };
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flPlayerContainer.addView(fullScreenPlayer, params);

        // The share button opens a dialog with a bitmap built from the entity's share URL;
        // initShareDialog does nothing for an empty URL.
        uiController.getShareMovie().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != currentEntity) {
                    initShareDialog(currentEntity.getShareUrl());
                }
            }
        });

        //点击查看用户教程
        uiController.checkUserGuide(AppSharePreferences.getFirstStart());

        uiController.getDetailMovie().setOnClickListener(detailClickListener);
        uiController.getFullMovie().setOnClickListener(lookWholeFilmClickListener);


    }


    /**
     * Always starts from position 0; does nothing while currentEntity is null.
     */
    protected void playerVideo() {
        if (null != currentEntity) {
            // The play record made before the entity changed is tagged with the one that plays.
            if (null != videoPlayTime) {
                videoPlayTime.cId = currentEntity.getContentId();
            }
            addPlayHistory(currentEntity, 0);
        }
    }


    /**
     * Only resolves the entity's video URL through ImageUtils.getUrl and passes it to
     * switchVideoPath; no history is written here.
     */
    private void addPlayHistory(final ContentEntity contentEntity, long progress) {
        switchVideoPath(ImageUtils.getUrl(contentEntity.getVideoUrl()), progress);
    }


    /**
     * A null or empty path is ignored and the player keeps its current state. progress is in the
     * same unit as fullScreenPlayer.getProgress(), which this class divides by 1000 to send
     * seconds.
     */
    public void switchVideoPath(String videoPath, long progress) {
        if (!TextUtils.isEmpty(videoPath)) {
            fullScreenPlayer.recoverVideo(videoPath, progress);
        }
    }


    /**
     * Counts the click in the statistics record, then opens the full movie through
     * chooseJumpFullMove; nothing opens when the entity has no sources.
     */
    private OnClickListener lookWholeFilmClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != currentEntity) {
                if (null != videoPlayTime) {
                    videoPlayTime.lookFullMovie += 1;
                }

                List<SrcListBean> srcListBeanList = currentEntity.getSrcList();
                if (null != srcListBeanList && srcListBeanList.size() > 0) {
                    chooseJumpFullMove(srcListBeanList, false);
                }
            }
        }
    };

    /**
     * Counts the click; the floating layout is hidden and the detail screen opened only when the
     * entity has a program id.
     */
    private OnClickListener detailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != currentEntity) {
                if (null != videoPlayTime) {
                    videoPlayTime.detail += 1;
                }

                String programId = currentEntity.getProgramId();
                if (!TextUtils.isEmpty(programId)) {
                    uiController.hideFloatingLayout();
                    String shareRUrl = currentEntity.getShareUrl();
                    MovieDetailActivity.jumpToDetailActivity(getContext(), programId, shareRUrl);
                }
            }
        }
    };

    /**
     * Cancelling before starting makes the countdown begin again from the full 11 seconds.
     */
    protected void timerReset() {
        if (null != panelCountDownTimer) {
            panelCountDownTimer.cancel();
            panelCountDownTimer.start();
        }
    }


    /**
     * 生成新的播放统计对象 每次切换视频都在这里进行
     * @param finish true - 退出界面
     */
    protected void generateNewPlayerBean(boolean finish) {
        lastVideoPlayTime = videoPlayTime;
        //入库前一个播放数据
        if (null != lastVideoPlayTime) {
            // The task keeps this bean, since the field may be reassigned before it runs.
            final VideoPlayTime record = lastVideoPlayTime;
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateVideoPlayTime(record));
                }
            });

            //通知服务器 添加观看历史
            User bindUser = AppSharePreferences.getUesr();
            // History is posted only when a user is bound. The progress is sent twice in seconds,
            // so 95500 becomes 95.
            if (null != bindUser && null != currentEntity && null != fullScreenPlayer) {
                RetrofitManager.getInstance().createReq(HttpService.class).addUserHistory(bindUser.getUserId(),
                        currentEntity.getContentId(), (int) (fullScreenPlayer.getProgress() / 1000), (int) (fullScreenPlayer.getProgress() / 1000), 0)
                        .compose(TransformUtils.<BaseData>defaultSchedulers())
                        .subscribe(new HttpBaseResultSubscriber<BaseData>() {
                            // The server response is ignored.
                            @Override
                            public void onSuccess(BaseData t) {
                            }
                        });
            }
        }

        //退出界面不新建对象
        if (!finish) {
            // When finish is true no new record is made, and videoPlayTime keeps pointing at the
            // record just queued for saving.
            videoPlayTime = new VideoPlayTime();
            if (null != currentEntity) {
                videoPlayTime.cId = currentEntity.getContentId();
            }
        }
    }


    /**
     * 纠偏视频时长
     *
     * @param playComplete 是否播放完成
     */
    public void addPlayTime(boolean playComplete) {
        // A finished clip is credited with the entity's full video time. Otherwise the player
        // progress is used, divided by 1000 as in the history request.
        if (playComplete) {
            if (null != videoPlayTime) {
                videoPlayTime.pTime = currentEntity.getVideoTime();
            }
        } else {
            if (null != videoPlayTime) {
                videoPlayTime.pTime = fullScreenPlayer.getProgress() / 1000;
            }

        }
    }

    /**
     * The full-movie button is shown only when the source list is non-empty and the first failing
     * entry does not exist: an entry fails when it is channel 3 or 1 with an empty URL, or channel
     * 2 with an empty third-party id. Other channel ids are ignored. For example, [channel 3 with
     * URL, channel 2 with empty id] hides the button and moves focus to the detail button.
     */
    protected void changeUi(ContentEntity contentEntity) {
        if (null != contentEntity) {
            List<SrcListBean> srcListBeanList = contentEntity.getSrcList();
            if (null != srcListBeanList && srcListBeanList.size() > 0) {
                uiController.getFullMovie().setVisibility(VISIBLE);

                for (int i = 0; i < srcListBeanList.size(); i++) {
                    SrcListBean srcListBean = srcListBeanList.get(i);
                    if (srcListBean.getChannelId() == 3 && TextUtils.isEmpty(srcListBean.getUrl())) {
                        uiController.getFullMovie().setVisibility(GONE);
                        uiController.getDetailMovie().requestFocus();
                        break;
                    } else if (srcListBean.getChannelId() == 2 && TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                        uiController.getFullMovie().setVisibility(GONE);
                        uiController.getDetailMovie().requestFocus();
                        break;
                    } else if (srcListBean.getChannelId() == 1 && TextUtils.isEmpty(srcListBean.getUrl())) {
                        uiController.getFullMovie().setVisibility(GONE);
                        uiController.getDetailMovie().requestFocus();
                        break;
                    }
                }
            } else {
                uiController.getFullMovie().setVisibility(GONE);
                uiController.getDetailMovie().requestFocus();
            }

            // This runs after the focus move above, so when the program id is empty the detail
            // button is hidden and focus moves on to the share button.
            String programId = contentEntity.getProgramId();
            if (!TextUtils.isEmpty(programId)) {
                uiController.getDetailMovie().setVisibility(VISIBLE);
            } else {
                uiController.getDetailMovie().setVisibility(GONE);
                uiController.getShareMovie().requestFocus();
            }

            uiController.getTextName().setText(contentEntity.getTitle());
            //改变手机tv操作面板ui
            changePhoneTvPanelUi();
        }
    }

    /**
     * Saves the progress under this view's hashCode, creating the PlayerBean on the first pause
     * and updating it afterwards, then resets the shared player. onResume reads the same key.
     */
    @Override
    public void onPause() {
        if (null != fullScreenPlayer) {
            PlayerBean playerBean = SingletonExoplayerUtil.getPlayerBean(this.hashCode());
            if (null == playerBean) {
                playerBean = new PlayerBean();
                playerBean.setProgress(fullScreenPlayer.getProgress());
                SingletonExoplayerUtil.setPlayerBean(this.hashCode(), playerBean);
            } else {
                playerBean.setProgress(fullScreenPlayer.getProgress());
            }
        }
        reset();
    }


    @Override
    public void onResume() {
        // Clears the flag that onStop set.
        isStopped = false;
        if (null != fullScreenPlayer) {
            PlayerBean playerBean = SingletonExoplayerUtil.getPlayerBean(this.hashCode());
            // Playback resumes only if an earlier onPause saved a bean and an entity is set,
            // restarting the same URL at the saved progress.
            if (null != playerBean) {
                long progress = playerBean.getProgress();
                if (null != currentEntity) {
                    String videoUrl = ImageUtils.getUrl(currentEntity.getVideoUrl());
                    switchVideoPath(videoUrl, progress);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onFinish cannot hide the panel after the host is destroyed.
        if (null != panelCountDownTimer) {
            panelCountDownTimer.cancel();
        }
    }

    /**
     * Set in onStop and cleared in onResume; subclasses can read it.
     */
    protected boolean isStopped = false;

    @Override
    public void onStop() {
        isStopped = true;
    }

    /**
     * The media player is a shared singleton; its listeners are cleared before the player itself
     * is reset.
     */
    protected void reset() {
        SingletonExoplayerUtil.getMediaPlayer().resetListeners();
        SingletonExoplayerUtil.getMediaPlayer().reset();
    }


    /**
     * Needs getContext() to be an Activity, because of the cast used to read the display. The
     * image is a w_270 square, and the dialog is 70% of the display width, so a 1920-pixel display
     * gives 1344 pixels.
     */
    public void initShareDialog(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            Dialog dialog = new Dialog(getContext(), R.style.DialogTwoItemStyle);
            final Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_detail_share);
            ImageView ivShare = (ImageView) window.findViewById(R.id.ivShare);
            int w270 = getResources().getDimensionPixelSize(R.dimen.w_270);
            Bitmap bitmap = AppUtils.generateBitmap(shareUrl, w270, w270);
            ivShare.setImageBitmap(bitmap);
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = ((Activity) getContext()).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.7); //设置宽度
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
    }


    /**
     * Destination priority is channel 3 with a URL (full-screen player), then checkCIBN's channel
     * 2 with a third-party id, then channel 1 with a URL (browser). In each scan the last matching
     * entry wins, because the loops never break. When isYanShi is true, only the checkCIBN step
     * runs.
     */
    private void chooseJumpFullMove(List<SrcListBean> srcListBeanList, boolean isYanShi) {
        SrcListBean destSrcBean = null;
        if (!isYanShi) {
            //1 先判断渠道3有没有

            for (int i = 0; i < srcListBeanList.size(); i++) {
                SrcListBean srcListBean = srcListBeanList.get(i);
                if (null != srcListBean && srcListBean.getChannelId() == 3 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                    destSrcBean = srcListBean;
                }
            }

            // The full-screen player gets both the resolved URL and the raw URL, plus the program
            // and third-party ids.
            if (null != destSrcBean) {
                if (null != currentEntity) {
                    uiController.hideFloatingLayout();
                    //跳转全屏播放
                    MoviePlayerActivity.jumpToPlayerFullscreenActivity(getContext(),
                            ImageUtils.getUrl(destSrcBean.getUrl()), currentEntity.getProgramId(), destSrcBean.getThirdparty_id(), destSrcBean.getUrl());
                }
            } else {

                // destSrcBean is still null here; checkCIBN does its own scan and reports whether
                // it opened anything.
                boolean hasCon = checkCIBN(srcListBeanList, destSrcBean);

                if (!hasCon) {
                    //3 最后跳转网页
                    for (int i = 0; i < srcListBeanList.size(); i++) {
                        SrcListBean srcListBean = srcListBeanList.get(i);
                        if (null != srcListBean && srcListBean.getChannelId() == 1 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                            destSrcBean = srcListBean;
                        }
                    }

                    if (null != destSrcBean) {
                        Uri content_url = Uri.parse(destSrcBean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                        // If no activity can handle the URL, a toast is shown and the floating
                        // layout stays visible.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            uiController.hideFloatingLayout();
                            getContext().startActivity(intent);
                        } else {
                            TipToast.shortTip("请安装浏览器");
                        }

                    }
                }

            }
        } else {

            checkCIBN(srcListBeanList, destSrcBean);
        }
    }


    /**
     * 检查cibn
     */
    private boolean checkCIBN(List<SrcListBean> srcListBeanList, SrcListBean destSrcBean) {
        boolean hasCon = false;
        //2.判断CIBN
        for (int i = 0; i < srcListBeanList.size(); i++) {
            SrcListBean srcListBean = srcListBeanList.get(i);
            if (null != srcListBean.getTitle() && srcListBean.getChannelId() == 2  && !TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                destSrcBean = srcListBeanList.get(i);

            }
        }
        if (null != destSrcBean) {
            uiController.hideFloatingLayout();
            //跳转cibn
            AppUtils.jumpCIBNVideoDetailActivity(getContext(), destSrcBean.getThirdparty_id(), false);
            hasCon = true;
        }

        return hasCon;
    }

    /**
     * Acts only when the panel is GONE, so calling it while the panel is already visible neither
     * replays the animation nor restarts the countdown.
     */
    protected void phoneTvPanelShow(){
        if (null != phoneTvInteractPanelView) {
            if (phoneTvInteractPanelView.getVisibility() == GONE) {
                phoneTvInteractPanelView.setVisibility(VISIBLE);
                //执行手机tv面板动画
                panelShowAnimation();
                //timer倒计时
                timerReset();
            }
        }

    }

    /**
     * Starts the slide-out animation, then sets the panel to GONE and stops the countdown so
     * onFinish will not fire again.
     */
    protected void phoneTvPanelHide(boolean isAuto){
        if (null != phoneTvInteractPanelView) {
            //执行手机tv面板动画
            panelHideAnimation();
            phoneTvInteractPanelView.setVisibility(GONE);
            //取消timer倒计时
            if (null != panelCountDownTimer) {
                panelCountDownTimer.cancel();
            }
        }
    }

    /**
     * Returns true only for VISIBLE; an INVISIBLE panel counts as not showing.
     */
    protected boolean phoneTvPanelIsShowing(){
        return phoneTvInteractPanelView.getVisibility() == VISIBLE;
    }

    protected void panelShowAnimation() {
        if(null != phoneTvInteractPanelView){
            // The X offset is relative to the panel's own width: the panel moves from one full
            // width to the right back to its place over 500 ms, with no vertical motion.
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            mShowAction.setDuration(500);
            phoneTvInteractPanelView.startAnimation(mShowAction);
        }
    }


    protected void panelHideAnimation() {
        if(null != phoneTvInteractPanelView){
            // The reverse of the show animation: the panel moves from its place to one full width
            // to the right.
            mCloseAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            mCloseAction.setDuration(500);
             phoneTvInteractPanelView.startAnimation(mCloseAction);
        }
    }

}

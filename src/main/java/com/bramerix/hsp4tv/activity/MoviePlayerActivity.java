/*
 * Plays one long video fullscreen and keeps a JSON-ready report of what is playing. onCreate first
 * reads the intent extras, then builds the report header and an empty payload, then starts the
 * async program-detail request that fills that payload. The player view writes position and
 * duration back through currentPositionDuration, and getMsg serializes the whole report. EventBus
 * handlers are registered at the end of onCreate and removed in onDestroy. They relay phone
 * requests through PollingPhoneMsgService, and close the screen only when it was opened as a cast.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.EPhoneDrawTvContentBean;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.bean.PubConnEntity;
import com.bramerix.hsp4tv.bean.XiPingBean;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.view.LongMovieView;
import com.bramerix.tvbaselibrary.controller.BasicUiController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoviePlayerActivity extends BaseActivity implements BasicUiController.CurrentPositionDuration {

    private LongMovieView longMovieView;
    private String path;
    private String programId;
    private String sourceId;
    private String pathKey;
    /**
     * The report object sent by getMsg and notifyStartXiPing. Its payload is the same object held
     * in data, so writes to data show up here.
     */
    private PubConnEntity videoinfo=new PubConnEntity();
    /**
     * Null until initUploadPlayData runs, so that must happen before the detail callback or the
     * player can write to it.
     */
    private PubConnEntity.Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: programId must be read before the request uses it, and data must
        // exist before onSuccess or currentPositionDuration writes to it.
        initIntent();
        initUploadPlayData();
        getProgramDetail();

        longMovieView = new LongMovieView(this);
        setiActivityInnerView(longMovieView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(longMovieView, params);
        // With a null or empty path the view is still shown, but it is never set up, so nothing
        // plays.
        if (!TextUtils.isEmpty(path)) longMovieView.setUp(path, this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches a fresh payload to the report. Later field writes need no re-attach because both
     * hold the same object.
     */
    private void initUploadPlayData(){
        videoinfo.setMsgType(1);
        videoinfo.setFrom(1);
        data=new PubConnEntity.Data();
        videoinfo.setData(data);
    }


    /**
     * Only onSuccess is overridden here. If the request fails, the payload's program fields stay
     * unset while position updates still arrive.
     */
    private void getProgramDetail() {
        RetrofitManager.getInstance().createReq(HttpService.class).
                getProgramInfo(programId).
                compose(TransformUtils.<BaseData<ProgramEntity>>defaultSchedulers()).
                subscribe(new HttpResultSubscriber<ProgramEntity>() {
                    @Override
                    public void onSuccess(BaseData<ProgramEntity> t) {
                        ProgramEntity programEntity=t.getData();
                        data.programId=programEntity.getProgramId();
                        data.programName=programEntity.getProgramName();
                        // programUrl comes from the launch intent's pathKey, not from the
                        // response, as does sourceId below.
                        data.programUrl=pathKey;
                        data.keywords=programEntity.getKeywords();
                        data.directors=programEntity.getDirectors();
                        data.scriptwriter=programEntity.getWriters();
                        data.actors=programEntity.getActors();
                        data.area=programEntity.getArea();
                        data.publishAt=programEntity.getReleaseTime();
                        data.introduction=programEntity.getProgramIntro();
                        data.imgBroad=programEntity.getImg();
                        data.sourceId=sourceId;
                    }

                });
    }


    /**
     * Every key reaches the player view first, but the base class result is always returned, so
     * the view cannot consume a key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (longMovieView != null) {
            longMovieView.handleKeyEvent(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serializes the report at call time, including the last curTime and videoTime stored by
     * currentPositionDuration.
     */
    @Override
    public String getMsg() {
        return GsonUtil.toJson(videoinfo);
    }

    /**
     * Extras that are missing stay null. isPhoneCastScreen falls back to false.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
            programId=intent.getStringExtra("programId");
            sourceId=intent.getStringExtra("sourceId");
            pathKey=intent.getStringExtra("pathKey");
            isPhoneCastScreen = intent.getBooleanExtra("isPhoneCastScreen", false);
        }
    }

    /**
     * In-app launch: the screen is marked as not cast, so a CloseActivity event leaves it open.
     */
    public static void jumpToPlayerFullscreenActivity(Context context, String path,String programId,String sourceId,String pathKey) {
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("isPhoneCastScreen", false);
        intent.putExtra("programId",programId);
        intent.putExtra("sourceId",sourceId);
        intent.putExtra("pathKey",pathKey);
        context.startActivity(intent);
    }

    /**
     * Adds NEW_TASK so it can be started from a non-activity context. It is marked as a cast, so a
     * CloseActivity event finishes it.
     */
    public static void jumpToPlayerFullscreenActivityNewTask(Context context, String path,String programId,String sourceId,String pathKey, String from) {
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path", path);
        intent.putExtra("isPhoneCastScreen", true);
        intent.putExtra("programId",programId);
        intent.putExtra("sourceId",sourceId);
        intent.putExtra("pathKey",pathKey);
        putIntentFromExtra(intent, from);
        context.startActivity(intent);
    }

    /**
     * Sends the current report, message type 7, back to the sender named in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyStartXiPing(XiPingBean xiPingBean) {
        PollingPhoneMsgService.sendXipingMsg(7, videoinfo, xiPingBean.getFrom());
    }


    /**
     * Answers only while the screen is not stopped and a programId exists. The reply names this
     * program rather than the playing URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneDrawTvContent(EPhoneDrawTvContentBean ePhoneDrawTvContentBean) {
        if (!isStopped && !TextUtils.isEmpty(programId)) {
            PollingPhoneMsgService.sendPhoneListDrawMsg(10, ePhoneDrawTvContentBean.from, programId, 2);
        }
    }

    /**
     * Only cast-opened instances close; an in-app launch ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        if(isPhoneCastScreen)
        finish();
    }

    @Override
    public  String getPid(){
        return programId;
    }

    /**
     * Stores both values as decimal strings, for example 15000 and 600000 become "15000" and
     * "600000", in whatever unit the controller reports.
     */
    @Override
    public void currentPositionDuration(int position, int duration) {
        data.curTime=position+"";
        data.videoTime=duration+"";
    }
}

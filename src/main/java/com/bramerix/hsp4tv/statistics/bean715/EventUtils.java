/*
 * Builds statistics records as StaBean715 objects, each tagged with a numeric event type. Each
 * static method creates a fresh record, sets its type code, and fills either a start/end time
 * range or an `event` string. That string holds a small payload bean serialized to JSON with
 * GsonUtil. Some methods fill both. Nothing is queued or sent here; the caller gets the record
 * back and decides what to do with it.
 */
package com.bramerix.hsp4tv.statistics.bean715;

import android.os.Build;
import android.util.Log;

import com.bramerix.baselibrary.Init;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.statistics.bean815.PhoneTouPing;
import com.bramerix.hsp4tv.utils.AppUtils;

public class EventUtils {
    /**
     * 应用在用户前台使用时长
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static StaBean715 generateUserDuration(long startTime, long endTime) {
        StaBean715 time = new StaBean715();
        time.setType(1);
        time.setCh(AppUtils.getChannel(Init.context));
        time.setDM(Build.MODEL);
        time.setST(startTime);
        time.setET(endTime);
        return time;
    }

    /**
     * 产生app启动事件
     *
     * @param flag 是否首次启动
     */
    public static StaBean715 generateAppStart(int flag) {
        StaBean715 startBean = new StaBean715();
        startBean.setType(2);
        AppStartBean appStartBean = new AppStartBean();
        appStartBean.first = flag;
        startBean.setEvent(GsonUtil.toJson(appStartBean));
        return startBean;
    }

    /**
     * 用户绑定
     */
    public static StaBean715 generateBindUser(String tvId, String uId) {
        StaBean715 bindBean = new StaBean715();
        bindBean.setType(3);
        BindUserBean bindUserBean = new BindUserBean();
        bindUserBean.tvId = tvId;
        bindUserBean.uId = uId;
        bindBean.setEvent(GsonUtil.toJson(bindUserBean));
        return bindBean;
    }

    /**
     * 视频播放信息
     */
    public static StaBean715 generateVideoPlayTime(VideoPlayTime videoPlayTime) {
        StaBean715 videoPlayTimeBean = new StaBean715();
        videoPlayTimeBean.setType(4);
        Log.e("EventUtils", GsonUtil.toJson(videoPlayTime));
        videoPlayTimeBean.setEvent(GsonUtil.toJson(videoPlayTime));
        return videoPlayTimeBean;
    }

    /**
     * 产生出长节目详情页面所用时长
     */
    public static StaBean715 generateLongProgramDetailPageDuration(long startTime, long endTime) {
        StaBean715 time = new StaBean715();
        time.setType(17);
        time.setST(startTime);
        time.setET(endTime);
        return time;

    }

    /**
     * 产生用户列表页面，所用时长
     */
    public static StaBean715 generateUserListPageDuration(long startTime, long endTime) {
        StaBean715 time = new StaBean715();
        time.setType(8);
        time.setST(startTime);
        time.setET(endTime);
        return time;
    }

    /**
     * 产生用户解除绑定事件
     */
    public static StaBean715 generateUnbindUser(String tvId, String unuid) {
        StaBean715 bindBean = new StaBean715();
        bindBean.setType(9);
        BindUserBean bindUserBean = new BindUserBean();
        bindUserBean.tvId = tvId;
        bindUserBean.uId = unuid;
        bindBean.setEvent(GsonUtil.toJson(bindUserBean));
        return bindBean;
    }

    /**
     * 绑定用户切换
     */
    public static StaBean715 generateSwitchBindUser(String tvId, String switchUid) {
        StaBean715 switchBean = new StaBean715();
        switchBean.setType(10);
        BindUserBean bindUserBean = new BindUserBean();
        bindUserBean.tvId = tvId;
        bindUserBean.uId = switchUid;
        switchBean.setEvent(GsonUtil.toJson(bindUserBean));
        return switchBean;
    }

    /**
     * 产生播放历史页面的时长
     */
    public static StaBean715 generatePlayHistoryPageDuration(long startTime, long endTime) {
        StaBean715 time = new StaBean715();
        time.setType(11);
        time.setST(startTime);
        time.setET(endTime);
        return time;
    }

    /**
     * 产生首页焦点图tab所用时长
     */
    public static StaBean715 generateItemFocusDuration(long startTime, long endTime, String cid) {
        StaBean715 time = new StaBean715();
        time.setType(12);
        time.setST(startTime);
        time.setET(endTime);
        HomeFocusDuration focusDuration = new HomeFocusDuration();
        focusDuration.cId = cid;
        time.setEvent(GsonUtil.toJson(focusDuration));
        return time;
    }

    /**
     * 生成页面所用时长
     *
     * @param hostPageType 页面类型，作为事件类型
     */
    public static StaBean715 generatePageDuration(long startTime, long endTime, int hostPageType) {
        StaBean715 time = new StaBean715();
        time.setType(hostPageType);
        time.setST(startTime);
        time.setET(endTime);
        return time;
    }

    /**
     * 产生点播节目投屏信息
     */
    public static StaBean715 generateShortVideoTouPing(String cId, String uId) {
        StaBean715 time = new StaBean715();
        time.setType(14);
        PhoneTouPing phoneTouPing = new PhoneTouPing();
        phoneTouPing.cId = cId;
        phoneTouPing.uId = uId;
        time.setEvent(GsonUtil.toJson(phoneTouPing));
        return time;
    }

    /**
     * 生成用户手机端投屏到tv
     */
    public static StaBean715 generateLiveTouPing(String cId, String uId) {
        StaBean715 time = new StaBean715();
        time.setType(15);
        PhoneTouPing phoneTouPing = new PhoneTouPing();
        phoneTouPing.cId = cId;
        phoneTouPing.uId = uId;
        time.setEvent(GsonUtil.toJson(phoneTouPing));
        return time;
    }

    /**
     * 点击投屏按钮产生跳转长节目页面
     */
    public static StaBean715 generateJumpLongMovieTouPing(String cId, String uId) {
        StaBean715 time = new StaBean715();
        time.setType(16);
        PhoneTouPing phoneTouPing = new PhoneTouPing();
        phoneTouPing.cId = cId;
        phoneTouPing.uId = uId;
        time.setEvent(GsonUtil.toJson(phoneTouPing));
        return time;
    }
}

/*
 * Runs as a started, unbound service that links this TV to phones through the Hyphenate chat SDK.
 * On creation it logs in as the TV user, registers a message listener and sends a heartbeat to
 * every bound phone. Each incoming text message is parsed into an EMMsgDto and dispatched by its
 * type code. Most types are first acknowledged by echoing the type back to the sender. Then the
 * service posts EventBus events, switches the bound user or launches a cast or player activity.
 * Every outgoing message is built by the static senders, serialized to JSON and sent through
 * sendMsg to the sender's chat name. Shared state lives in AppSharePreferences (bound user, TV
 * user and the saved bind list) and in MyApplicationContext flags.
 */
package com.bramerix.hsp4tv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.activity.PhoneDetailCastScreenActivity;
import com.bramerix.hsp4tv.activity.PhoneListCastScreenViewActivity;
import com.bramerix.hsp4tv.activity.PhoneLiveCastScreenViewActivity;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ECollectGoodShareBean;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.EPhoneDrawTvContentBean;
import com.bramerix.hsp4tv.bean.LiveEntity;
import com.bramerix.hsp4tv.bean.PubConnEntity;
import com.bramerix.hsp4tv.bean.RefreshBeanList2;
import com.bramerix.hsp4tv.bean.RefreshBindList1;
import com.bramerix.hsp4tv.bean.SrcListBean;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.bean.XiPingBean;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.GreenDaoManager;
import com.bramerix.hsp4tv.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PollingPhoneMsgService extends Service {
    /**
     * Only onMessageReceived acts, and the other callbacks are empty. The listener is added in
     * onCreate and removed in onDestroy, so it is active only while the service lives.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (int i = 0; i < messages.size(); i++) {
                String body = messages.get(i).getBody().toString();
                // Drops the first five characters and the last one from the body's string form
                // before JSON parsing. The string must be at least six characters long, or
                // substring throws.
                body = body.substring(5, body.length() - 1);


                LogUtil.e("huanxin", "EMC>>>>>>>>>>>>>>>" + body);
                // The sender's chat name becomes the reply address for every acknowledgement and
                // status message about this command.
                pollingMsg(messages.get(i).getFrom(), body);
                Log.e("huanxin", "EMC>>>>>>>>>>>>>>>" + messages.get(i).getFrom());
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Empty bodies are ignored. Unknown type codes fall to default and are dropped silently. Types
     * 7, 8 and 15 send no reply. Type 4 is answered later with an operate status instead of an
     * immediate echo.
     */
    private void pollingMsg(String from, String body) {
        if (TextUtils.isEmpty(body))
            return;
        EMMsgDto emMsgDto = GsonUtil.fromJson(body, EMMsgDto.class);
        switch (emMsgDto.getType()) {
            case 1:

                //设备连接请求
                sendPhoenMsg(1, from);
                EventBus.getDefault().post(new RefreshBindList1());
                break;
            case 2:
                //设备连接心跳
                sendPhoenMsg(2, from);
                break;
            case 3://继续当前播放内容,手机投屏请求

                // The echo is sent before the list activity is launched, so the phone is
                // acknowledged even if the launch does nothing.
                sendPhoenMsg(3, from);
                initPlayFromPhone(3, emMsgDto, from);
                break;
            case 4://播放直播视频 livePlay

                // No echo is sent here; chooseJumpFullMove always answers with type 4 and an
                // operate status of 1, 2 or 0.
                initPlayLive(4, emMsgDto, from);
                break;
            case 6:

                //直播投屏
                sendPhoenMsg(6, from);
                // The acknowledgement goes out even when the message has no live URL and
                // initCurrentLive then does nothing.
                initCurrentLive(6, emMsgDto, from);
                break;
            case 7:

                //喜屏信息
                EventBus.getDefault().post(new XiPingBean(from));
                break;
            case 8://取消设备连接

                unbindUser();
                break;
            case 9://详情投屏
                sendPhoenMsg(9, from);
                phoneDetailCastScreen(emMsgDto, from);
                break;
            case 10://手机绘制TV
                Log.e("zzp", "isForbideDrawTv: " + MyApplicationContext.isForbideDrawTv);
                // When drawing is forbidden, the phone gets a type 10 reply with an empty play id
                // and play type 4. The return skips the user switch and the draw event.
                if (MyApplicationContext.isForbideDrawTv) {
                    sendPhoneListDrawMsg(10, from, "", 4);
                    return;
                }

                User phoneUser = emMsgDto.getUser();
                if (phoneUser != null) {
                    Log.e("zzp", "phoneUser: " + phoneUser.getHxName());
                }
                switchCurrentUser(emMsgDto);

                EPhoneDrawTvContentBean ePhoneDrawTvContentBean = new EPhoneDrawTvContentBean();
                ePhoneDrawTvContentBean.from = from;
                // The event carries the sender's name so its subscriber can address replies to the
                // right phone.
                EventBus.getDefault().post(ePhoneDrawTvContentBean);

                Log.e("zzp", "post(ePhoneDrawTvContentBean): ");

                break;
            case 11:

                sendPhoenMsg(11, from);
                // Types 11, 12, 13 and 16 share one handler; the posted bean keeps the type so
                // subscribers can tell them apart.
                handleCollectGoodShare(emMsgDto);
                break;
            case 12:

                sendPhoenMsg(12, from);
                handleCollectGoodShare(emMsgDto);
                break;
            case 13:

                sendPhoenMsg(13, from);
                handleCollectGoodShare(emMsgDto);
                break;
            case 15://关闭所有的页面
                EventBus.getDefault().post(new CloseActivity());
                break;
            case 16:

                sendPhoenMsg(16, from);
                handleCollectGoodShare(emMsgDto);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Login reports through a callback and the bind-list request is asynchronous, so
        // heartbeats are not ordered after login. A send failing with code 201 triggers loginInEm
        // again.
        loginInEm();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        initPollBindList();
    }
    private void initPollBindList() {
        // Fetches the TV's bound users and sends each one a type 2 heartbeat addressed to that
        // user's chat name.
        RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList()
                .compose(TransformUtils.defaultSchedulers()).subscribe(new HttpResultSubscriber<List<BindUser>>() {

            @Override
            public void onSuccess(BaseData<List<BindUser>> listBaseData) {
                if (listBaseData.getStatusCode() == 0) {

                    // An empty list is not saved, so a previously saved list stays in preferences
                    // and is still what initLoginOut reads later.
                    if (listBaseData.getData().size() != 0) {
                        AppSharePreferences.saveBindUserList(GsonUtil.toJson(listBaseData.getData()));

                    }
                    for (int i = 0; i < listBaseData.getData().size(); i++) {
                        sendPhoenMsg(2, listBaseData.getData().get(i).getData().getHxName());


                    }
                }
            }
        });
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default start mode; all setup happens in onCreate, so repeated
        // startService calls do not log in again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before logout, so no commands are dispatched while the session
        // ends.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        loginOutEm();
    }

    /**
     * Sends type 5 to every phone in the saved bind list and then logs out. With no saved list,
     * only the logout happens.
     */
    public static void initLoginOut() {
        List<BindUser> bindUserList = AppSharePreferences.getBindUserList();
        if (bindUserList != null) {
            for (int i = 0; i < bindUserList.size(); i++) {
                sendPhoenMsg(5, bindUserList.get(i).getData().getHxName());
            }
        }
        loginOutEm();
    }


    /**
     * 收藏分享
     *
     * @param emMsgDto
     */
    private void handleCollectGoodShare(EMMsgDto emMsgDto) {
        // Messages that isDiscardMsg rejects produce no event, but the caller has already echoed
        // the type back to the phone.
        User user = emMsgDto.getUser();
        if (isDiscardMsg(user)) {
            return;
        }
        ECollectGoodShareBean eCollectGoodShareBean;
        eCollectGoodShareBean = new ECollectGoodShareBean();

        eCollectGoodShareBean.type = emMsgDto.getType();
        eCollectGoodShareBean.operateStatus = emMsgDto.getOperatStatues();
        EventBus.getDefault().post(eCollectGoodShareBean);
    }


    /**
     * 详情投屏
     */
    private void phoneDetailCastScreen(EMMsgDto emMsgDto, String from) {
        // Only the first content entry is cast. Open activities are closed and the bound user is
        // switched before the detail activity is started.
        List<ContentEntity> emMsg = emMsgDto.getEmMsg();
        if (emMsg == null || emMsg.size() <= 0) {
            return;
        }
        EventBus.getDefault().post(new CloseActivity());
        switchCurrentUser(emMsgDto);

        PhoneDetailCastScreenActivity.jumpToPhoneDetailCastScreenActivity(emMsg.get(0), this, from);


    }

    private void unbindUser(){
        // Only posts a refresh event: no reply is sent and nothing in preferences changes here.
        EventBus.getDefault().post(new RefreshBeanList2());

    }
    /**
     * 直播投屏
     *
     * @param type
     * @param emMsgDto
     */
    private void initCurrentLive(int type, final EMMsgDto emMsgDto, String from) {
        // A null live URL makes this a no-op. Otherwise a statistics record is inserted on a
        // background executor, so the database write does not block the caller, and the live cast
        // screen opens.
        final LiveEntity liveUrl = emMsgDto.getLiveUrl();
        if (liveUrl != null) {
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateLiveTouPing("", ""));
                }
            });
            EventBus.getDefault().post(new CloseActivity());
            switchCurrentUser(emMsgDto);

            PhoneLiveCastScreenViewActivity.jumpToPhoneLiveCastScreenViewActivity(this, liveUrl, from);
        }
    }


    private void initPlayLive(int type, EMMsgDto emMsgDto, String from) {
        // The user switch runs before the content is validated, so a message with no playable
        // source can still change the bound user.
        switchCurrentUser(emMsgDto);
        List<ContentEntity> emMsg = emMsgDto.getEmMsg();
        if (emMsg == null || emMsg.size() <= 0) {
            return;
        }
        ContentEntity contentEntity = emMsg.get(0);
        if (contentEntity == null) {
            return;
        }
        List<SrcListBean> srcList = contentEntity.getSrcList();
        if (srcList != null && srcList.size() > 0) {
            boolean isYanShi = false;
            // isYanShi is always false here, so chooseJumpFullMove always takes its
            // source-priority branch.
            chooseJumpFullMove(this, srcList, contentEntity.getProgramId(), from, isYanShi);
        }
    }

    /**
     * Tries sources in order: channel 3 with a URL plays in the app's full-screen player (status
     * 1); then checkCIBN for channel 2; then channel 1 with a URL opens through ACTION_VIEW
     * (status 2); otherwise it reports failure (status 0). Each loop keeps the last match, not the
     * first. For [ch3 urlA, ch1 urlB, ch3 urlC], urlC is played.
     */
    private void chooseJumpFullMove(Context context, List<SrcListBean> srcList, String programId, String from, boolean isYanShi) {
        SrcListBean destSrcBean = null;
        if (!isYanShi) {
            for (int i = 0; i < srcList.size(); i++) {
                SrcListBean srcListBean = srcList.get(i);
                if (srcListBean != null && srcListBean.getChannelId() == 3 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                    destSrcBean = srcListBean;
                }
            }

            if (destSrcBean != null) {

                // Existing screens are closed and the phone is told of success before the player
                // starts.
                EventBus.getDefault().post(new CloseActivity());
                sendPhoenMsgWithOperateStatus(4, "投屏成功", from, 1);
                MoviePlayerActivity.jumpToPlayerFullscreenActivityNewTask(context, ImageUtils.getUrl(destSrcBean.getUrl()), programId, destSrcBean.getThirdparty_id(), destSrcBean.getUrl(), from);

            } else if (!checkCIBN(context, srcList, destSrcBean, from)) {
                for (int i = 0; i < srcList.size(); i++) {
                    SrcListBean srcListBean = srcList.get(i);
                    if (srcListBean != null && srcListBean.getChannelId() == 1 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                        destSrcBean = srcListBean;
                    }
                }

                if (destSrcBean != null) {
                    Uri content_uri = Uri.parse(destSrcBean.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_uri);
                    // resolveActivity returns null when no installed app can view the URL; the
                    // user then gets a toast and the phone gets status 0.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        EventBus.getDefault().post(new CloseActivity());
                        sendPhoenMsgWithOperateStatus(4, "投屏成功", from, 2);
                        // Starting an activity from a Service context needs a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        TipToast.shortTip("请安装浏览器");
                        sendPhoenMsgWithOperateStatus(4, "未安装爱奇艺", from, 0);
                    }
                } else {
                    sendPhoenMsgWithOperateStatus(4, "投屏失败", from, 0);
                }
            }
        } else {
            checkCIBN(context, srcList, destSrcBean, from);
        }
    }

    /**
     * Picks the last channel 2 source that has a non-null title and a third-party id. It returns
     * true whenever such a source exists, even if the jump fails, so a failed jump reports status
     * 0 and never falls back to channel 1. Reassigning destSrcBean does not change the caller's
     * variable.
     */
    private boolean checkCIBN(Context context, List<SrcListBean> srcList, SrcListBean destSrcBean, String from) {
        boolean dealResult = true;
        for (int i = 0; i < srcList.size(); i++) {
            SrcListBean srcListBean = srcList.get(i);
            if (srcListBean != null && srcListBean.getTitle() != null && srcListBean.getChannelId() == 2 && !TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                destSrcBean = srcList.get(i);
            }
        }

        if (destSrcBean != null) {
            boolean isJump = AppUtils.jumpCIBNVideoDetailActivity(this, destSrcBean.getThirdparty_id(), true);
            if (isJump) {
                EventBus.getDefault().post(new CloseActivity());
                sendPhoenMsgWithOperateStatus(4, "投屏成功", from, 2);

            } else {
                sendPhoenMsgWithOperateStatus(4, "未安装CIBN", from, 0);
            }

        } else {
            dealResult = false;
        }
        return dealResult;
    }


    private void initPlayFromPhone(int type, EMMsgDto emMsg, String from) {
        // Closes current screens and switches the user before handing the whole message to the
        // list cast activity.
        EventBus.getDefault().post(new CloseActivity());
        switchCurrentUser(emMsg);
        PhoneListCastScreenViewActivity.jumpPhoneListCastScreenView(this, emMsg, from);
    }

    private boolean isSameBindUserAndPhoneUser(User bindUser, User phoneUesr) {

        // The bound user's id must be non-null. The result is also stored in the global
        // isSendExitMsgWhenCloseActivity flag, which is a side effect callers depend on.
        boolean isSameUser = bindUser.getUserId().equals(phoneUesr.getUserId());//是否同一个用户
        if (isSameUser) {
            MyApplicationContext.isSendExitMsgWhenCloseActivity = true;
        } else {
            MyApplicationContext.isSendExitMsgWhenCloseActivity = false;
        }
        Log.e("zzp", "isSendExitMsgWhenCloseActivity: " + MyApplicationContext.isSendExitMsgWhenCloseActivity);

        return isSameUser;

    }

    /**
     * The bound user is replaced by the phone's user unless the bound user already differs from
     * the TV user and equals the phone user. Because || short-circuits, the global flag changes
     * only when the TV and bound users differ. Example: TV A, bound B, phone C sets the flag false
     * and switches to C. TV A, bound A, phone B switches to B and leaves the flag alone.
     */
    private void switchCurrentUser(EMMsgDto emMsg) {
        User phoneUesr = emMsg.getUser();
        if (phoneUesr == null) {
            return;
        }
        boolean isNeedSwitchUser;

        User bindUser = AppSharePreferences.getUesr();
        User tvUser = AppSharePreferences.getTvUser();
        // With either stored user missing, no switch happens and the flag is left unchanged.
        if (tvUser == null || bindUser == null) {
            return;
        }
        isNeedSwitchUser = tvUser.getUserId().equals(bindUser.getUserId())
                || !isSameBindUserAndPhoneUser(bindUser, phoneUesr);


        if (isNeedSwitchUser) {
            AppSharePreferences.saveBindUser(phoneUesr);
            AppUtils.switchBindUser();
        }
    }


    /**
     * Sends a message that sets only the type; other DTO fields keep their defaults. It is used
     * both for acknowledgements and for plain notices such as heartbeat and exit.
     */
    public static void sendPhoenMsg(int orderType, String from) {
        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setType(orderType);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);

    }

    /**
     * The overloads differ only in the payload: a play id string here, and a LiveEntity in the
     * next one.
     */
    public static void sendPhoneListDrawMsg(int orderType, String from, String cId, int type) {

        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setTvPlayId(cId);
        emMsgDto.setType(orderType);
        emMsgDto.setTvPlayType(type);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);
    }

    public static void sendPhoneListDrawMsg(int orderType, String from, LiveEntity liveUrl, int type) {

        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setLiveUrl(liveUrl);
        emMsgDto.setType(orderType);
        emMsgDto.setTvPlayType(type);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);
    }

    public static void sendPhoenMsgWithPid(int orderType, String from, String pId) {
        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setType(orderType);
        emMsgDto.setpId(pId);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);

    }

    public static void sendPhoenMsg(int orderType, String tipMsg, String from) {
        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setType(orderType);
        emMsgDto.setTipMsg(tipMsg);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);
    }

    public static void sendPhoenMsgWithOperateStatus(int orderType, String tipMsg, String from, int operateStatus) {
        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setType(orderType);
        emMsgDto.setTipMsg(tipMsg);
        emMsgDto.setOperatStatues(operateStatus);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);
    }

    public static void sendXipingMsg(int orderType, PubConnEntity pubConnEntity, String from) {
        EMMsgDto emMsgDto = new EMMsgDto();
        emMsgDto.setType(orderType);
        emMsgDto.setPubConnEntity(pubConnEntity);
        String json = GsonUtil.toJson(emMsgDto);
        sendMsg(json, from);
    }

    private static void sendMsg(String msg, final String from) {
        // The JSON becomes a plain text message whose recipient is the phone's chat name. The SDK
        // sends it asynchronously, and its outcome only reaches the callback below.
        EMMessage message = EMMessage.createTxtSendMessage(msg, from);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("TAG", "EMC>>>>>>>>>>>>>>>>>发送成功！>>>>" + from);
            }

            @Override
            public void onError(int code, String error) {
                // 201: 未登录，重新登录
                if (code == 201) {
                    // Code 201 is treated as a lost login, so another login is started. The failed
                    // message itself is not resent.
                    loginInEm();
                }
                LogUtil.e("TAG", "EMC>>>>>>>>>>>>>>>>>发送失败！" + code + ">>>" + error);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    public static void loginInEm() {

        // AppSharePreferences.getTvUser must return a user here, or this call and the login below
        // throw.
        LogUtil.e("huanxin", "EMC>>>>>>>>>>>>>>>>>" + AppSharePreferences.getTvUser().getHxName());

        EMClient.getInstance().login(AppSharePreferences.getTvUser().getHxName(), "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // After a successful login, groups and conversations are loaded into the SDK
                // before messages are handled. A failed login is only logged and is not retried
                // here.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.e("huanxin", "EMC>>>>>>>>>>>>>>>>>登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("huanxin", "EMC>>>>>>>>>>>>>>>>>登录聊天服务器失败！");
            }
        });
    }

    public static void loginOutEm() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("huanxin", "EMC>>>>>>>>>>>>>>>>>退出聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /*true 抛弃消息*/
    private boolean isDiscardMsg(User user) {
        // Returns true to drop the message. A null sender or a missing stored user always drops
        // it. When the TV is bound to itself, any sender is accepted. Otherwise only the bound
        // user gets through: TV A, bound B, sender C is dropped, while sender B is kept.
        boolean isDiscardMsg = true;
        if (user != null) {
            User bindUser = AppSharePreferences.getUesr();
            User tvUser = AppSharePreferences.getTvUser();
            if (bindUser == null || tvUser == null) {
                return isDiscardMsg;
            }
            if (bindUser.getUserId().equals(tvUser.getUserId())) {
                isDiscardMsg = false;
            } else {
                if (bindUser.getUserId().equals(user.getUserId())) {
                    isDiscardMsg = false;
                }
            }

        }

        return isDiscardMsg;
    }
}

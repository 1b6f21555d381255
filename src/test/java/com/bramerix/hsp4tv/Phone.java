/*
 * The constructor sets everything up in the order the app needs. It starts the backend, logs the
 * TV in through the real HttpService with a fixed MAC, and stores the TV user and the config's
 * Qiniu host. Only then does it create the message service, so the service finds them. Messages
 * travel as JSON text through the IM client's chat manager, and stop must be called to destroy the
 * service and stop the server.
 */
package com.bramerix.hsp4tv;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone on the IM channel and the TV it casts to: the backend stand-in and the simulated player,
 * the TV logged in and configured as Main915Activity does it, and the message service the app starts.
 */
public final class Phone {

    public final Backend backend = new Backend();
    public final ServiceController<PollingPhoneMsgService> service;

    public Phone() {
        // Phone is not itself a JUnit rule, so the rule's before is called by hand here and its
        // after is called in stop.
        backend.before();
        BaseData<User> login = RetrofitManager.getInstance().createReq(HttpService.class)
                .loginTv("02:00:00:00:00:00", "TV").toBlocking().first();
        AppSharePreferences.saveTvUser(login.getData());
        AppUtils.switchTvUser();
        ImageUtils.setqNiuHost(RetrofitManager.getInstance().createReq(HttpService.class).getConfig()
                .toBlocking().first().getData().getQiNiuInfo().getQiNiuHost());
        service = Robolectric.buildService(PollingPhoneMsgService.class).create();
    }

    public void stop() {
        service.destroy();
        backend.after();
    }

    /**
     * A text message from the phone named from.
     */
    public void send(String from, EMMsgDto message) {
        EMClient.getInstance().chatManager().receiveTextMessage(from, GsonUtil.toJson(message));
    }

    public static EMMsgDto message(int type) {
        EMMsgDto message = new EMMsgDto();
        message.setType(type);
        return message;
    }

    /**
     * What the TV sent to the phone named to, oldest first.
     */
    public List<EMMsgDto> replies(String to) {
        List<EMMsgDto> replies = new ArrayList<>();
        for (String text : EMClient.getInstance().chatManager().getSentTexts(to)) {
            replies.add(GsonUtil.fromJson(text, EMMsgDto.class));
        }
        return replies;
    }

    public EMMsgDto lastReply(String to) {
        List<EMMsgDto> replies = replies(to);
        // Null when nothing was ever sent to that phone.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }
}

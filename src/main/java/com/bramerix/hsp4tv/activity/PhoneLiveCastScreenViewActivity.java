/*
 * Shows a live program cast from a phone. The LiveEntity from the intent builds the view only when
 * present. EventBus handlers, registered in onCreate and unregistered in onDestroy, close the
 * screen on request. They also answer a phone's draw request by sending the whole live entity and
 * opening the external panel. getPid turns the live program id into a string.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.EPhoneDrawTvContentBean;
import com.bramerix.hsp4tv.bean.LiveEntity;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.view.PhoneLiveCastScreenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneLiveCastScreenViewActivity extends BaseActivity {
    private PhoneLiveCastScreenView phoneLiveCastScreenView;
    private LiveEntity liveEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveEntity = (LiveEntity) getIntent().getSerializableExtra("liveEntity");
        // If the entity is null, no content view is set and phoneLiveCastScreenView stays null,
        // which the draw handler checks before use.
        if (liveEntity != null) {
            phoneLiveCastScreenView = new PhoneLiveCastScreenView(this);
            setiActivityInnerView(phoneLiveCastScreenView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            setContentView(phoneLiveCastScreenView, layoutParams);
            phoneLiveCastScreenView.setUp(liveEntity);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

    /**
     * NEW_TASK allows launching from a non-activity context. The sender id is stored for later
     * replies.
     */
    public static void jumpToPhoneLiveCastScreenViewActivity(Context context, LiveEntity liveEntity, String from) {
        Intent intent = new Intent(context, PhoneLiveCastScreenViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveEntity", liveEntity);
        putIntentFromExtra(intent, from);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneDrawTvContent(EPhoneDrawTvContentBean ePhoneDrawTvContentBean) {
        if (!isStopped && liveEntity != null) {
            // Unlike the other cast screens, this sends the entire live entity rather than just an
            // id.
            PollingPhoneMsgService.sendPhoneListDrawMsg(10, ePhoneDrawTvContentBean.from, liveEntity, 3);
            if (phoneLiveCastScreenView != null) {
                phoneLiveCastScreenView.externalPanelShow();
            }
        }
    }

    @Override
    public String getPid() {
        if (liveEntity != null) {
            // Concatenation converts the id to text, for example 42 becomes "42". With no entity
            // the pid is an empty string.
            return liveEntity.getLiveProgramId() + "";
        }
        return "";
    }
}

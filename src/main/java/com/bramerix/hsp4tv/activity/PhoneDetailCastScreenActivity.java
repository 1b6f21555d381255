/*
 * Shows one content item cast from a phone. The ContentEntity read from the intent fills the view
 * when present. EventBus events, registered in onCreate and removed in onDestroy, then play
 * feedback animations, close the screen, and answer a phone's draw request with this content's id.
 * getPid returns that id, or an empty string when no entity arrived.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ECollectGoodShareBean;
import com.bramerix.hsp4tv.bean.EPhoneDrawTvContentBean;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.view.PhoneDetailCastScreenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneDetailCastScreenActivity extends BaseActivity {
    private ContentEntity contentEntity;
    PhoneDetailCastScreenView phoneDetailCastScreenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must have been stored as a Serializable ContentEntity. If it is absent, the
        // view is shown empty, because initdata is skipped.
        contentEntity = (ContentEntity) getIntent().getSerializableExtra("contentEntity");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        phoneDetailCastScreenView = new PhoneDetailCastScreenView(this);
        setiActivityInnerView(phoneDetailCastScreenView);
        setContentView(phoneDetailCastScreenView, layoutParams);

        if (contentEntity != null)
            phoneDetailCastScreenView.initdata(contentEntity);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Event types 11, 12, 13 and 16 pick the good, collect, share and follow animations, each
     * given the event's operateStatus. Any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneCollectGoodShare(ECollectGoodShareBean eCollectGoodShareBean) {
        if (null != phoneDetailCastScreenView) {
            if (eCollectGoodShareBean.type == 11) {
                phoneDetailCastScreenView.executeGoodAnimation(eCollectGoodShareBean.operateStatus);
            } else if (eCollectGoodShareBean.type == 12) {
                phoneDetailCastScreenView.executeCollectAnimation(eCollectGoodShareBean.operateStatus);
            } else if (eCollectGoodShareBean.type == 13) {
                phoneDetailCastScreenView.executeShareAnimation(eCollectGoodShareBean.operateStatus);
            } else if (eCollectGoodShareBean.type == 16) {
                phoneDetailCastScreenView.executeFollowAnimation(eCollectGoodShareBean.operateStatus);
            }
        }
    }

    /**
     * Unlike the movie player, this closes on every CloseActivity event, since this screen is only
     * opened by a cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
       finish();
    }


    /**
     * Logs isStopped on each request. It replies and opens the external panel only when not
     * stopped and a content entity exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneDrawTvContent(EPhoneDrawTvContentBean ePhoneDrawTvContentBean) {
        Log.e("PhoneDetail", "phoneDrawTvContent: "+isStopped);
        if (!isStopped && contentEntity != null) {
            PollingPhoneMsgService.sendPhoneListDrawMsg(10, ePhoneDrawTvContentBean.from, contentEntity.getContentId(), 1);
            if (phoneDetailCastScreenView != null) {
                phoneDetailCastScreenView.externalPanelShow();
            }
        }
    }

    /**
     * NEW_TASK lets a service or other non-activity context start this screen. putIntentFromExtra
     * records the sender for later replies.
     */
    public static void jumpToPhoneDetailCastScreenActivity(ContentEntity contentEntity, Context context, String from) {
        Intent intent = new Intent(context, PhoneDetailCastScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("contentEntity", contentEntity);
        putIntentFromExtra(intent, from);
        context.startActivity(intent);
    }
    @Override
    public  String getPid(){
        // Falls back to an empty string rather than null when no entity was passed.
        return contentEntity!=null?contentEntity.getContentId():"";
    }

}

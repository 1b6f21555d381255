/*
 * Shows a list of items cast from a phone. The EMMsgDto from the intent supplies both the view's
 * data and the id returned by getPid, which is taken from the first message. Without a dto no
 * content view is set, yet the screen still registers for CloseActivity so a cast close can finish
 * it; it unregisters in onDestroy.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.view.PhoneListCastScreenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneListCastScreenViewActivity extends BaseActivity {
    private String pId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMsgDto emMsgDto = (EMMsgDto) getIntent().getSerializableExtra("emMsgDto");
        if (emMsgDto != null) {
            // Precondition: the message list must hold at least one entry, since only index 0 is
            // read. Its content id becomes the pid.
            pId=emMsgDto.getEmMsg().get(0).getContentId();
            PhoneListCastScreenView phoneListCastScreenView = new PhoneListCastScreenView(this);

            setiActivityInnerView(phoneListCastScreenView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            setContentView(phoneListCastScreenView, layoutParams);
            // setUp runs after setContentView, so the view is already attached when it receives
            // the list.
            phoneListCastScreenView.setUp(emMsgDto);
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts in a new task so a non-activity context can launch it.
     */
    public static void jumpPhoneListCastScreenView(Context context, EMMsgDto emMsgDto, String from) {
        Intent intent = new Intent(context, PhoneListCastScreenViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("emMsgDto", emMsgDto);
        putIntentFromExtra(intent, from);
        context.startActivity(intent);
    }


    @Override
    public  String getPid(){
        // Null when no dto arrived.
        return pId;
    }

}

/*
 * Shows the user guide layout for 1.5 seconds, then opens Main915Activity and finishes itself.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseActivity;

public class UserGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPhoneCastScreen=false;
        setContentView(R.layout.activity_user_guide);
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent=new Intent(UserGuideActivity.this,Main915Activity.class);
                startActivity(intent);
                finish();
            }
        };
        // The handler is created on the main thread, so the delayed message runs there after 1500
        // ms. It fires even if the user has already left this screen.
        handler.sendMessageDelayed(Message.obtain(),1500);
    }
}

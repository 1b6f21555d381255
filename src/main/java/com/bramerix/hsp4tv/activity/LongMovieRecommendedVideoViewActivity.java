/*
 * Hosts a LongMovieRecommendedVideoView as a full-screen activity. The static jump method packs a
 * program id and a ContentEntity into the intent, and onCreate reads them back and hands them to
 * the view's setUp. The activity stays registered on the EventBus until onDestroy, so an
 * ExitAppBean with exit code 2 closes it.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ExitAppBean;
import com.bramerix.hsp4tv.view.LongMovieRecommendedVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongMovieRecommendedVideoViewActivity extends BaseActivity {
    private String programId;
    private ContentEntity contentEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isPhoneCastScreen = false;
        programId = getIntent().getStringExtra("programId");
        contentEntity = (ContentEntity) getIntent().getSerializableExtra("contentEntity");
        LongMovieRecommendedVideoView longMovieRecommendedVideoView = new LongMovieRecommendedVideoView(this);
        setiActivityInnerView(longMovieRecommendedVideoView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //把要跳转到的view设为此Activity的view
        setContentView(longMovieRecommendedVideoView, params);
        // setUp runs after setContentView, so the view is already attached when it gets the
        // program id and entity. Either value is null if the intent was built without it.
        longMovieRecommendedVideoView.setUp(programId, contentEntity);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(ExitAppBean exitAppBean) {
        if (exitAppBean.exitCode == 2) {
            finish();
        }
    }


    /**
     * The extra keys must stay identical to the ones read in onCreate, or the view is set up with
     * null values.
     */
    public static void jumpLongMovieRecommendedVideoViewActivity(Context context, String programId, ContentEntity contentEntity) {
        Intent intent = new Intent(context, LongMovieRecommendedVideoViewActivity.class);
        intent.putExtra("programId", programId);
        intent.putExtra("contentEntity", contentEntity);
        context.startActivity(intent);
    }
}

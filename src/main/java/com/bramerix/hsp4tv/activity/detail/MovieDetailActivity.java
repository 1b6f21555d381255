/*
 * Shows one program's details on a TV screen and is the view its DetailPresenter fills. onCreate
 * binds the widgets, sets up a horizontal recommendation row and passes the launching Intent to
 * the presenter, which later calls back with the program and the row's adapter. Each
 * resume-to-pause span is stored as a page-duration event in the background, and a CloseActivity
 * event on the EventBus finishes the screen. The play button is hidden, with focus moved to share,
 * when there are no sources or when any source of channel 1, 2 or 3 lacks the field its playback
 * needs.
 */
package com.bramerix.hsp4tv.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.baselibrary.mvp.activity.MvpActivity;
import com.bramerix.baselibrary.tv.HorizentalLinearLayoutManager;
import com.bramerix.baselibrary.tv.SpaceItemDecoration;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.CloseActivity;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.bean.SrcListBean;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.utils.GreenDaoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieDetailActivity extends MvpActivity<DetailView, DetailPresenter> implements DetailView {

    private ImageView imgIcon;

    private TextView programName;

    private TextView tvDoctor;

    private TextView tvScriptor;

    private TextView tvActor;

    private TextView tvArea;

    private TextView tvTime;

    private ImageView btnLookWholeFilm;

    private ImageView btnShare;

    private RecyclerView rlRecommend;

    private long sT,eT;//页面浏览起止时间（秒）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        programName = (TextView) findViewById(R.id.programName);
        tvDoctor = (TextView) findViewById(R.id.tvDoctor);
        tvScriptor = (TextView) findViewById(R.id.tvScriptor);
        tvActor = (TextView) findViewById(R.id.tvActor);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btnLookWholeFilm = (ImageView) findViewById(R.id.btnLookWholeFilm);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        rlRecommend = (RecyclerView) findViewById(R.id.rlRecommend);
        // Horizontal layout for the recommendation row; item spacing comes from the w_21 and w_25
        // dimensions.
        HorizentalLinearLayoutManager linearLayoutManager = new HorizentalLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlRecommend.setLayoutManager(linearLayoutManager);
        rlRecommend.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.w_21),
                (int) getResources().getDimension(R.dimen.w_21),
                (int) getResources().getDimension(R.dimen.w_25),
                (int) getResources().getDimension(R.dimen.w_25)));
        // Starts the program load; the result arrives later through getProgramInfo and getAdapter.
        getPresenter().getBeforeParams(getIntent());
        btnLookWholeFilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().jumpFullMovie();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().doShare();
            }
        });
        // A CloseActivity event finishes this screen. Unregistered in onPause when finishing, else
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start time in whole seconds; each resume restarts the span measured until the next
        // pause.
        sT = System.currentTimeMillis()/1000;
        // Static flag on MyApplicationContext, held true only while this screen is resumed.
        MyApplicationContext.isForbideDrawTv = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // E.g. resumed at 1000 s and paused at 1045 s, the event is built from 1000 and 1045.
        eT = System.currentTimeMillis()/1000;
        MyApplicationContext.isForbideDrawTv = false;
        // The database insert runs off the main thread, with sT and eT as they are at this pause.
        final long pageST = sT, pageET = eT;
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        GreenDaoManager.getInstance().insertStaBean715(EventUtils.
                                generateLongProgramDetailPageDuration(pageST,pageET));
                    }
                });
        // When finishing, unregistering here stops close events from reaching a screen on its way
        // out; otherwise it stays registered while covered by another screen.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that finished after its last pause, e.g. on a close event while under another
        // screen, is still registered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getProgramInfo(ProgramEntity entity) {
        // entity is dereferenced without a null check, so the presenter must pass a loaded
        // program. An empty image path shows the default poster instead of loading one.
        if (TextUtils.isEmpty(entity.getImg())) {
            imgIcon.setImageResource(R.mipmap.img_default_video);
        } else {
            // Loaded at w_350 by h_490 pixels, with img_default_video passed as the fallback
            // resource.
            ImageUtils.showImage(entity.getImg(), imgIcon,
                    getResources().getDimensionPixelSize(R.dimen.w_350),
                    getResources().getDimensionPixelSize(R.dimen.h_490),
                    R.mipmap.img_default_video);
        }

        programName.setText(entity.getProgramName());
        // Each credit line below is hidden when its field is empty and otherwise shown with its
        // label.
        if (TextUtils.isEmpty(entity.getActors())) {
            tvActor.setVisibility(View.GONE);
        } else {
            tvActor.setVisibility(View.VISIBLE);
            tvActor.setText("主演：" + entity.getActors());
        }

        if (TextUtils.isEmpty(entity.getDirectors())) {
            tvDoctor.setVisibility(View.GONE);
        } else {
            tvDoctor.setVisibility(View.VISIBLE);
            tvDoctor.setText("导演：" + entity.getDirectors());
        }

        if (TextUtils.isEmpty(entity.getWriters())) {
            tvScriptor.setVisibility(View.GONE);
        } else {
            tvScriptor.setVisibility(View.VISIBLE);
            tvScriptor.setText("编剧：" + entity.getWriters());
        }

        if (TextUtils.isEmpty(entity.getArea())) {
            tvArea.setVisibility(View.GONE);
        } else {
            tvArea.setVisibility(View.VISIBLE);
            tvArea.setText("地区：" + entity.getArea());
        }

        if (TextUtils.isEmpty(entity.getYear())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("年代：" + entity.getYear());
        }

        // Starts visible when there are sources, then the first source of channel 1, 2 or 3 whose
        // needed field is empty hides the button and moves focus to share. Sources of other
        // channels are ignored.
        List<SrcListBean> srcListBeanList = entity.getSrcList();
        if (srcListBeanList != null && srcListBeanList.size() > 0) {
            btnLookWholeFilm.setVisibility(View.VISIBLE);
            for (int i = 0; i < srcListBeanList.size(); i++) {
                SrcListBean srcListBean = srcListBeanList.get(i);
                // Channels 1 and 3 need a URL and channel 2 a third-party id, the same fields the
                // presenter checks before playing.
                if (srcListBean.getChannelId() == 3 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    btnShare.requestFocus();
                    break;
                } else if (srcListBean.getChannelId() == 2 && TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    btnShare.requestFocus();
                    break;
                } else if (srcListBean.getChannelId() == 1 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    btnShare.requestFocus();
                    break;
                }
            }
        } else {
            btnLookWholeFilm.setVisibility(View.GONE);
            // Focus goes to share because the play button is gone.
            btnShare.requestFocus();
        }
    }

    @Override
    public void getAdapter(RecommendAdapter adapter) {
        // The adapter shares the presenter's list, so later pages appear through its own insert
        // notifications.
        rlRecommend.setAdapter(adapter);
    }

    @Override
    public DetailPresenter createPresenter() {
        // The presenter gets this Activity as its Context, which its share dialog needs.
        return createsPresenter();
    }

    public DetailPresenter createsPresenter() {
        return new DetailPresenter(this);
    }

    /**
     * Only programId goes into the Intent, under the key getBeforeParams reads; the share URL is
     * taken later from the loaded program.
     */
    public static void jumpToDetailActivity(Context from, String programId, String shareUrl) {
        Intent intent = new Intent(from, MovieDetailActivity.class);
        intent.putExtra("programId", programId);
        from.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so finish runs there; registration is handled in onCreate,
     * onPause and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

}

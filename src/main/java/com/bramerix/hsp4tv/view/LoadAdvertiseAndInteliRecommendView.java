/*
 * A player view that starts with an optional start-up playlist, then plays from a recommendation
 * list, and shows a QR code built from the stored TV user when the list panel hides on its own.
 * setUp drives the loading: on a first activation it fetches the "start-tv" list, plays from it,
 * then calls getListData; otherwise it goes straight to getListData, whose reply goes to the
 * inherited loadData. page0DataSuccess plays the selected entry only if nothing is playing yet,
 * fills the panel list and shows the panel. Showing the panel or the floating layout hides the QR
 * code, and the QR code hides itself 11 seconds after it appears. childInit must run before any of
 * these, since the QR views and timer it creates are used without null checks.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.NetUtil;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.SwipeBindUserActivity;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ShortContentEntity;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.NetBroadcastReceiver;
import com.bramerix.hsp4tv.utils.StaticVariableUtil;

import java.util.List;

public class LoadAdvertiseAndInteliRecommendView extends AbstractCycleListPanelVideoView {
    private LinearLayout llQrcodeContainer;
    private ImageView ivQrcode;
    private int w240;
    private int h240;
    //二维码自动隐藏计时
    private CountDownTimer qrCodeCountDownTimer;

    public LoadAdvertiseAndInteliRecommendView(Context context) {
        this(context, null);
    }

    public LoadAdvertiseAndInteliRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadAdvertiseAndInteliRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void childInit() {
        super.childInit();
        w240 = getContext().getResources().getDimensionPixelSize(R.dimen.w_240);
        h240 = getContext().getResources().getDimensionPixelSize(R.dimen.h_240);

        // 11 * 1000 = 11000 ms in total with a 1000 ms tick. Ticks do nothing, so only onFinish
        // matters, hiding the QR code 11 seconds after start.
        qrCodeCountDownTimer = new CountDownTimer(11 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ivQrcodeHide();
            }
        };
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        llQrcodeContainer = (LinearLayout) findViewById(R.id.llQrcodeContainer);


        // LongMovieRecommendedVideoView.childInit sets the same click handling. The floating
        // layout is hidden after the activity is started.
        uiController.getCrossScreenview().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SwipeBindUserActivity.jumpToSwipeBindUserActivity(getContext());
                uiController.hideFloatingLayout();
            }
        });

        // Only when offline at init does the no-net view replace the player container and a change
        // listener go into the static StaticVariableUtil.netEvent. When online at init, no
        // listener is set.
        if (!NetUtil.isNetAvailable()) {
            showLlNotNetView();
            flPlayerContainer.setVisibility(GONE);

            //当网络有变动时发送对应消息处理
            StaticVariableUtil.netEvent = new NetBroadcastReceiver.NetEvent() {

                @Override
                public void onNetChange(int netWorkState) {
                    handleNetStatusChange(netWorkState);
                }
            };
        }
    }

    private void showLlNotNetView() {
        // Only GONE switches to VISIBLE; an INVISIBLE view stays INVISIBLE.
        if (llNotNetView.getVisibility() == View.GONE) {
            llNotNetView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLlNotNetView() {
        if (llNotNetView.getVisibility() == View.VISIBLE) {
            llNotNetView.setVisibility(View.GONE);
        }
    }

    public void handleNetStatusChange(int netWorkState) {
        // The toast is chosen by NetUtil's own check at call time; the netWorkState argument is
        // not read.
        if (NetUtil.isNetAvailable()) {
            //有网
            TipToast.shortTip("有网");
        } else {
            //没网
            TipToast.shortTip("没网");
        }
    }

    public void setUp() {
        // With no network nothing is requested at all. When getFirstStart is false, the flag is
        // saved before the request returns, so the start-tv list is requested at most once per
        // saved flag. The recommendations are then requested once the start list is in, so they
        // follow it.
        if (NetUtil.isNetAvailable()) {
            if (!AppSharePreferences.getFirstStart()) {
                AppSharePreferences.saveFirstStart(true);
                //第一次激活
                RetrofitManager.getInstance().createReq(HttpService.class).getRecomendItemList("start-tv", 2).compose
                        (TransformUtils.<ShortContentEntity>defaultSchedulers())
                        .subscribe(new HttpResultSubscriber<ShortContentEntity>() {
                            @Override
                            public void onSuccess(BaseData<ShortContentEntity> t) {
                                // Appends the start list and plays the entry at
                                // listSelectedPosition, before the recommendations are asked for.
                                assistantContentList.addAll(t.getData().getData());
                                // listSelectedPosition indexes the combined list. If the list is
                                // still empty after addAll, get throws IndexOutOfBoundsException.
                                currentEntity = assistantContentList.get(listSelectedPosition);
                                playerVideo();
                                //load inteli recomendation list
                                getListData();
                            }

                            @Override
                            public void onHttpError(Throwable e) {
                                // Without a start list the recommendations still load and play.
                                getListData();
                            }
                        });
            } else {
                // Later starts skip the start list, so nothing sets currentEntity here and
                // page0DataSuccess chooses what to play.
                getListData();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void page0DataSuccess() {
        // Plays the selected item unless the start list of a first activation already plays.
        if (currentEntity == null) {
            currentEntity = assistantContentList.get(getListSelectedPosition());
            playerVideo();
        }

        //提前设置列表数据
        if (phoneTvInteractPanelView.getListPanel() != null) {
            // Before the panel shows, its list gets the whole combined list, start entries first,
            // titled with the inteli_recommendation string.
            phoneTvInteractPanelView.getListPanel().setData(assistantContentList, getContext().getString(R.string.inteli_recommendation));
        }

        // currentEntity was set here or by the start-list callback; changeUi uses whichever is
        // current.
        changeUi(currentEntity);
        phoneTvPanelShow();
    }

    @Override
    protected void getListData() {
        // page is the inherited page counter and 100 the page size. Only success is handled here,
        // and the reply goes straight to loadData.
        RetrofitManager.getInstance().createReq(HttpService.class).getRecommandCategoryList(page, 100).compose(TransformUtils
                .<List<ContentEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        loadData(t);
                    }
                });
    }

    @Override
    protected boolean handleMenuKey() {
        // Returns true, consuming the key, only when the panel was hidden. A menu press while the
        // panel shows returns false and changes nothing.
        if (!phoneTvPanelIsShowing()) {
            uiController.hideFloatingLayout();
            phoneTvPanelShow();
            return true;
        }
        return false;
    }

    @Override
    public void showFloatingLayout() {
        // Hiding the QR first means the QR code and the floating layout are not shown together,
        // and its countdown stops.
        ivQrcodeHide();
        uiController.showFloatingLayout();
    }

    @Override
    protected void phoneTvPanelShow() {
        if (phoneTvInteractPanelView != null) {
            // Same rule as showFloatingLayout: through these paths the panel and the QR code are
            // not visible together.
            ivQrcodeHide();
            phoneTvInteractPanelView.setVisibility(View.VISIBLE);
            panelShowAnimation();
            if (phoneTvInteractPanelView.getListPanel() != null) {
                phoneTvInteractPanelView.getListPanel().recyclerViewRequestFocus(getListSelectedPositionAdd1());
            }
            timerReset();
        }
    }

    @Override
    protected void phoneTvPanelHide(boolean autoHide) {
        if (phoneTvInteractPanelView != null) {
            panelHideAnimation();
            phoneTvInteractPanelView.setVisibility(View.GONE);
            // panelCountDownTimer is cancelled on every hide, automatic or not.
            if (panelCountDownTimer != null) {
                panelCountDownTimer.cancel();
            }
        }

        //自动隐藏才显示二维码
        if (autoHide) {
            ivQrcodeShow();
        }
    }

    private void ivQrcodeHide() {
        llQrcodeContainer.setVisibility(GONE);
        qrCodeCountDownTimer.cancel();
    }

    private void ivQrcodeShow() {
        User tvUser = AppSharePreferences.getTvUser();
        User bindUser = AppSharePreferences.getUesr();
        // The QR code shows only when both stored users exist and have equal user ids. Otherwise
        // nothing changes and the countdown is not started.
        if (tvUser != null && bindUser != null && tvUser.getUserId().equals(bindUser.getUserId())) {
            // The QR bitmap is built here from the TV user stored at login, which a first start
            // has only after this view was made. Without a QR string ivQrcode keeps its content.
            String qrcod = tvUser.getQrStr();
            if (!TextUtils.isEmpty(qrcod)) {
                Bitmap qrBitmap = AppUtils.generateBitmap(qrcod, w240, h240);
                ivQrcode.setImageBitmap(qrBitmap);
            }
            llQrcodeContainer.setVisibility(VISIBLE);
            // Each show starts the 11-second hide countdown.
            qrCodeCountDownTimer.start();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrCodeCountDownTimer != null) {
            qrCodeCountDownTimer.cancel();
        }
        // Clearing the static field drops the listener made in childInit, which as an anonymous
        // inner class holds a reference to this view.
        StaticVariableUtil.netEvent = null;
    }
}

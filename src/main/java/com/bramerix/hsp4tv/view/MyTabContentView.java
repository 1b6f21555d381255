/*
 * A TV tab view that shows a vertical list of content entries next to a video player, which
 * switches between a small window beside the list and full screen. onShow restarts paging and,
 * when a network is available, calls getListData; that method is empty here and is left to
 * subclasses. loadData appends each page it is given. On the first page it selects entry 0 and
 * starts it, and it allows another page only when the response's getSize is at least 100. The
 * shared listSelectedPosition, read through getListSelectedPosition, decides which entry
 * playerVideo plays, which entry the buttons act on and which entry the statistics record is
 * tagged with. generateNewPlayerBean closes the current VideoPlayTime record and opens a new one,
 * so it must run before the index moves. dispatchKeyEvent and the list's item listeners switch
 * entries, open the floating controls and return to the small window.
 */
package com.bramerix.hsp4tv.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.tv.RecyclerLayoutManagers;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.NetUtil;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.MainActivity;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.activity.detail.MovieDetailActivity;
import com.bramerix.hsp4tv.adapter.HomePageViewAdapter;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.AiRecommandSelected;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.SrcListBean;
import com.bramerix.hsp4tv.bean.TabContent;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpBaseResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.statistics.bean715.VideoPlayTime;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.GreenDaoManager;
import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;
import com.bramerix.tvbaselibrary.base.AbstractUiController;
import com.bramerix.tvbaselibrary.controller.TabContentUiController;
import com.bramerix.tvbaselibrary.player.PlayerBean;
import com.bramerix.tvbaselibrary.player.TabContentVideoView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses adjust this view by overriding getListData, isCanLoadMore, childCustomEvent, hookInfo
 * and the empty-state getters. The list, the player and the statistics records all share the state
 * below.
 */
public class MyTabContentView extends AbstractTabContentView {

    ///////////////////////////////////////////////////////////////////////////
    // 变量定义区
    ///////////////////////////////////////////////////////////////////////////

    //记录进入和离开页面的时间（用于页面停留时长统计）
    private long sT;
    /**
     * Set in onHide, while sT is set in onShow. Both are whole seconds, the millisecond clock
     * divided by 1000, so a visit from 1000500 ms to 1090400 ms gives 1000 and 1090.
     */
    private long eT;
    /**
     * playerWindowType starts at -1, which is neither mode. initData calls
     * addPlayerToMiniWindow(true), which sets MODE_TINY_WINDOW without resizing anything, because
     * its layout branch runs only when leaving MODE_FULL_SCREEN.
     */
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_TINY_WINDOW = 2;
    /**
     * A fixed pixel distance, independent of row height, that nextVideo scrolls the list by while
     * the player is in the small window.
     */
    private static final int SCROLL_BY_HEIGHT = 100;
    public int playerWindowType = -1;
    private String TAG = getClass().getSimpleName();
    //UI
    protected FrameLayout flPlayerContainer;
    protected LinearLayout llBottomContainer;
    private LinearLayout llEmptyView;
    private LinearLayout llNotNetView;
    protected RecyclerView tvVerticalRecyclerView;
    protected TabContentVideoView fullScreenPlayer;
    protected TextView tvLoading;
    /**
     * Assigned only in the createUi override inside initPlayer. initPlayer reads it right after
     * building the player, so it relies on createUi having run by then.
     */
    protected TabContentUiController uiController;

    //数据源
    protected int listSelectedPosition = -1;
    /**
     * listSelectedPosition is -1 until loadData sets it to 0, and nextVideo can push it past the
     * end of the list, so read it through getListSelectedPosition, which wraps it. page is -1
     * until onShow sets it to 0; loadData treats 0 as the first load and increments it after each
     * full page.
     */
    protected int page = -1;
    /**
     * Prevents overlapping requests. It is cleared just before getListData is called and set again
     * only by loadData after a full page.
     */
    protected boolean canLoadNextPage = false;
    /**
     * When fewer entries than this remain below the current one, moving down or advancing asks for
     * the next page. The value equals the page size that loadData treats as full.
     */
    private int COUNT_LOAD_MORE = 100;

    /**
     * videoPlayTime is the record for the entry being watched; it collects play time and the
     * share, detail and full-film counts. lastVideoPlayTime holds the previous record, which
     * generateNewPlayerBean stores.
     */
    private VideoPlayTime videoPlayTime, lastVideoPlayTime;

    protected LinearLayoutManager linearLayoutManager;
    protected HomePageViewAdapter rightContentAdapter;
    /**
     * Only openCycleMode writes this flag, and only to true. Once it is set, DOWN on the last row
     * moves focus back to row 0.
     */
    private boolean isOpenCycleMode;
    /**
     * The adapter is built with this same list instance, so every change to it must be followed by
     * the matching adapter notify call.
     */
    List<ContentEntity> assistantContentList;
    /**
     * While true, the first page in loadData neither changes visibility nor starts playback.
     * Pressing back in full screen posts AiRecommandSelected and clears the flag.
     */
    protected boolean isCastScreen = false;

    /**
     * Pixel sizes read once from dimension resources in init. The small-window layout uses h_645,
     * w_1134 and w_48.
     */
    protected int h_645;
    protected int w_1134;

    protected int w_48;
    private int h_73;

    private int w_60;
    private int w_90;

    /**
     * The size used for both width and height when initViewData loads the avatar.
     */
    private int h100;


    //空数据提示
    protected TextView tvText1, tvText2;
    /**
     * The empty view is filled in init from the empty-state getters, which subclasses override.
     */
    protected ImageView ivEmptyPic;

    //按钮
    protected ImageView btnDetail, btnShare, btnLookWholeFilm;

    //用户信息
    protected ImageView userAvtar;
    /**
     * Shows who posted the selected entry, with the default avatar when the image URL is empty;
     * initViewData refreshes it on each play.
     */
    protected TextView tvNickName;

    ///////////////////////////////////////////////////////////////////////////
    // 变量定义区
    ///////////////////////////////////////////////////////////////////////////


    ///////////////////////////////////////////////////////////////////////////
    // 初始化区
    // 基础方法
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    public MyTabContentView(Context context) {
        this(context, null, 0);
    }

    public MyTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other two constructors delegate here, so init runs exactly once per instance, after the
     * superclass is constructed.
     */
    public MyTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Views are looked up before initPlayer and initData attach listeners and the adapter to them.
     * The layout manager is set before initRecyclerView passes it to the adapter. hookInfo runs
     * last, so an override sees every field already set.
     */
    private void init() {
        View.inflate(getContext(), R.layout.include_home_page, this);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        flPlayerContainer = (FrameLayout) findViewById(R.id.flPlayerContainer);
        llBottomContainer = (LinearLayout) findViewById(R.id.llBottomContainer);
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyView);
        llNotNetView = (LinearLayout) findViewById(R.id.llNotNetView);
        tvVerticalRecyclerView = (RecyclerView) findViewById(R.id.contentList);
        ivEmptyPic = (ImageView) findViewById(R.id.ivEmptyPic);
        tvText1 = (TextView) findViewById(R.id.tvText1);
        tvText2 = (TextView) findViewById(R.id.tvText2);

        btnLookWholeFilm = (ImageView) findViewById(R.id.btnLookWholeFilm);
        btnDetail = (ImageView) findViewById(R.id.btnDetail);
        btnShare = (ImageView) findViewById(R.id.btnShare);

        userAvtar = (ImageView) findViewById(R.id.userAvtar);
        tvNickName = (TextView) findViewById(R.id.tvNickName);

        // RecyclerLayoutManagers is used as a vertical LinearLayoutManager, and the adapter gets
        // the same instance through setRecyclerView.
        linearLayoutManager = new RecyclerLayoutManagers(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tvVerticalRecyclerView.setLayoutManager(linearLayoutManager);
        w_1134 = getResources().getDimensionPixelSize(R.dimen.w_1134);
        h_645 = getResources().getDimensionPixelSize(R.dimen.h_645);
        w_48 = getResources().getDimensionPixelSize(R.dimen.w_48);
        h_73 = getResources().getDimensionPixelSize(R.dimen.h_73);
        w_90 = getResources().getDimensionPixelSize(R.dimen.w_90);
        w_60 = getResources().getDimensionPixelSize(R.dimen.w_60);
        h100 = getResources().getDimensionPixelSize(R.dimen.h_100);
        initPlayer();
        btnShare.setOnClickListener(shareClickListener);
        initData();
        // Here these getters return 0 and empty text; subclasses supply the real picture and
        // texts.
        ivEmptyPic.setImageResource(getEmptyPicResId());
        tvText1.setText(getEmptyText1());
        tvText2.setText(getEmptyText2());
        hookInfo();
    }

    /**
     * An empty extension point, called at the end of init.
     */
    protected void hookInfo() {

    }

    private void initPlayer() {
        // The anonymous subclass keeps the controller it creates, so this view can wire the
        // floating buttons and ask whether the floating layout is showing.
        fullScreenPlayer = new TabContentVideoView(getContext()) {
            @Override
            protected AbstractUiController createUi() {
                uiController = new TabContentUiController(getContext());
                return uiController;
            }

        };
        fullScreenPlayer.setBackgroundResource(R.drawable.black_shape);
        // When a video finishes while the tab is shown, the record gets the entry's full length as
        // play time, and then nextVideo closes the record and moves on. While the tab is hidden,
        // nothing advances.
        fullScreenPlayer.setPlayCompleteListener(new AbstractTvVideoView.PlayerComplete() {
            @Override
            public void playComplete() {
                if (isShow) {
                    addPlayTime(true);
                    nextVideo();
                }
            }
        });
        // Clicking the small player goes to full screen. In full screen the same call only sets
        // the mode again and clears focus.
        flPlayerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlayerToFullScreen();
            }
        });

        // In the small window, UP calls sendTabRequestFocusBroadCast and LEFT moves focus to the
        // list; both are consumed. When a subclass returns true from childCustomEvent, this
        // handling is skipped.
        flPlayerContainer.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!childCustomEvent()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            sendTabRequestFocusBroadCast();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && tvVerticalRecyclerView != null) {
                            tvVerticalRecyclerView.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        btnLookWholeFilm.setOnClickListener(lookWholeFilmClickListener);
        // The floating share button opens the dialog without adding a share to videoPlayTime,
        // unlike shareClickListener on btnShare. The detail and whole-film listeners are shared
        // between the floating buttons and the bottom buttons.
        uiController.getShareMovie().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentIsArrayOutOnIndex()) {
                    initShareDialog(assistantContentList.get(getListSelectedPosition()).getShareUrl());
                }
            }
        });
        btnDetail.setOnClickListener(detailClickListener);
        uiController.getDetailMovie().setOnClickListener(detailClickListener);
        uiController.getFullMovie().setOnClickListener(lookWholeFilmClickListener);
        // The player fills the container, so resizing the container in addPlayerToFullScreen and
        // addPlayerToMiniWindow also resizes the player.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flPlayerContainer.addView(fullScreenPlayer, layoutParams);
    }


    /**
     * The list must exist before initRecyclerView hands it to the adapter.
     * addPlayerToMiniWindow(true) then sets the starting mode without requesting focus, and it
     * skips its scroll step because the list is still empty.
     */
    protected void initData() {
        assistantContentList = new ArrayList<>();
        initRecyclerView();
        addPlayerToMiniWindow(true);
    }

    /**
     * Wraps an index that has run past the end back into range and stores it; with 5 entries, 7
     * becomes 2. Negative values are returned unchanged. On an empty list the stored value comes
     * back as it is, so callers check contentIsArrayOutOnIndex first.
     */
    protected int getListSelectedPosition() {
        int size = assistantContentList.size();
        if (size > 0) {
            while (listSelectedPosition >= size) {
                listSelectedPosition = listSelectedPosition % size;
            }
            return listSelectedPosition;
        } else {
            return listSelectedPosition;
        }
    }

    /**
     * Returns true only when the wrapped selection is a valid index. A selection of -1, or any
     * index on an empty list, gives false. Calling getListSelectedPosition here also stores the
     * wrapped index.
     */
    protected boolean contentIsArrayOutOnIndex() {
        return assistantContentList != null && (getListSelectedPosition() >= 0 && getListSelectedPosition() < assistantContentList.size());
    }

    protected void initRecyclerView() {
        rightContentAdapter = new HomePageViewAdapter(getContext(), assistantContentList);
        tvVerticalRecyclerView.setAdapter(rightContentAdapter);
        rightContentAdapter.setRecyclerView(tvVerticalRecyclerView, linearLayoutManager);
        // The current record gets the progress of the entry that was playing and is closed before
        // the index changes. History and statistics therefore go to the entry the user is leaving.
        rightContentAdapter.setOnItemClickListener(new HomePageViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                addPlayTime(false);
                generateNewPlayerBean(false);
                listSelectedPosition = position;
                switchSelectedUiItem();
                playerVideo();
            }
        });
        // Returning true consumes the key. With cycle mode on, DOWN on the last row moves focus to
        // row 0, and UP on row 0 calls sendTabRequestFocusBroadCast. Every other key returns false
        // after some optional work: RIGHT moves focus to the player, and DOWN near the end may
        // fetch the next page.
        rightContentAdapter.setOnItemKeyListener(new BaseRVAdapter.OnItemKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent, int position) {
                if (isOpenCycleMode && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                        position == assistantContentList.size() - 1) {
                    rightContentAdapter.requestFocusByPosition(0);
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                    sendTabRequestFocusBroadCast();
                } else {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        flPlayerContainer.requestFocus();
                    }
                    if (isCanLoadMore()) {
                        if (assistantContentList.size() > 0) {
                            // The modulo keeps the remaining-count test meaningful for positions
                            // past the end. For example, with size 100, position 30 leaves 70,
                            // which is below 100 and triggers a load when canLoadNextPage is set.
                            if (assistantContentList.size() - position % assistantContentList.size() < COUNT_LOAD_MORE
                                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                    && canLoadNextPage) {
                                canLoadNextPage = false;
                                getListData();
                            }
                        } else {
                            // On an empty list the remaining count is zero or negative, so any
                            // DOWN press requests a page while canLoadNextPage is set.
                            if (assistantContentList.size() - position < COUNT_LOAD_MORE
                                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                    && canLoadNextPage) {
                                canLoadNextPage = false;
                                getListData();
                            }
                        }
                    }
                    return false;
                }
                return true;
            }
        });

    }

    /**
     * 显示二维码分享框
     */
    public void initShareDialog(String shareUrl) {
        // Nothing is shown for an empty URL. The context must be an Activity because of the cast
        // below. The dialog is 70% of the display width, for example 1344 px on a 1920 px screen.
        if (!TextUtils.isEmpty(shareUrl)) {
            Dialog detailShareDialog = new Dialog(getContext(), R.style.DialogTwoItemStyle);
            Window window = detailShareDialog.getWindow();
            window.setContentView(R.layout.dialog_detail_share);
            ImageView ivShare = (ImageView) window.findViewById(R.id.ivShare);
            // AppUtils.generateBitmap turns the share URL into a square image; both sides use the
            // w_270 dimension.
            Bitmap bitmap = AppUtils.generateBitmap(shareUrl, getResources().getDimensionPixelSize(R.dimen.w_270), getResources().getDimensionPixelSize(R.dimen.w_270));
            ivShare.setImageBitmap(bitmap);
            window.setGravity(Gravity.CENTER);
            WindowManager manager = ((Activity) getContext()).getWindowManager();
            Display display = manager.getDefaultDisplay();
            android.view.WindowManager.LayoutParams layoutParams = detailShareDialog.getWindow().getAttributes();
            layoutParams.width = (int) (display.getWidth() * 0.7);
            layoutParams.gravity = Gravity.CENTER;
            detailShareDialog.getWindow().setAttributes(layoutParams);
            detailShareDialog.show();
        }
    }


    /**
     * Writes seconds watched into the current record. On completion it uses the entry's full
     * length from getVideoTime and reads the selected entry, so the selection must be valid then.
     * Otherwise it uses the player's progress in milliseconds divided by 1000, so 45900 becomes
     * 45. It overwrites pTime rather than adding to it, and does nothing before the first record
     * exists.
     */
    public void addPlayTime(boolean isPlayComplete) {
        if (isPlayComplete) {
            if (videoPlayTime != null) {
                videoPlayTime.pTime = assistantContentList.get(getListSelectedPosition()).getVideoTime();
            }
        } else {
            if (videoPlayTime != null) {
                videoPlayTime.pTime = fullScreenPlayer.getProgress() / 1000;
            }
        }
    }

    /**
     * Callers that want progress saved call addPlayTime first. The index may pass the end, and
     * getListSelectedPosition wraps it: with 5 entries, 4 becomes 5 and then 0, so playback starts
     * again from the top. In the small window the list highlight and scroll follow the selection;
     * in full screen the floating controls are set up again and hidden.
     */
    public void nextVideo() {
        generateNewPlayerBean(false);
        listSelectedPosition++;
        if (playerWindowType == MODE_TINY_WINDOW) {
            switchSelectedUiItem();
        }
        if (playerWindowType == MODE_TINY_WINDOW && tvVerticalRecyclerView != null) {
            tvVerticalRecyclerView.scrollBy(0, SCROLL_BY_HEIGHT);
        }
        playerVideo();
        if (playerWindowType == MODE_FULL_SCREEN) {
            judgeInitFloatingFocusLocation();
            if (uiController.isShowFloatingLayout()) {
                uiController.hideFloatingLayout();
            }
        }
        // Fetches more when fewer than COUNT_LOAD_MORE items remain from the current one; for
        // example, size 200 at position 150 leaves 50. Clearing canLoadNextPage first blocks a second
        // request until loadData sets it again on a full page.
        if (isCanLoadMore() && (assistantContentList.size() - getListSelectedPosition() < COUNT_LOAD_MORE && canLoadNextPage)) {
            canLoadNextPage = false;
            getListData();
        }
    }

    /**
     * Stops at the first entry; with the selection at 0 nothing happens, so there is no backward
     * wrap. Unlike nextVideo, it does not move the list highlight.
     */
    public void preVideo() {
        if (getListSelectedPosition() > 0) {
            addPlayTime(false);
            generateNewPlayerBean(false);
            listSelectedPosition--;
            playerVideo();
        }
    }

    /**
     * Refreshes the bottom panel for the selected entry: avatar, nickname, a detail button that
     * shows only when a program id exists, and the whole-film button. The whole-film button
     * becomes visible when sources exist. It is hidden at the first source with channel id 3 or 1
     * and no URL, or channel id 2 and no third-party id.
     */
    private void initViewData() {
        ContentEntity contentEntity = assistantContentList.get(getListSelectedPosition());
        if (contentEntity != null) {
            String img = contentEntity.getUserImg();
            if (TextUtils.isEmpty(img)) {
                userAvtar.setImageResource(R.mipmap.default_avtar);
            } else {
                ImageUtils.showImage(img, userAvtar, h100, h100, R.mipmap.default_avtar);
            }
            tvNickName.setText(contentEntity.getUserName());
            if (!TextUtils.isEmpty(contentEntity.getProgramId())) {
                btnDetail.setVisibility(View.VISIBLE);
            } else {
                btnDetail.setVisibility(View.GONE);
            }
        }
        List<SrcListBean> list = assistantContentList.get(getListSelectedPosition()).getSrcList();
        if (list != null && list.size() > 0) {
            btnLookWholeFilm.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                SrcListBean srcListBean = list.get(i);
                if (srcListBean.getChannelId() == 3 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    break;
                } else if (srcListBean.getChannelId() == 2 && TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    break;
                } else if (srcListBean.getChannelId() == 1 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    btnLookWholeFilm.setVisibility(View.GONE);
                    break;
                }
            }

        } else {
            btnLookWholeFilm.setVisibility(View.GONE);
        }
        // Old key listeners are removed first. Then only the first visible button, in the order
        // detail, share, whole film, gets a listener that consumes DPAD_RIGHT, so focus cannot
        // leave that button to the right.
        btnDetail.setOnKeyListener(null);
        btnShare.setOnKeyListener(null);
        btnLookWholeFilm.setOnKeyListener(null);
        if (btnDetail.getVisibility() == View.VISIBLE) {
            btnDetail.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        Log.e(TAG, "onKey: llBottomContainer");
                        return true;
                    }
                    return false;
                }
            });
        } else if (btnShare.getVisibility() == View.VISIBLE) {
            btnShare.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }
                    return false;
                }
            });
        } else if (btnLookWholeFilm.getVisibility() == View.VISIBLE) {
            btnLookWholeFilm.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Does nothing when the selection is invalid. Otherwise it refreshes the panel and starts the
     * selected entry's video at position 0 through addPlayHistory.
     */
    protected void playerVideo() {
        if (contentIsArrayOutOnIndex()) {
            // The play record made before the selection moved is tagged with the item that plays.
            if (videoPlayTime != null) {
                videoPlayTime.cId = assistantContentList.get(getListSelectedPosition()).getContentId();
            }
            initViewData();
            addPlayHistory(assistantContentList.get(getListSelectedPosition()), 0);
        }
    }

    /**
     * Moves the adapter's highlight to the wrapped selection; it is skipped when the selection is
     * invalid.
     */
    protected void switchSelectedUiItem() {
        if (contentIsArrayOutOnIndex()) {
            rightContentAdapter.setClickPosition(getListSelectedPosition());
        }
    }

    /**
     * Only a player in the small window is resized. The list and the bottom panel are hidden, and
     * the container loses its background, margins, padding and RIGHT_OF rule, so it fills its
     * parent. The context must be a MainActivity because of the cast.
     */
    public void addPlayerToFullScreen() {
        if (playerWindowType == MODE_TINY_WINDOW) {
            MainActivity mainActivity = (MainActivity) getContext();
            if (mainActivity != null) {
                mainActivity.fullscreen();
            }
            //隐藏列表
            tvVerticalRecyclerView.setVisibility(GONE);
            llBottomContainer.setVisibility(View.GONE);
            flPlayerContainer.setBackground(null);
            // The cast requires the container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flPlayerContainer.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            flPlayerContainer.setLayoutParams(layoutParams);
            flPlayerContainer.setPadding(0, 0, 0, 0);
        }
        playerWindowType = MODE_FULL_SCREEN;
        flPlayerContainer.clearFocus();
    }

    /**
     * Undoes addPlayerToFullScreen: it restores the w_1134 by h_645 size, a w_48 left margin and
     * the RIGHT_OF rule against the list. When isIntoFirstHandler is true, as from initData, no
     * focus is requested. With a valid selection, the list scrolls to that entry and highlights
     * it.
     */
    public void addPlayerToMiniWindow(boolean isIntoFirstHandler) {
        if (playerWindowType == MODE_FULL_SCREEN) {
            MainActivity mainActivity = (MainActivity) getContext();
            if (mainActivity != null) {
                mainActivity.tinyWindow();
            }
            tvVerticalRecyclerView.setVisibility(VISIBLE);
            llBottomContainer.setVisibility(View.VISIBLE);
            flPlayerContainer.setBackgroundResource(R.drawable.recomend_selector);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flPlayerContainer.getLayoutParams();
            layoutParams.width = w_1134;
            layoutParams.height = h_645;
            layoutParams.leftMargin = w_48;
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.contentList);
            flPlayerContainer.setLayoutParams(layoutParams);
        }
        playerWindowType = MODE_TINY_WINDOW;
        if (!isIntoFirstHandler) {
            flPlayerContainer.requestFocus();
        }
        if (contentIsArrayOutOnIndex()) {
            tvVerticalRecyclerView.scrollToPosition(getListSelectedPosition());
            rightContentAdapter.setClickPosition(getListSelectedPosition());
        }
    }

    /**
     * Adds a share to the current record before opening the dialog for the selected entry.
     */
    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contentIsArrayOutOnIndex()) {
                if (videoPlayTime != null) {
                    videoPlayTime.shaC++;
                }
                ContentEntity contentEntity = assistantContentList.get(getListSelectedPosition());
                initShareDialog(contentEntity.getShareUrl());
            }
        }
    };

    /**
     * Adds a full-film request to the current record, then picks a destination from the entry's
     * sources.
     */
    private OnClickListener lookWholeFilmClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contentIsArrayOutOnIndex()) {
                if (videoPlayTime != null) {
                    videoPlayTime.lookFullMovie++;
                }
                ContentEntity contentEntity = assistantContentList.get(getListSelectedPosition());
                List<SrcListBean> list = contentEntity.getSrcList();
                if (list != null && list.size() > 0) {
                    chooseJumpFullMove(list, false);
                }
            }
        }
    };

    /**
     * With isYanShi false, the last source with channel id 3 and a URL opens the in-app player.
     * Failing that, checkCIBN tries channel id 2. Failing that, the last source with channel id 1
     * and a URL is opened with an ACTION_VIEW intent, and a short tip appears when no app can
     * handle it. With isYanShi true, only checkCIBN runs. Each loop keeps the last match, not the
     * first.
     */
    private void chooseJumpFullMove(List<SrcListBean> list, boolean isYanShi) {
        SrcListBean destSrcBean = null;
        if (!isYanShi) {
            for (int i = 0; i < list.size(); i++) {
                SrcListBean srcListBean = list.get(i);
                if (srcListBean != null && srcListBean.getChannelId() == 3 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                    destSrcBean = srcListBean;
                }
            }
            if (destSrcBean != null) {
                if (contentIsArrayOutOnIndex()) {
                    uiController.hideFloatingLayout();
                    ContentEntity contentEntity = assistantContentList.get(getListSelectedPosition());
                    MoviePlayerActivity.jumpToPlayerFullscreenActivity(getContext(), ImageUtils.getUrl(destSrcBean.getUrl()), contentEntity.getProgramId(), destSrcBean.getThirdparty_id(), destSrcBean.getUrl());
                }
            } else {
                if (!checkCIBN(list, destSrcBean)) {
                    for (int i = 0; i < list.size(); i++) {
                        SrcListBean srcListBean = list.get(i);
                        if (srcListBean != null && srcListBean.getChannelId() == 1 && !TextUtils.isEmpty(srcListBean.getUrl())) {
                            destSrcBean = srcListBean;
                        }
                    }
                    if (destSrcBean != null) {
                        // resolveActivity is checked first because startActivity throws when no
                        // activity handles the intent.
                        Uri uri = Uri.parse(destSrcBean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            uiController.hideFloatingLayout();
                            getContext().startActivity(intent);
                        } else {
                            TipToast.shortTip("请安装浏览器");
                        }

                    }
                }
            }
        } else {
            checkCIBN(list, destSrcBean);
        }
    }

    /**
     * Picks the last source that has channel id 2, a non-null title and a third-party id. It hides
     * the floating layout, opens that source through AppUtils.jumpCIBNVideoDetailActivity and
     * reports whether it did. The destSrcBean argument is the starting value; both callers pass
     * null, so only a matching source is opened.
     */
    private boolean checkCIBN(List<SrcListBean> list, SrcListBean destSrcBean) {
        boolean isCIBN;
        for (int i = 0; i < list.size(); i++) {
            SrcListBean srcListBean = list.get(i);
            if (srcListBean.getTitle() != null && srcListBean.getChannelId() == 2 && !TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                destSrcBean = list.get(i);
            }
        }
        if (destSrcBean != null) {
            uiController.hideFloatingLayout();
            isCIBN = true;
            AppUtils.jumpCIBNVideoDetailActivity(getContext(), destSrcBean.getThirdparty_id(), false);
        } else {
            isCIBN = false;
        }
        return isCIBN;
    }

    /**
     * Adds a detail visit to the current record. The detail screen opens only when the entry has a
     * program id, and the entry's share URL is passed along.
     */
    private OnClickListener detailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contentIsArrayOutOnIndex()) {
                if (videoPlayTime != null) {
                    videoPlayTime.detail++;
                }
                ContentEntity contentEntity = assistantContentList.get(getListSelectedPosition());
                String id = contentEntity.getProgramId();
                if (!TextUtils.isEmpty(id)) {
                    uiController.hideFloatingLayout();
                    String url = assistantContentList.get(getListSelectedPosition()).getShareUrl();
                    MovieDetailActivity.jumpToDetailActivity(getContext(), id, url);
                }
            }
        }
    };


    /**
     * Closes the current record and, unless isDestroy is true, opens a new one tagged with the
     * selected entry. Closing stores the record on a background thread. For a signed-in user with
     * a valid selection, it also posts the player's progress as history for the selected entry, so
     * it must run before the index moves. Nothing is stored before the first record exists.
     */
    protected void generateNewPlayerBean(boolean isDestroy) {
        lastVideoPlayTime = videoPlayTime;
        if (lastVideoPlayTime != null) {
            // The task keeps this record, since the field may be reassigned before it runs.
            final VideoPlayTime record = lastVideoPlayTime;
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateVideoPlayTime(record));
                }
            });
            User user = AppSharePreferences.getUesr();
            // Progress is sent in whole seconds, so 83500 ms becomes 83. A position outside the
            // list (-1 before any selection, or any position of an empty list) sends no history.
            if (user != null && contentIsArrayOutOnIndex() && fullScreenPlayer != null) {
                // The server's reply is not used; onSuccess is empty.
                RetrofitManager.getInstance().createReq(HttpService.class).addUserHistory(user.getUserId(), assistantContentList.get(getListSelectedPosition()).getContentId(), (int) (fullScreenPlayer.getProgress() / 1000), (int) (fullScreenPlayer.getProgress() / 1000), 0).compose(TransformUtils.<BaseData>defaultSchedulers()).subscribe(new HttpBaseResultSubscriber() {
                    @Override
                    public void onSuccess(BaseData t) {

                    }
                });
            }
        }
        // With isDestroy true, the current record is closed and no new one is opened.
        if (!isDestroy) {
            videoPlayTime = new VideoPlayTime();
            if (contentIsArrayOutOnIndex()) {
                videoPlayTime.cId = assistantContentList.get(getListSelectedPosition()).getContentId();
            }
        }
    }

    /**
     * 在此方法 开启循环播放模式
     */
    protected void openCycleMode() {
        // Called by loadData when a page comes back short.
        isOpenCycleMode = true;
    }

    /**
     * 是否能加载更多数据
     */
    protected boolean isCanLoadMore() {
        // Always true here; a subclass returns false to stop the list from asking for more pages.
        return true;
    }

    /**
     * Appends only entries that are not already present, compared with equals, and notifies the
     * adapter of exactly the added range. For example, with 100 entries held and 100 received of
     * which 3 are duplicates, 97 rows are inserted starting at 100. On the first page it shows the
     * list or the empty view, selects entry 0 and starts it.
     */
    protected void loadData(BaseData<List<ContentEntity>> t) {
        int size = assistantContentList.size();
        List<ContentEntity> tempList = t.getData();
        for (int i = 0; i < tempList.size(); i++) {
            if (!assistantContentList.contains(tempList.get(i))) {
                assistantContentList.add(tempList.get(i));
            }
        }
        rightContentAdapter.notifyItemRangeInserted(size, assistantContentList.size() - size);
        if (page == 0 && !isCastScreen) {
            if (assistantContentList.size() <= 0) {
                flPlayerContainer.setVisibility(View.GONE);
                tvVerticalRecyclerView.setVisibility(View.GONE);
                llBottomContainer.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                llEmptyView.setVisibility(View.GONE);
                flPlayerContainer.setVisibility(View.VISIBLE);
                tvVerticalRecyclerView.setVisibility(View.VISIBLE);
                llBottomContainer.setVisibility(View.VISIBLE);
            }
            tvLoading.setVisibility(View.GONE);
            listSelectedPosition = 0;
            playerVideo();
            switchSelectedUiItem();
        }
        // Opens the first play record, even when isCastScreen made the code skip the block above.
        if (page == 0) {
            generateNewPlayerBean(false);
        }
        // A page counts as full when getSize is at least 100. Only then is another page allowed
        // and page advanced; a short page ends loading and turns on cycle mode.
        if (t.getSize() - 100 >= 0) {
            canLoadNextPage = true;
            page++;
        } else {//当获取得数量不够 接下来不加载更多
            openCycleMode();
        }
        // After every load, posts on the EventBus whether the list has any entry.
        TabContent tab = new TabContent();
        if (assistantContentList.size() > 0) {
            tab.isData = true;
        } else {
            tab.isData = false;
        }
        EventBus.getDefault().post(tab);
    }

    /**
     * 拿服务端数据进行组装，由子类重写
     */
    protected void getListData() {
    }

    /**
     * Resolves the entry's video URL with ImageUtils.getUrl and passes it to switchVideoPath with
     * the given start position; playerVideo always passes 0.
     */
    private void addPlayHistory(ContentEntity contentEntity, long progress) {
        switchVideoPath(ImageUtils.getUrl(contentEntity.getVideoUrl()), progress);
    }

    /**
     * 当用户切换的时候调用，网络加载视频
     */
    public void switchVideoPath(String path, long progress) {
        // An empty path is ignored and the current video keeps playing.
        if (!TextUtils.isEmpty(path)) {
            fullScreenPlayer.recoverVideo(path, progress);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 逻辑区
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onShow() {
        // Hides the content until data arrives, marks the tab as shown, restarts paging at page 0
        // and records the entry time in seconds. showPageLoading then shows either the no-network
        // view or the loading text and requests data.
        if (tvVerticalRecyclerView != null) {
            tvVerticalRecyclerView.setVisibility(GONE);
        }
        if (flPlayerContainer != null) {
            flPlayerContainer.setVisibility(GONE);
        }
        if (llBottomContainer != null) {
            llBottomContainer.setVisibility(GONE);
        }
        isShow = true;
        page = 0;
        showPageLoading();
        sT = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onHide() {
        // The hidden state is set first, so a completion callback arriving later does not advance.
        // The page duration is stored in the background, then the list is cleared on the
        // main-thread executor.
        isShow = false;
        tvVerticalRecyclerView.setVisibility(GONE);
        flPlayerContainer.setVisibility(GONE);
        llBottomContainer.setVisibility(GONE);
        llNotNetView.setVisibility(GONE);
        llEmptyView.setVisibility(GONE);
        eT = System.currentTimeMillis() / 1000;
        if (rightContentAdapter != null) {
            rightContentAdapter.resetSelectPos();
        }
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoManager.getInstance().insertStaBean715(EventUtils.generatePageDuration(sT, eT, pageType()));
            }
        });
        reset();
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                // preSize is read before clear because notifyItemRangeRemoved needs the old row
                // count to remove all rows in one call.
                int preSize = assistantContentList.size();
                assistantContentList.clear();
                rightContentAdapter.notifyItemRangeRemoved(0, preSize);
            }
        });
    }

    @Override
    public void scrollTo0Position() {
        if (tvVerticalRecyclerView != null) {
            moveToPosition(0);
        }
    }

    /**
     * Chooses how to scroll from where the target is. At or above the first visible row,
     * scrollToPosition brings it in. Inside the visible rows, scrolling by the child's top offset
     * moves it to the top; with first visible 4 and target 6, child 2 is measured. Below the
     * visible rows, scrollToPosition brings it in.
     */
    public void moveToPosition(int moveToPosition) {
        if (tvVerticalRecyclerView != null) {
            int firstItem = getFirstVisiblePosition();
            int lastItem = getLastVisiblePosition();
            if (moveToPosition <= firstItem) {
                tvVerticalRecyclerView.scrollToPosition(moveToPosition);
            } else if (moveToPosition <= lastItem) {
                int top = tvVerticalRecyclerView.getChildAt(moveToPosition - firstItem).getTop();
                tvVerticalRecyclerView.scrollBy(0, top);
            } else {
                tvVerticalRecyclerView.scrollToPosition(moveToPosition);
            }
        }

    }

    /**
     * Returns 0 when nothing is laid out, which looks the same as row 0 being the first visible
     * row.
     */
    public int getFirstVisiblePosition() {
        return tvVerticalRecyclerView.getChildCount() != 0 ? tvVerticalRecyclerView.getChildAdapterPosition(tvVerticalRecyclerView.getChildAt(0)) : 0;
    }

    public int getLastVisiblePosition() {
        int childCount = tvVerticalRecyclerView.getChildCount();
        return childCount == 0 ? 0 : tvVerticalRecyclerView.getChildAdapterPosition(tvVerticalRecyclerView.getChildAt(childCount - 1));
    }

    /**
     * Finds the row for an adapter position by its offset from the first visible item and focuses
     * it. If no view is found for that position, focus stays where it is.
     */
    public void itemSelected(int position) {
        if (tvVerticalRecyclerView != null) {
            RecyclerView.LayoutManager manager = tvVerticalRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.getChildAt(position - firstVisibleItemPosition);
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
    }

    /**
     * Keys are handled here only in full screen; in the small window every key goes to normal
     * dispatch. UP and DOWN switch entries unless the floating layout is showing. LEFT, RIGHT,
     * MENU and CENTER open the floating layout and pause playback. BACK hides the floating layout
     * and resumes, or otherwise returns to the small window.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumption = false;
        if (!childCustomEvent()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (playerWindowType == MODE_FULL_SCREEN) {
                        if (uiController.isShowFloatingLayout()) {
                            return super.dispatchKeyEvent(event);
                        }
                        preVideo();
                        isConsumption = true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (playerWindowType == MODE_FULL_SCREEN) {
                        if (uiController.isShowFloatingLayout()) {
                            return super.dispatchKeyEvent(event);
                        }
                        // DOWN saves progress before nextVideo closes the record; for UP, preVideo
                        // calls addPlayTime itself.
                        addPlayTime(false);
                        nextVideo();
                        isConsumption = true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_MENU) {
                    if (playerWindowType == MODE_FULL_SCREEN) {
                        if (!uiController.isShowFloatingLayout()) {
                            showFloatingLayout();
                            fullScreenPlayer.pause();
                            isConsumption = true;
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (playerWindowType == MODE_FULL_SCREEN) {
                        if (!uiController.isShowFloatingLayout()) {
                            showFloatingLayout();
                            fullScreenPlayer.pause();
                            isConsumption = true;
                        } else {
                            // With the floating layout open, CENTER on one of its buttons goes to
                            // normal dispatch, so that button's click runs. On the seek bar,
                            // CENTER resumes playback and hides the layout, and the key then also
                            // reaches normal dispatch.
                            if (uiController.getFullMovie().isFocused() || uiController.getDetailMovie().isFocused() || uiController.getShareMovie().isFocused()) {
                                return super.dispatchKeyEvent(event);
                            } else if (uiController.getVideoSeekBar().isFocused()) {
                                fullScreenPlayer.start();
                                uiController.hideFloatingLayout();
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (playerWindowType == MODE_FULL_SCREEN) {
                        if (uiController.isShowFloatingLayout()) {
                            fullScreenPlayer.start();
                            uiController.hideFloatingLayout();
                            return true;
                        } else {
                            // Leaving a cast-screen session posts AiRecommandSelected once and
                            // clears the flag, then returns to the small window.
                            if (isCastScreen) {
                                EventBus.getDefault().post(new AiRecommandSelected());
                                isCastScreen = false;
                            }
                            addPlayerToMiniWindow(false);
                        }
                        isConsumption = true;
                    }
                }
            }
        }
        return isConsumption || super.dispatchKeyEvent(event);
    }

    /**
     * Sets up the floating controls in the same way initViewData sets up the bottom panel, but
     * uses INVISIBLE rather than GONE so the other buttons keep their places. Focus moves to
     * detail when the full-film button is hidden, and to share when detail is hidden.
     */
    private void judgeInitFloatingFocusLocation() {
        List<SrcListBean> list = assistantContentList.get(getListSelectedPosition()).getSrcList();
        if (list != null && list.size() > 0) {
            uiController.getFullMovie().setVisibility(VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                SrcListBean srcListBean = list.get(i);
                if (srcListBean.getChannelId() == 3 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    uiController.getFullMovie().setVisibility(INVISIBLE);
                    uiController.getDetailMovie().requestFocus();
                    break;
                } else if (srcListBean.getChannelId() == 2 && TextUtils.isEmpty(srcListBean.getThirdparty_id())) {
                    uiController.getFullMovie().setVisibility(INVISIBLE);
                    uiController.getDetailMovie().requestFocus();
                    break;
                } else if (srcListBean.getChannelId() == 1 && TextUtils.isEmpty(srcListBean.getUrl())) {
                    uiController.getFullMovie().setVisibility(INVISIBLE);
                    uiController.getDetailMovie().requestFocus();
                    break;
                }
            }
        } else {
            uiController.getFullMovie().setVisibility(INVISIBLE);
            uiController.getDetailMovie().requestFocus();
        }
        String pid = assistantContentList.get(getListSelectedPosition()).getProgramId();
        if (!TextUtils.isEmpty(pid)) {
            uiController.getDetailMovie().setVisibility(VISIBLE);
        } else {
            uiController.getDetailMovie().setVisibility(INVISIBLE);
            uiController.getShareMovie().requestFocus();
        }
    }

    /**
     * Sets visibility and focus before showing the layout, then puts the selected entry's title in
     * the name field. It requires a valid selection.
     */
    public void showFloatingLayout(){
        judgeInitFloatingFocusLocation();
        uiController.showFloatingLayout();
        uiController.getTextName().setText(assistantContentList.get(getListSelectedPosition()).getTitle());
    }

    /**
     * Decided by mode alone: the small window counts as focused, while full screen and the
     * starting value -1 do not.
     */
    @Override
    public boolean isTabContentViewFocused() {
        return playerWindowType == MODE_TINY_WINDOW;
    }


    /**
     * Default values for the empty view; subclasses override these three getters.
     */
    protected int getEmptyPicResId() {
        return 0;
    }

    protected String getEmptyText1() {
        return "";
    }

    protected String getEmptyText2() {
        return "";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 逻辑区
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        // Only while the tab is shown: saves the player's progress in a PlayerBean that
        // SingletonExoplayerUtil keeps under this view's hashCode, creating it on the first pause,
        // and then calls reset.
        if (isShow) {
            if (fullScreenPlayer != null) {
                PlayerBean playerBean = SingletonExoplayerUtil.getPlayerBean(hashCode());
                if (playerBean == null) {
                    playerBean = new PlayerBean();
                    playerBean.setProgress(fullScreenPlayer.getProgress());
                    SingletonExoplayerUtil.setPlayerBean(hashCode(), playerBean);
                } else {
                    playerBean.setProgress(fullScreenPlayer.getProgress());
                }
            }
            reset();
        }
    }

    @Override
    public void onResume() {
        // While the tab is shown and the selection is valid, restarts the selected entry's video
        // at position 0.
        if (isShow && fullScreenPlayer != null && contentIsArrayOutOnIndex()) {
            String path = ImageUtils.getUrl(assistantContentList.get(getListSelectedPosition()).getVideoUrl());
            switchVideoPath(path, 0);
        }
    }



    /**
     * When a subclass returns true, dispatchKeyEvent and the player container's key listener both
     * skip their own handling.
     */
    protected boolean childCustomEvent() {
        return false;
    }

    /**
     * Requests data only when a network is available. Otherwise it shows the no-network view, and
     * the next onShow tries again from page 0.
     */
    private void showPageLoading() {
        if (!NetUtil.isNetAvailable()) {
            llNotNetView.setVisibility(VISIBLE);
            tvLoading.setVisibility(GONE);
        } else {
            llNotNetView.setVisibility(GONE);
            tvLoading.setVisibility(VISIBLE);
            getListData();
        }
    }
}

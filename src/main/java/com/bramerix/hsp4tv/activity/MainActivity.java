/*
 * Runs the main TV screen: a horizontal row of seven tabs swaps one tab content view at a time
 * into a frame container, building each view the first time its tab is opened and keeping it in
 * tabContentViewArrayList. On create it queues statistics upload and an app-start record, then
 * chains device login, config loading (storage permission and update check, image host) and
 * bind-list reconciliation, which ends by focusing the tab row and loading the avatar. EventBus
 * events cast content onto the AI recommend tab, play a live stream in the overlay container
 * flLiveContainer, refresh the avatar and update tab state. The back key closes live playback,
 * sends focus from tab content back to the tab row through a broadcast, or asks to exit.
 * selectPos, tabContentViewArrayList and isLiveCastScreen are the state shared by these paths.
 */
package com.bramerix.hsp4tv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.tv.SpaceItemDecoration;
import com.bramerix.baselibrary.update.UpdateManager;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.adapter.CommonAdapter;
import com.bramerix.hsp4tv.adapter.TabViewAdapter;
import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.AiRecommandSelected;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.ConfigData;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.LiveBean;
import com.bramerix.hsp4tv.bean.TabContent;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.gen.StaBean715Dao;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.interfaces.ITabContentView;
import com.bramerix.hsp4tv.netUtils.HttpBaseResultSubscriber;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.statistics.bean715.StaBean715;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.DeviceUtil;
import com.bramerix.hsp4tv.utils.GreenDaoManager;
import com.bramerix.hsp4tv.view.AIRecommendTabContentView;
import com.bramerix.hsp4tv.view.AbstractTabContentView;
import com.bramerix.hsp4tv.view.CustomDialog;
import com.bramerix.hsp4tv.view.DownAppDialog;
import com.bramerix.hsp4tv.view.DownAppFailDialog;
import com.bramerix.hsp4tv.view.DownProgress;
import com.bramerix.hsp4tv.view.MyAttentionTabContentView;
import com.bramerix.hsp4tv.view.MyCollectTabContentView;
import com.bramerix.hsp4tv.view.MyFootprintTabContentView;
import com.bramerix.hsp4tv.view.MyWorksTabContentView;
import com.bramerix.hsp4tv.view.SettingTabContentView;
import com.bramerix.hsp4tv.view.SwipeCodeBindTabContentView;
import com.bramerix.tvbaselibrary.player.LiveVideoView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from this annotation;
 * getConfig, showDeniedForStorage and onRequestPermissionsResult call it so the annotated storage
 * methods below get invoked.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    private ImageView ciHead;
    private FrameLayout flTabContentViewContainer;
    private LinearLayout llTop;
    private RecyclerView tabViewRecyclerView;

    private AIRecommendTabContentView aiRecommendTabContentView;
    private TabViewAdapter tabViewAdapter;
    private LinearLayoutManager tabViewLinearLayoutManager;

    /**
     * Indexed by tab position; slots of tabs never opened hold null, and the list may be shorter
     * than seven, so every reader checks size and null.
     */
    private List<AbstractTabContentView> tabContentViewArrayList = new ArrayList<>();

    /**
     * Order must match the position branches in switchView, where 0 builds the AI recommend view
     * and 6 the settings view.
     */
    private String[] tabLabels = {"AI推荐","我的关注","我的作品","我的收藏","我的足迹","扫码绑定","设置"};

    /**
     * Stays -1 until the first switchView call; it is also used as the index into
     * tabContentViewArrayList and as the tabPosition extra sent on back.
     */
    private int selectPos = -1;

    private View line;

    /**
     * Pixel width and height handed to ImageUtils when loading the avatar into ciHead.
     */
    private int w34, h34;

    /**
     * Margins that tinyWindow restores around the tab content container, in the order left w63,
     * top h50, right w96, bottom h51.
     */
    private int h51, h50, w96, w63;

    private CustomDialog exitAppDialog;

    /**
     * Set in getConfig; showDeniedForStorage reads it to re-ask for storage when the update is
     * mandatory.
     */
    private ConfigData configData;

    private FrameLayout flLiveContainer;

    /**
     * True while a live stream is shown; the back key and castScreen call liveCastScreenToInit
     * first when it is set.
     */
    private boolean isLiveCastScreen = false;

    /**
     * One player view is kept and reused across live casts rather than built per event.
     */
    private LiveVideoView loadingNewPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statistics tasks go to background executors, so this returns at once and does not
        // wait for the upload.
        dataStatistics();
        // Start time in whole seconds; onDestroy pairs it with the exit time for
        // EventUtils.generateUserDuration.
        sT = System.currentTimeMillis()/1000;
        // The request starts before setContentView, but its success chain reaches getBindingList,
        // which uses tabViewRecyclerView and ciHead assigned further down this method.
        autoLogin();//请求完成会调用getConfig
        setContentView(R.layout.activity_main);
        // Dimensions are read once here and reused by loadUserAvatar and tinyWindow.
        w34 = getResources().getDimensionPixelSize(R.dimen.w_34);
        h34 = getResources().getDimensionPixelSize(R.dimen.h_34);
        h51 = getResources().getDimensionPixelSize(R.dimen.h_51);
        h50 = getResources().getDimensionPixelSize(R.dimen.h_50);
        w96 = getResources().getDimensionPixelSize(R.dimen.w_96);
        w63 = getResources().getDimensionPixelSize(R.dimen.w_63);

        ciHead = (ImageView) findViewById(R.id.ciHead);
        flTabContentViewContainer = (FrameLayout) findViewById(R.id.flTabContentViewContainer);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        line = findViewById(R.id.line);
        flLiveContainer = (FrameLayout) findViewById(R.id.flLiveContainer);

        // No tab content is added here; a content view appears only through switchView, from a tab
        // item click or from castScreen.
        initTabFirstClassView();

        // The negative button, labelled to confirm, is the one that exits; the positive button
        // only closes the dialog.
        exitAppDialog = new CustomDialog.Builder(this)
                .setMessage("确定退出" + this.getResources().getString(R.string.app_name))
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exit time is recorded before finish so the app-level session end is
                        // known even before onDestroy runs.
                        MyApplicationContext.eT = System.currentTimeMillis()/1000;
                        exitAppDialog.dismiss();
                        // The shared ExoPlayer singleton is reset so any playback stops when the
                        // screen closes.
                        SingletonExoplayerUtil.getMediaPlayer().reset();
                        finish();
                    }
                })
                .setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitAppDialog.dismiss();
                    }
                })
                .createTwoButtonDialog();
        // The receiver and the EventBus subscription registered here are both released in
        // onDestroy.
        registerBoradcastReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes every tab view built so far, not just the visible one; null slots are skipped.
        allHomePageViewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        allHomePageViewOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onHide is called on each child before removal so the shown tab view can stop its work.
        for (int i = 0; i < flTabContentViewContainer.getChildCount(); i++) {
            AbstractTabContentView abstractHomePageView = (AbstractTabContentView) flTabContentViewContainer.getChildAt(i);
            abstractHomePageView.onHide();
        }
        flTabContentViewContainer.removeAllViews();
        // Matches registerBoradcastReceiver in onCreate; this receiver is registered once per
        // activity instance.
        unregisterReceiver(list2TopReceiver);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Stops the polling service that autoLogin started after a successful login.
        PollingPhoneMsgService.initLoginOut();
        stopService(new Intent(getApplication(),PollingPhoneMsgService.class));//退出登录,停止轮训服务
        // The duration record is written on a background executor, so the insert can finish after
        // the activity is gone.
        eT = System.currentTimeMillis()/1000;
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateUserDuration(sT,eT));
            }
        });
    }

    /**
     * Builds the horizontal tab row from tabLabels; a click on an item leads to switchView with
     * that item's adapter position.
     */
    private void initTabFirstClassView() {
        tabViewRecyclerView = (RecyclerView) findViewById(R.id.tabViewRecyclerView);
        // Without an item animator, rebinding an item for focus or selection changes shows no
        // change animation.
        tabViewRecyclerView.setItemAnimator(null);
        tabViewAdapter = new TabViewAdapter(this, tabLabels);
        tabViewAdapter.setHasStableIds(true);
        tabViewRecyclerView.setAdapter(tabViewAdapter);
        tabViewLinearLayoutManager = new LinearLayoutManager(this);
        tabViewLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the fourth SpaceItemDecoration argument is non-zero, giving the spacing between tab
        // items.
        tabViewRecyclerView.addItemDecoration(new SpaceItemDecoration(0,0,0, (int) getResources().getDimension(R.dimen.w_78)));
        tabViewRecyclerView.setLayoutManager(tabViewLinearLayoutManager);
        tabViewAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The switch is queued on the main-thread executor instead of running inside the
                // click callback.
                DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Clicking the tab already shown does nothing, so its view is not hidden
                        // and shown again.
                        if(selectPos!=position){
                            switchView(position);
                        }
                    }
                });

            }
        });
    }

    /**
     * Listens for the broadcast that dispatchKeyEvent sends when back is pressed while tab content
     * has focus.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ITabContentView.FROM_LIST_TO_TOP_BROADCAST_ACTION);
        registerReceiver(list2TopReceiver, myIntentFilter);
    }

    /**
     * Handles the back-to-top broadcast: it scrolls the tab view at the given position to its
     * start and moves focus onto that tab item.
     */
    private BroadcastReceiver list2TopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ITabContentView.FROM_LIST_TO_TOP_BROADCAST_ACTION)) {
                // The position defaults to 0 when the extra is missing; out-of-range values are
                // dropped by the check below.
                int pos = intent.getIntExtra("tabPosition", 0);
                if (pos < 0 || pos >= tabContentViewArrayList.size()) {
                    return;
                }
                AbstractTabContentView abstractHomePageView = tabContentViewArrayList.get(pos);
                if (abstractHomePageView != null) {
                    abstractHomePageView.scrollTo0Position();
                }
                // Tab items are made focusable first so the requestFocus in hspRecViewRequestFocus
                // can take effect.
                allTabFocusTrue();
                hspRecViewRequestFocus(pos);
            }
        }
    };

    /**
     * Logs the TV in with its MAC address and model name; only onSuccess continues the startup
     * chain to getConfig and the polling service.
     */
    public void autoLogin(){
        RetrofitManager.getInstance().createReq(HttpService.class)
                .loginTv(DeviceUtil.getMacAddress(MyApplicationContext.context), android.os.Build.MODEL)
                .compose(TransformUtils.<BaseData<User>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<User>() {
                               @Override
                               public void onSuccess(BaseData<User> t) {
                                   User user = t.getData();
                                   // The TV user is saved first; if no current user is stored,
                                   // switchTvUser runs so update code later finds one.
                                   AppSharePreferences.saveTvUser(user);
                                   if(AppSharePreferences.getUesr() == null){//为了update方法中使用
                                       AppUtils.switchTvUser();
                                   }
                                   getConfig();
                                   startService(new Intent(getApplication(),PollingPhoneMsgService.class));
                               }
                           }
                );
    }

    /**
     * Loads server config, stores it for the permission callbacks, then either explains that
     * storage is needed or starts the permission check that leads to the update check, and finally
     * moves on to the bind list.
     */
    private void getConfig () {
        RetrofitManager.getInstance().createReq(HttpService.class)
                .getConfig()
                .compose(TransformUtils.<BaseData<ConfigData>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<ConfigData>() {
                               @Override
                               public void onSuccess(BaseData<ConfigData> t) {
                                   final ConfigData configData = t.getData();
                                   MainActivity.this.configData  = configData;
                                   // Once the user chose never to be asked again, and the
                                   // AppUtils.checkStorage test passes, only an explanation dialog
                                   // is shown; both its buttons just dismiss it, so no update
                                   // check runs on this path.
                                   if (AppSharePreferences.getNeverAskExternalStorage() && AppUtils.checkStorage(MainActivity.this)){
                                       AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                                               .setMessage("应用升级应用需要存储权限,请打开")
                                               .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       dialog.dismiss();
                                                   }
                                               }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       dialog.dismiss();
                                                   }
                                               });

                                       builder.show();

                                   }else {
                                       // The generated dispatcher calls toStorageCapture with this
                                       // config when permission is already granted, or after the
                                       // user grants it.
                                       MainActivityPermissionsDispatcher.toStorageCaptureWithPermissionCheck(MainActivity.this,configData);
                                   }
                                   // The image host is set for ImageUtils right away and also
                                   // saved to preferences.
                                   ImageUtils.setqNiuHost(configData.getQiNiuInfo().getQiNiuHost());
                                   AppSharePreferences.saveQNiuHost(configData.getQiNiuInfo().getQiNiuHost());
                                   //绑定列表
                                   getBindingList();
                               }
                           }
                );
    }

    /**
     * Keeps the stored bound user consistent with the server's bind list, then focuses the tab row
     * and loads the avatar; this runs even when the list is empty.
     */
    private void getBindingList () {
        RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList()
                .compose(TransformUtils.<BaseData<List<BindUser>>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<BindUser>>() {
                               @Override
                               public void onSuccess(BaseData<List<BindUser>> t) {

                                   List<BindUser> userList = t.getData();
                                   // A null or empty list leaves the stored bind user unchanged.
                                   if (userList != null && userList.size() > 0) {
                                       User bindUser = AppSharePreferences.getBindUser();
                                       boolean find = false;
                                       // With no stored bind user, find stays false and the first
                                       // list entry is taken.
                                       if (bindUser != null) {
                                           for (int i = 0; i < userList.size(); i++) {
                                               User item = userList.get(i).getData();
                                               if (item.getUserId().equals(bindUser.getUserId())) {
                                                   find = true;
                                                   break;
                                               }
                                           }
                                       }
                                       // Example: stored bind user id B, server list [A, C]: no id
                                       // matches, so A is saved and switchBindUser is called; with
                                       // list [A, B] the loop breaks at B and nothing changes.
                                       if (!find) {//如果配置中的绑定用户集合不包含当前绑定用户，取第一项作为绑定用户
                                           BindUser user = userList.get(0);
                                           AppSharePreferences.saveBindUser(user.getData());//存储用户信息
                                           AppUtils.switchBindUser();//切换上层绑定用户
                                       }
                                   }
                                   // Focus goes to the tab row after the bind-list request
                                   // succeeds, not when the layout is first set.
                                   tabViewRecyclerView.requestFocus();
                                   loadUserAvatar();
                               }
                           }
                );
    }

    /**
     * Reads the current user from preferences each call, so callers only need to trigger it after
     * the stored user changes.
     */
    private void loadUserAvatar() {
        User user = AppSharePreferences.getUesr();
        if (user != null) {
            ImageUtils.showImage(user.getUserIcon(), ciHead, w34, h34, R.mipmap.default_avtar);
        } else {
            ciHead.setImageResource(R.mipmap.default_avtar);
        }

    }

    /**
     * Tab views are built lazily, the first time a position whose entry in tabContentViewArrayList
     * is missing or null is shown, and then stored at index position, with null in the slots of
     * tabs not yet opened. Later visits take the entry at index position. Positions follow the
     * order of tabLabels, 0 to 6.
     */
    private void switchView(int position) {
        AbstractTabContentView homePageView = null;
        selectPos = position;
        // A view built earlier is reused with its state, instead of being rebuilt.
        if (position < tabContentViewArrayList.size() && tabContentViewArrayList.get(position) != null) {
            homePageView = tabContentViewArrayList.get(position);
        } else {
            if (position == 0) {
                // The AI view is also kept in its own field so castScreen can re-add it and
                // forward cast content to it.
                aiRecommendTabContentView = new AIRecommendTabContentView(this);
                homePageView = aiRecommendTabContentView;
            } else if (position == 1) {
                homePageView = new MyAttentionTabContentView(this);
            } else if (position == 2) {
                homePageView = new MyWorksTabContentView(this);
            } else if (position == 3) {
                homePageView = new MyCollectTabContentView(this);
            } else if (position == 4) {
                homePageView = new MyFootprintTabContentView(this);
            } else if (position == 5) {
                homePageView = new SwipeCodeBindTabContentView(this);
            } else if (position == 6) {
                homePageView = new SettingTabContentView(this);
            }
            // Pads the list up to position; example: size 2 and position 5 adds nulls at indexes 2
            // to 5, then index 5 is set.
            while (tabContentViewArrayList.size() <= position) {
                tabContentViewArrayList.add(null);
            }
            tabContentViewArrayList.set(position, homePageView);
        }
        // The shown view gets onHide and is removed before the new one is added, so the container
        // holds one tab view at a time.
        clearAllChidView();
        flTabContentViewContainer.addView(homePageView);
        // The view learns its position so it can later send it back in the back-to-top broadcast.
        homePageView.setTabPosition(selectPos);
        homePageView.onShow();
    }

    private void clearAllChidView() {
        for (int i = 0; i < flTabContentViewContainer.getChildCount(); i++) {
            AbstractTabContentView abstractHomePageView = (AbstractTabContentView) flTabContentViewContainer.getChildAt(i);
            abstractHomePageView.onHide();
        }
        flTabContentViewContainer.removeAllViews();
    }

    /**
     * Handles only the back key's ACTION_DOWN; every event, back included, is still passed on to
     * super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()== KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(isLiveCastScreen){
                // With live playback on screen, back only closes the live overlay.
                liveCastScreenToInit();
            }else if(tabContentViewArrayList.size()!=0){
                // With the tab row focused, back asks to exit; with tab content focused it sends
                // the broadcast whose receiver scrolls that content to the top and focuses its tab
                // item.
                if(tabViewRecyclerView.hasFocus()){
                    exitAppDialog.show();
                }else if(isTabRequestFocus()){
                    Intent intent = new Intent();
                    intent.putExtra("tabPosition",selectPos);
                    intent.setAction(ITabContentView.FROM_LIST_TO_TOP_BROADCAST_ACTION);
                    sendBroadcast(intent);
                }
            }else{
                // No tab view has been built yet, so back goes straight to the exit dialog.
                exitAppDialog.show();
            }


        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Left empty so the back key that super receives does not finish the activity; exit goes only
     * through the dialog.
     */
    @Override
    public void onBackPressed() {//屏蔽系统back键
    }

    /**
     * Hides the top bar, divider and tab row and removes the container margins so tab content
     * fills the screen.
     */
    public void fullscreen() {
        llTop.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        tabViewRecyclerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTabContentViewContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        flTabContentViewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Undoes fullscreen, restoring the three views and the margins read in onCreate.
     */
    public void tinyWindow() {
        llTop.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        tabViewRecyclerView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTabContentViewContainer.getLayoutParams();
        layoutParams.setMargins(w63, h50, w96, h51);
        flTabContentViewContainer.setLayoutParams(layoutParams);
    }


    /**
     * 判断当前分类内容是否获取焦点
     */
    public boolean isTabRequestFocus() {
        boolean isTabRequestFocus = false;
        if (tabContentViewArrayList != null && tabContentViewArrayList.size() > 0) {
            // Asks the view stored at selectPos whether focus is inside it.
            AbstractTabContentView abstractHomePageView = tabContentViewArrayList.get(selectPos);
            isTabRequestFocus =  abstractHomePageView.isTabContentViewFocused();
        }
        return isTabRequestFocus;
    }

    /**
     * 切换到AI推荐页并投屏
     * @param contentEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void castScreen(ContentEntity contentEntity){
        // Casting always lands on the AI recommend tab. The tab row highlight moves from selectPos
        // to position 0, and the cached AI view is put back into the container, or built by
        // switchView if the tab was never opened. This only happens when the tab 0 item view is
        // currently laid out. Otherwise selectPos and the content stay as they were.
        loadUserAvatar();//每次投屏都加载用户头像,防止用户头像不显示
        // Live playback is closed first, which also resumes the paused tab views.
        if(isLiveCastScreen){
            liveCastScreenToInit();
        }
        if (selectPos != 0) {
            // Clears the highlight of the previously selected tab item, but only if that item is
            // currently laid out.
            View lastView = tabViewLinearLayoutManager.findViewByPosition(selectPos);
            if (lastView != null) {
                TabViewAdapter.SimpleViewHolder holder = (TabViewAdapter.SimpleViewHolder) tabViewRecyclerView.getChildViewHolder(lastView);
                if (holder != null && tabViewAdapter != null) {
                    tabViewAdapter.noFocusNoSelected(holder);
                }
            }
            // The tab switch below runs only when item 0 is laid out; otherwise the current tab
            // stays shown.
            View view = tabViewLinearLayoutManager.findViewByPosition(0);//重载指定位置上的View对象
            if (view != null) {
                TabViewAdapter.SimpleViewHolder holder = (TabViewAdapter.SimpleViewHolder) tabViewRecyclerView.getChildViewHolder(view);
                if (holder != null && tabViewAdapter != null) {
                    tabViewAdapter.noFocusSelected(holder);
                }
                selectPos = 0;
                clearAllChidView();
                if (aiRecommendTabContentView != null) {
                    // The cached view is added back directly, without the setTabPosition and
                    // onShow calls that switchView makes.
                    flTabContentViewContainer.addView(aiRecommendTabContentView);
                } else {
                    switchView(0);
                }
            }
        }
        // If the AI recommend tab has never been opened and its tab item is not laid out,
        // aiRecommendTabContentView is null and the cast content is not shown.
        if (aiRecommendTabContentView != null) {
            aiRecommendTabContentView.castScreen(contentEntity);
        }
    }

    //更新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUser(User user){
        // The event's user is only checked for null; the avatar itself comes from preferences.
        if(user!=null){
            loadUserAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabIsContent(TabContent tabContent){
        // Passes the event's isData flag to the tab adapter.
        tabViewAdapter.setFragmentIsHaveData(tabContent.isData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aiRecommandSelected(AiRecommandSelected aiRecommandSelected){
        //当没有data数据,tabViewRecyclerView获取焦点时,刷新当前选中item的selected状态
        View view = tabViewLinearLayoutManager.findViewByPosition(0);
        // Reapplies the selected style to tab item 0 when it is laid out; nothing happens if it is
        // not.
        if(view!=null){
            TabViewAdapter.SimpleViewHolder holder = (TabViewAdapter.SimpleViewHolder) tabViewRecyclerView.getChildViewHolder(view);
            if(holder!=null && tabViewAdapter!=null){
                tabViewAdapter.noFocusSelected(holder);
            }
        }
    }

    //////////////直播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveCastScreen(LiveBean liveBean){
        // Set first so the back key and castScreen treat the screen as live from this point on.
        isLiveCastScreen = true;

        // The player view is built once; on later casts it is detached from the live container
        // before being added again.
        if(loadingNewPlayerView==null){
            loadingNewPlayerView = new LiveVideoView(this);
        }else if(loadingNewPlayerView.getParent()!=null){
            flLiveContainer.removeView(loadingNewPlayerView);
        }
        if(flLiveContainer.getVisibility()==View.GONE){
            flLiveContainer.setVisibility(View.VISIBLE);
        }
        // Every built tab view is paused while the live stream plays; liveCastScreenToInit resumes
        // them.
        allHomePageViewOnPause();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flLiveContainer.addView(loadingNewPlayerView, params);
        Log.e("MainActivity", "liveCastScreen: " + liveBean.getLiveUrl());
        // Starts the stream from the event's URL with a start position of 0.
        loadingNewPlayerView.recoverVideo(liveBean.getLiveUrl(), 0L);
    }

    /**
     * Skips null slots, since the list holds null for tabs not yet opened.
     */
    private void allHomePageViewOnPause() {
        for(int i = 0; i< tabContentViewArrayList.size(); i++){
            AbstractTabContentView abstractHomePageView = tabContentViewArrayList.get(i);
            if (abstractHomePageView != null) {
                abstractHomePageView.onPause();
            }
        }
    }

    private void allHomePageViewOnResume() {
        for(int i = 0; i< tabContentViewArrayList.size(); i++){
            AbstractTabContentView abstractHomePageView = tabContentViewArrayList.get(i);
            if (abstractHomePageView != null) {
                abstractHomePageView.onResume();
            }
        }
    }

    /**
     * Returns from live playback: removes the player view and hides its container, resets the
     * IjkPlayer singleton and resumes the tab views.
     */
    protected void liveCastScreenToInit() {
        isLiveCastScreen = false;
        if(loadingNewPlayerView!=null && loadingNewPlayerView.getParent()!=null){
            flLiveContainer.removeView(loadingNewPlayerView);
            if(flLiveContainer.getVisibility()==View.VISIBLE){
                flLiveContainer.setVisibility(View.GONE);
            }
        }
        SingletonIjkPlayerUtil.getMediaPlayer().reset();
        allHomePageViewOnResume();
    }

    /**
     * RecyclerView children are only the laid-out items, so the child index is the position minus
     * the adapter position of the first child; example: first child at position 2 and position 4
     * gives child 2.
     */
    public void hspRecViewRequestFocus(int position) {
        View view0 = tabViewRecyclerView.getChildAt(0);
        if(view0!=null){
            int pos = tabViewRecyclerView.getChildAdapterPosition(view0);
            int childIndex = position - pos;
            // An index out of range, for a tab not laid out, gives null, and then focus does not
            // move.
            View view = tabViewRecyclerView.getChildAt(childIndex);
            if(view!=null){
                view.requestFocus();
            }
        }
    }
    /**
     * Only laid-out tab items are changed, since getChildCount counts attached children.
     */
    private void allTabFocusTrue(){
        for (int i=0;i<tabViewRecyclerView.getChildCount();i++){
            View chid = tabViewRecyclerView.getChildAt(i);
            if(chid!=null){
                chid.setFocusable(true);
            }
        }
    }
    //权限管理
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForStorage() {
        TipToast.shortTip("拒绝后，将无法升级");
        if(configData!=null){
            int  mustUpdate = configData.getVersionInfo().getMustUpdate();
            if(mustUpdate ==1){
                MainActivityPermissionsDispatcher.toStorageCaptureWithPermissionCheck(this, configData);
            }
        }


    }
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForStorage() {
        // The saved flag makes the next getConfig show the explanation dialog instead of
        // requesting permission.
        AppSharePreferences.saveNeverAskExternalStorage(true);
    }
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void toStorageCapture(ConfigData configData) {
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.setVersionInfo(configData.getVersionInfo());
        DownAppFailDialog downFailDialog = new DownAppFailDialog(this, R.style.dialogUpdate);
        DownAppDialog updateDialog = new DownAppDialog(this, R.style.dialogUpdate,configData.getVersionInfo().getMustUpdate()==1);
        DownProgress downProgress = new DownProgress(this, R.style.dialogUpdate);
        updateManager.checkUpdate(downFailDialog, updateDialog, downProgress, callback);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which invokes toStorageCapture,
        // showDeniedForStorage or showNeverAskForStorage.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * 升级回调
     */
    private UpdateManager.Callback callback = new UpdateManager.Callback() {
        @Override
        public void execute() {
            MobclickAgent.onKillProcess(getApplicationContext());
        }
    };
    //统计数据上传
    private void dataStatistics(){
        //从本地数据库获取统计数据然后上传
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // All stored StaBean715 records are loaded, serialized with GsonUtil into one JSON
                // upload. Once the backend accepts it, as many of the oldest rows are deleted, which
                // are those records: rows inserted meanwhile get higher rowids and stay.
                final List<StaBean715> staBean715List = GreenDaoManager.getInstance().getSession().loadAll(StaBean715.class);
                if(staBean715List!=null && staBean715List.size()>=0){
                    //上传数据
                    RetrofitManager2.getInstance().createReq(DataUploadService.class)
                            .syncData(GsonUtil.toJson(staBean715List))
                            .subscribe(new HttpBaseResultSubscriber() {
                                @Override
                                public void onSuccess(BaseData t) {
                                    // Example: 5 records loaded and 1 start record inserted
                                    // meanwhile, so the 5 lowest rowids are deleted and the new
                                    // record stays for the next upload.
                                    GreenDaoManager.getInstance().getSession().getDatabase().execSQL("DELETE FROM " + StaBean715Dao.TABLENAME
                                            + " WHERE rowid IN (SELECT rowid FROM " + StaBean715Dao.TABLENAME + " ORDER BY rowid LIMIT ?)",
                                            new Object[]{staBean715List.size()});
                                }
                            });
                }
            }
        });
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // When getFirstStart is false, the record is marked as a first start (1);
                // otherwise as a normal start (0); the flag is only read here.
                if(!AppSharePreferences.getFirstStart()){
                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateAppStart(1));//APP首次启动
                }else{
                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateAppStart(0));//APP启动
                }
            }
        });

    }
}

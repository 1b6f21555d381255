/*
 * Home screen that shows a LoadAdvertiseAndInteliRecommendView and, when the network is up, starts
 * two independent requests: an automatic TV login and a config fetch. After a successful login it
 * saves the TV user, starts PollingPhoneMsgService and fetches the bound-user list. Only when that
 * list request succeeds is the view set up. The config result stores the image host and, through
 * Main915ActivityPermissionsDispatcher, leads to an update check that needs storage permission;
 * the dispatcher calls the annotated permission handlers. An ExitAppBean with exit code 1 on the
 * EventBus shows the exit confirmation dialog.
 */
package com.bramerix.hsp4tv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.update.UpdateManager;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.NetUtil;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.ConfigData;
import com.bramerix.hsp4tv.bean.ExitAppBean;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.DeviceUtil;
import com.bramerix.hsp4tv.view.CustomDialog;
import com.bramerix.hsp4tv.view.DownAppDialog;
import com.bramerix.hsp4tv.view.DownAppFailDialog;
import com.bramerix.hsp4tv.view.DownProgress;
import com.bramerix.hsp4tv.view.LoadAdvertiseAndInteliRecommendView;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Main915Activity extends BaseActivity {
    private LoadAdvertiseAndInteliRecommendView loadAdvertiseAndInteliRecommendView;
    private CustomDialog exitAppDialog;
    /**
     * Last config received by getConfig. It stays null until that request succeeds, and
     * showDeniedForStorage checks for null before retrying.
     */
    private ConfigData configData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAdvertiseAndInteliRecommendView = new LoadAdvertiseAndInteliRecommendView(this);
        setiActivityInnerView(loadAdvertiseAndInteliRecommendView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //把要跳转到的view设为此Activity的view
        setContentView(loadAdvertiseAndInteliRecommendView, params);

        isPhoneCastScreen = false;
        // With no network neither request is sent, so this activity never sets up the view and
        // never starts the polling service.
        if (NetUtil.isNetAvailable()) {
            autoLogin();
            getConfig();
        }

        // Built once here and reused by exitApp on each exit event rather than rebuilt per
        // request.
        exitAppDialog = new CustomDialog.Builder(this)
                .setMessage("确定退出" + this.getResources().getString(R.string.app_name))                //提示语句
                .setNegativeButton("确定", new View.OnClickListener() {                         //确认按钮
                    @Override
                    public void onClick(View v) {
                        //表示退出应用时间
                        MyApplicationContext.eT = System.currentTimeMillis() / 1000;
                        exitAppDialog.dismiss();
                        // Both shared player singletons are stopped before finish, so playback
                        // ends together with the home screen.
                        SingletonExoplayerUtil.getMediaPlayer().reset();
                        SingletonIjkPlayerUtil.getMediaPlayer().release();
                        finish();
                    }
                }).setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitAppDialog.dismiss();
                    }
                }).createTwoButtonDialog();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs on every destroy, even if login never succeeded and the service was never started.
        PollingPhoneMsgService.initLoginOut();
        stopService(new Intent(this, PollingPhoneMsgService.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void getConfig() {
        RetrofitManager.getInstance().createReq(HttpService.class)
                .getConfig()
                .compose(TransformUtils.<ConfigData>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<ConfigData>() {
                    @Override
                    public void onSuccess(BaseData<ConfigData> baseData) {
                        final ConfigData configData = baseData.getData();
                        Main915Activity.this.configData = configData;

                        // If the user earlier chose never to be asked again (flag saved by
                        // showNeverAskForStorage) and AppUtils.checkStorage returns true, the
                        // system would not show its permission prompt, so a plain message dialog
                        // appears instead. Otherwise the dispatcher runs the update check at once
                        // or asks for the permission.
                        if (AppSharePreferences.getNeverAskExternalStorage() && AppUtils.checkStorage(Main915Activity.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Main915Activity.this).setMessage
                                    ("应用升级应用需要存储权限,请打开").setPositiveButton("下一步", new DialogInterface.OnClickListener() {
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
                        } else {
                            Main915ActivityPermissionsDispatcher.toStorageCaptureWithPermissionCheck(Main915Activity.this, configData);
                        }

                        //把七牛的图片存储域名放至配置文件中
                        ImageUtils.setqNiuHost(configData.getQiNiuInfo().getQiNiuHost());
                        // The image host is stored whichever permission branch above ran; the
                        // update check does not hold it back.
                        AppSharePreferences.saveQNiuHost(configData.getQiNiuInfo().getQiNiuHost());
                    }
                });
    }


    /**
     * 登录
     */
    public void autoLogin() {
        // Logs in with the device MAC address and model name. Only onCreate sends this request,
        // and only when the network is available.
        RetrofitManager.getInstance().createReq(HttpService.class)
                .loginTv(DeviceUtil.getMacAddress(MyApplicationContext.context) , Build.MODEL)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<User>() {
                    @Override
                    public void onSuccess(BaseData<User> baseData) {
                        User user = baseData.getData();
                        //把user存取至配置文件中
                        AppSharePreferences.saveTvUser(user);
                        if (AppSharePreferences.getUesr() == null) {
                            AppUtils.switchTvUser();
                        }
                        // The bound-user list, and the view setup that follows it, is requested
                        // only after a successful login. The polling service starts once this
                        // request is sent, not after it returns.
                        getBindingList();
                        startService(new Intent(Main915Activity.this, PollingPhoneMsgService.class));
                    }
                });
    }


    private void getBindingList() {
        RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList()
                .compose(TransformUtils.<List<BindUser>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<BindUser>>() {
                    @Override
                    public void onSuccess(BaseData<List<BindUser>> baseData) {
                        List<BindUser> userList = baseData.getData();
                        // Keeps the saved bind user if its userId appears in the list; otherwise,
                        // including when none is saved, the first entry replaces it. Example: list
                        // [A, B] with saved user C saves A, while saved user B is kept. A null or
                        // empty list leaves the saved bind user unchanged.
                        if (null != userList && userList.size() > 0) {
                            User bindUser = AppSharePreferences.getBindUser();
                            boolean isFind = false;
                            if (null != bindUser) {
                                for (int i = 0; i < userList.size(); i++) {
                                    User data = userList.get(i).getData();
                                    if (data.getUserId().equals(bindUser.getUserId())) {
                                        isFind = true;
                                        break;
                                    }
                                }
                            }
                            if (!isFind) {
                                BindUser user = userList.get(0);
                                AppSharePreferences.saveBindUser(user.getData());
                                //切换绑定用户的显示
                                AppUtils.switchBindUser();
                            }
                        }
                        // Runs whether or not the list had entries, but only when this request
                        // succeeds.
                        loadAdvertiseAndInteliRecommendView.setUp();
                    }
                });
    }


    /**
     * 获取存储权限后检查应用更新
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toStorageCapture(ConfigData configData) {
        // Runs only once WRITE_EXTERNAL_STORAGE is held: the dispatcher calls it directly or
        // through its pending request's grant. DownAppDialog gets true when mustUpdate is 1, and
        // callback goes to checkUpdate.
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.setVersionInfo(configData.getVersionInfo());

        final DownAppFailDialog downFailDialog = new DownAppFailDialog(this, R.style.dialogUpdate);
        DownAppDialog updateDialog = new DownAppDialog(this, R.style.dialogUpdate, configData.getVersionInfo().getMustUpdate() == 1);
        DownProgress downProgress = new DownProgress(this, R.style.dialogUpdate);
        updateManager.checkUpdate(downFailDialog, updateDialog, downProgress, callback);
    }


    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForStorage() {
        // When mustUpdate is 1, a refusal asks again at once, so the user is prompted repeatedly
        // until they grant it or choose never to be asked. For any other value only the toast is
        // shown.
        TipToast.shortTip("拒绝后，将无法升级");
        if (null != configData && configData.getVersionInfo().getMustUpdate() == 1) {
            Main915ActivityPermissionsDispatcher.toStorageCaptureWithPermissionCheck(this, configData);
        }
    }


    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForStorage() {
        // With this flag saved, the next successful getConfig shows the message dialog instead of
        // requesting the permission.
        AppSharePreferences.saveNeverAskExternalStorage(true);
    }


    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the dispatcher is what runs the grant, denied and never-ask
        // handlers; without it the permission result would have no effect.
        Main915ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Passed to checkUpdate in toStorageCapture. Its execute only reports to MobclickAgent and
     * does not itself end the process.
     */
    private UpdateManager.Callback callback = new UpdateManager.Callback() {
        @Override
        public void execute() {
            MobclickAgent.onKillProcess(getApplicationContext()); //结束程序前需要调用此方法保存错误信息
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(ExitAppBean exitAppBean) {
        // Exit code 1 targets this screen; other codes, such as the 2 that
        // LongMovieRecommendedVideoViewActivity handles, are ignored here.
        if (exitAppBean.exitCode == 1) {
            exitAppDialog.show();
        }
    }
}

/*
 * Tab page that shows the TV user's QR code and a horizontal list of phone users bound to this TV.
 * onShow registers with EventBus, posts an empty TabContent and fetches the binding list; onHide
 * dismisses the dialog, unregisters and clears the list. Tapping a user makes it the bound user. A
 * long press opens a confirmation dialog whose confirm action deletes the binding on the server,
 * removes the row, then switches to the first remaining user or back to the TV user. Refresh
 * events clear the list and fetch again, and each fetch or unbind posts a TabContent telling
 * whether the list has data.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.tv.SpaceItemDecoration;
import com.bramerix.baselibrary.utils.DefaultExecutorSupplier;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.adapter.BindUserAdapter;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.RefreshBeanList2;
import com.bramerix.hsp4tv.bean.RefreshBindList1;
import com.bramerix.hsp4tv.bean.TabContent;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.netUtils.HttpBaseResultSubscriber;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager2;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.statistics.bean715.EventUtils;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.hsp4tv.utils.AppUtils;
import com.bramerix.hsp4tv.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwipeCodeBindTabContentView extends AbstractTabContentView {

    /**
     * Passed as uId to getData to ask for the first returned user to be bound at once; it is
     * compared with equals, so any other value, such as "", skips that step.
     */
    public static final String USER_SWIPE_CODE = "用户扫码";
    private List<BindUser> userList = new ArrayList<>();
    private BindUserAdapter adapter;
    private ImageView tvQrcode;
    private RecyclerView bindListRecyclerView;
    protected CustomDialog dialog;
    /**
     * Index of the long-pressed row, -1 until the first long press; the confirm handler checks it
     * against the list before use.
     */
    private int deletePos = -1;
    private int w376;
    private int h376;

    /**
     * Width of one list item, the unit used by updateRecyclerViewWidth.
     */
    private int w190;

    public SwipeCodeBindTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        w376 = context.getResources().getDimensionPixelSize(R.dimen.w_376);
        h376 = context.getResources().getDimensionPixelSize(R.dimen.h_376);
        w190 = getContext().getResources().getDimensionPixelSize(R.dimen.w_190);
        init();
    }

    public SwipeCodeBindTabContentView(Context context) {
        this(context, null, 0);
    }

    public SwipeCodeBindTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        inflate(getContext(), R.layout.merge_swipe_code_home_page_view, this);
        // The stored TV user is read directly here, so one must exist before this view is built.
        String qrcod = AppSharePreferences.getTvUser().getQrStr();
        tvQrcode = (ImageView) findViewById(R.id.tvQrcode);
        bindListRecyclerView = (RecyclerView) findViewById(R.id.bindListRecyclerView);
        // With no item animator, the notify calls below redraw rows at once instead of animating
        // them.
        bindListRecyclerView.setItemAnimator(null);
        Bitmap qrBitmap = AppUtils.generateBitmap(qrcod, w376, h376);
        tvQrcode.setImageBitmap(qrBitmap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Exceptions thrown while laying out children are printed and kept from
                // propagating out of the layout pass.
                try
                {
                    super.onLayoutChildren(recycler, state);
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindListRecyclerView.setLayoutManager(linearLayoutManager);
        bindListRecyclerView.addItemDecoration(new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.w_21), (int) getResources().getDimension(R.dimen.w_21),
                (int) getResources().getDimension(R.dimen.w_25), (int) getResources().getDimension(R.dimen.w_25)));
        adapter = new BindUserAdapter(getContext(), userList);
        adapter.setHasStableIds(true);
        bindListRecyclerView.setAdapter(adapter);
        adapter.setOnLongClickListener(new BaseRVAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The dialog's message was fixed at build time while deletePos was -1, so it is
                // rewritten here with the pressed user's nickname before showing.
                if (dialog != null) {
                    deletePos = position;
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText("是否与" + userList.get(deletePos).getData().getNickname() + "解除绑定");
                    dialog.show();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final User user = userList.get(position).getData();
                User bindedUser=AppSharePreferences.getBindUser();
                // Tapping the user who is already bound, matched by userId, does nothing.
                if(bindedUser!=null && bindedUser.getUserId().equals(user.getUserId())){
                    return;
                }
                // The statistics record is written on a background executor so the database insert
                // stays off the calling thread.
                DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateSwitchBindUser(AppSharePreferences.getTvUser().getUserId(), user.getUserId()));
                    }
                });
                AppSharePreferences.saveBindUser(user);
                AppUtils.switchBindUser();
                EventBus.getDefault().post(user);
            }
        });
        adapter.setOnItemKeyListener(new BaseRVAdapter.OnItemKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent e, int position) {
                // Only key-down events are handled: up sends focus to the tabs, while left on the
                // first row and right on the last are consumed so focus cannot leave the list;
                // every other key returns false and gets default handling.
                if (e.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        sendTabRequestFocusBroadCast();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == userList.size() - 1) {
                        return true;
                    }
                }
                return false;
            }
        });

        dialog = new CustomDialog.Builder(getContext())
                .setMessage("是否与" + (deletePos == -1 ? "" : userList.get(deletePos).getData().getNickname()) + "解除绑定")
                .setNegativeButton("确定",
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // deletePos may no longer point into the list, for example after
                                // onHide or a refresh cleared it between the long press and the
                                // confirm.
                                if (deletePos>=0 && deletePos < userList.size() ) {
                                    final BindUser bindUser = userList.get(deletePos);
                                    RetrofitManager2.getInstance().createReq(DataUploadService.class)
                                            .deleteBindingPhone(bindUser.getData().getUserId())
                                            .compose(TransformUtils.<BaseData>defaultSchedulers())
                                            .subscribe(new HttpBaseResultSubscriber(){
                                                @Override
                                                public void onSuccess(BaseData baseData) {
                                                    // onSuccess runs after the request returns, when
                                                    // the list may have been cleared or reloaded and
                                                    // deletePos moved, so the user chosen at the click
                                                    // is looked up again.
                                                    final User user=bindUser.getData();
                                                    // Relies on BindUser equality; if the user is no
                                                    // longer in the list, indexOf gives -1 and no row is
                                                    // removed.
                                                    int pos = userList.indexOf(bindUser);
                                                    DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {

                                                            if(user!=null) {
                                                                GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateUnbindUser(AppSharePreferences.getTvUser().getUserId(), user.getUserId()));
                                                            }
                                                        }
                                                    });
                                                    PollingPhoneMsgService.sendPhoenMsg(8, user.getHxName());
                                                    TipToast.shortTip("解绑成功");
                                                    if(pos>=0) {
                                                        userList.remove(pos);
                                                        adapter.notifyItemRemoved(pos);
                                                    }
                                                    adapter.notifyItemChanged(0,userList.size());
                                                    if(userList.size()>0){
                                                        bindListRecyclerView.requestFocus();
                                                    }else{
                                                        sendTabRequestFocusBroadCast();
                                                    }
                                                    // Runs after every successful unbind, so the first
                                                    // remaining user becomes bound even if the removed
                                                    // one was not the bound user; with none left, the TV
                                                    // user is used.
                                                    autoSwitchBindUser();
                                                    TabContent tabContent=new TabContent();
                                                    if(userList.size()>0){
                                                        tabContent.isData=true;
                                                    }else{
                                                        tabContent.isData=false;
                                                    }
                                                    EventBus.getDefault().post(tabContent);
                                                    updateRecyclerViewWidth();
                                                }
                                            });
                                }
                                // Dismisses at once, without waiting for the request, so a failed
                                // delete leaves the list unchanged with no dialog open.
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("取消",
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).createTwoButtonDialog();
    }

    /**
     * Both branches save the chosen user, switch the app to it and post it on EventBus, in that
     * order; an empty list falls back to the TV user itself.
     */
    public void autoSwitchBindUser() {
        if(userList.size()>0){
            final User firstUser=userList.get(0).getData();
            DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable()
            {
                @Override
                public void run()
                {

                    GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateSwitchBindUser(AppSharePreferences.getTvUser().getUserId(), firstUser.getUserId()));
                }
            });
            AppSharePreferences.saveBindUser(firstUser);
            AppUtils.switchBindUser();
            EventBus.getDefault().post(firstUser);
        }else{
            AppSharePreferences.saveBindUser(AppSharePreferences.getTvUser());
            AppUtils.switchTvUser();
            EventBus.getDefault().post(AppSharePreferences.getTvUser());
        }
    }

    /**
     * uId equal to USER_SWIPE_CODE binds the first returned user; isAutoSwitchUser runs
     * autoSwitchBindUser after loading. The two refresh handlers use one or the other, and onShow
     * uses neither.
     */
    protected void getData(final String uId,final boolean isAutoSwitchUser) {
        RetrofitManager2.getInstance().createReq(DataUploadService.class)
                .getBindingList()
                .compose(TransformUtils.<BaseData<List<BindUser>>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<BindUser>>() {
                    @Override
                    public void onSuccess(BaseData<List<BindUser>> t) {
                        List<BindUser> bindUserList=t.getData();
                        loadData(t.getData());
                        //二维码，启动App，扫码登录后，自动绑定
                        if(USER_SWIPE_CODE.equals(uId) && bindUserList != null && bindUserList.size() > 0) {
                            final  User user=t.getData().get(0).getData();
                            // The statistics record is written only when both the returned user
                            // and the stored TV user exist, but the bind below runs either way.
                            if(user!=null){
                                if( AppSharePreferences.getTvUser()!=null) {
                                    DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {

                                            GreenDaoManager.getInstance().insertStaBean715(EventUtils.generateBindUser(AppSharePreferences.getTvUser().getUserId(), user.getUserId()));
                                        }
                                    });
                                }
                            }
                            AppSharePreferences.saveBindUser(user);
                            AppUtils.switchBindUser();
                            EventBus.getDefault().post(user);
                        }
                        // isData reflects the list after merging, so an empty response after a
                        // cleared list reports no data.
                        TabContent tabContent=new TabContent();
                        if(userList.size()>0){
                            tabContent.isData=true;
                        }else{
                            tabContent.isData=false;
                        }
                        EventBus.getDefault().post(tabContent);
                        if(isAutoSwitchUser){
                            autoSwitchBindUser();
                        }
                        // Every completed fetch sends focus back to the tab bar.
                        sendTabRequestFocusBroadCast();
                        updateRecyclerViewWidth();
                    }
                });
    }

    /**
     * Skips entries already present (by equals) and returns early on a null or empty list. The new
     * count is reported as inserted at position 0, then the whole range is marked changed so every
     * row rebinds. For example, with 2 users held and 3 fetched, one of them already present, 2
     * rows are inserted and rows 0 to 3 change.
     */
    public void loadData(List<BindUser> tempList) {
        int preSize = userList.size();
        if (tempList != null&&tempList.size()>0) {
            for (int i = 0; i < tempList.size(); i++) {
                if (!userList.contains(tempList.get(i))) {
                    userList.add(tempList.get(i));
                }
            }
            adapter.notifyItemRangeInserted(0, userList.size() - preSize);
            adapter.notifyItemRangeChanged(0, userList.size());
        }
    }

    @Override
    public void requestFocusByPosition(int position) {
        // The position is ignored; focus goes to the list as a whole.
        bindListRecyclerView.requestFocus();
    }

    @Override
    public void onShow() {
        isShow = true;
        // Each onShow must be paired with onHide, which unregisters; the subscribers below also
        // check isShow before acting.
        EventBus.getDefault().register(this);
        TabContent tabContent=new TabContent();
        // Listeners are first told there is no data, so the page counts as empty until the fetch
        // in getData posts the real state.
        tabContent.isData=false;
        EventBus.getDefault().post(tabContent);
        getData("",false);
    }

    @Override
    public void onHide() {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        isShow = false;
        EventBus.getDefault().unregister(this);
        try {
            int preSize = userList.size();
            userList.clear();
            adapter.notifyItemRangeRemoved(0, preSize);
            adapter.notifyItemRangeChanged(0, preSize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After a RefreshBindList1 event the list is rebuilt and the first returned user is bound
     * straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBindList1(RefreshBindList1 refreshBindList) {
        if(isShow){
            int preSize = userList.size();
            userList.clear();
            adapter.notifyItemRangeRemoved(0, preSize);
            adapter.notifyItemRangeChanged(0, preSize);
            getData(USER_SWIPE_CODE,false);
        }
    }
    /**
     * After a RefreshBeanList2 event the list is rebuilt and autoSwitchBindUser then picks the
     * first user or the TV user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBindList2(RefreshBeanList2 refreshBindList2) {
        if(isShow){
            int preSize = userList.size();
            userList.clear();
            adapter.notifyItemRangeRemoved(0, preSize);
            adapter.notifyItemRangeChanged(0, preSize);
            getData("",true);
        }
    }

    @Override
    public int pageType() {
        return 12;
    }

    @Override
    public boolean isTabContentViewFocused() {
        return adapter.getIsHasFocus();
    }
    /**
     * The width is w190 times the row count, capped at 7 rows: 3 users give 3×w190, 10 users give
     * 7×w190, and an empty list gives width 0.
     */
    private void updateRecyclerViewWidth(){
        int size=userList.size();
        if(size>7){
            size=7;
        }
        int rWidth=w190*size;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindListRecyclerView.getLayoutParams();
        params.width = rWidth;
        bindListRecyclerView.setLayoutParams(params);
    }
}

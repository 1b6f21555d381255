/*
 * Fills a personal-page tab with the viewing history that links the stored TV account to the bound
 * phone account, and supplies the tab's own empty-state picture and two text lines. The inherited
 * page counter feeds getListData, which asks for up to 100 items per page and passes the reply to
 * the inherited loadData only while isShow is still set.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.utils.AppSharePreferences;

import java.util.List;

/**
 * 我的足迹布局
 */
public class MyFootprintTabContentView extends MyTabContentView {

    public MyFootprintTabContentView(Context context) {
        this(context, null);
    }

    public MyFootprintTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFootprintTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getEmptyPicResId() {
        return R.mipmap.ic_no_footprint;
    }

    @Override
    protected String getEmptyText1() {
        return "这里空空如也";
    }

    @Override
    protected String getEmptyText2() {
        return "快去看看AI推荐吧，TA最懂你";
    }

    @Override
    protected void getListData() {
        User tvUser = AppSharePreferences.getTvUser();
        User bindUser = AppSharePreferences.getUesr();
        // Both accounts are required; if either is missing, no request is sent and loadData is not
        // called.
        if (tvUser != null && bindUser != null) {
            RetrofitManager.getInstance().createReq(HttpService.class)
                    .getUserHistoryList(bindUser.getUserId(), tvUser.getUserId(), page, 100)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            // A reply that arrives after the tab has stopped showing is dropped
                            // instead of being loaded.
                            if (isShow) {
                                loadData(t);
                            }
                        }
                    });
        }
    }

    @Override
    public int pageType() {
        return 11;
    }
}

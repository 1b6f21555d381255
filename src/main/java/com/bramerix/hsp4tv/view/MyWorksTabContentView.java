/*
 * Fills a personal-page tab with the content list of the bound phone account, along with the tab's
 * own empty-state picture and two text lines. getListData reads the stored account, asks for the
 * page held in the inherited page counter with 100 items per page, and hands the reply to the
 * inherited loadData while isShow is set.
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
 * 我的作品布局
 */
public class MyWorksTabContentView extends MyTabContentView {

    public MyWorksTabContentView(Context context) {
        this(context, null);
    }

    public MyWorksTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWorksTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getEmptyPicResId() {
        return R.mipmap.ic_no_works;
    }

    @Override
    protected String getEmptyText1() {
        return "距大事一步之遥";
    }

    @Override
    protected String getEmptyText2() {
        return "动动手指，你就能创造另一个经典";
    }

    @Override
    protected void getListData() {
        User user = AppSharePreferences.getUesr();
        // Without a stored account nothing is requested. The request is keyed by both the user id
        // and the user type of the same account, unlike the footprint tab, which pairs two
        // accounts.
        if (user != null) {
            RetrofitManager.getInstance().createReq(HttpService.class)
                    .getUserContentListApi(user.getUserId(), user.getUserType(), page, 100)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            // Replies that return after the tab was hidden are ignored.
                            if (isShow) {
                                loadData(t);
                            }
                        }
                    });
        }
    }

    @Override
    public int pageType() {
        return 7;
    }
}

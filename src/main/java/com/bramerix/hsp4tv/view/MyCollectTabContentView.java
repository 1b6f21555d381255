/*
 * Fills a tab with the stored user's favourites from getFavouriteList, one page of 100 at a time,
 * loading a reply only while the tab is shown. With no stored user, nothing is requested at all.
 * The remaining overrides supply the empty-state picture, two lines of text and page type 8.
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

public class MyCollectTabContentView extends MyTabContentView {
    public MyCollectTabContentView(Context context) {
        this(context, null);
    }

    public MyCollectTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCollectTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getListData() {
        // The user is read from AppSharePreferences on every call, so a user stored later is
        // picked up on the next page request.
        User user = AppSharePreferences.getUesr();
        if (user != null) {
            // The stored user's id goes into the request along with the page counter and a page
            // size of 100.
            RetrofitManager.getInstance().createReq(HttpService.class).getFavouriteList(user.getUserId(), page, 100).compose(TransformUtils
                    .<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            // Same guard as MyAttentionTabContentView: a reply for a hidden tab is
                            // dropped.
                            if (isShow) {
                                loadData(t);
                            }
                        }
                    });
        }
    }

    @Override
    protected int getEmptyPicResId() {
        // Picture shown when the list has nothing to show, paired with the two texts below.
        return R.mipmap.ic_no_collect;
    }

    @Override
    protected String getEmptyText1() {
        return "每天总在神游";
    }

    @Override
    protected String getEmptyText2() {
        return "回味总是无穷";
    }

    @Override
    public int pageType() {
        // 8 here against 6 in MyAttentionTabContentView.
        return 8;
    }
}

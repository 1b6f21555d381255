/*
 * Fills a tab with the list from getAttentionContentList. getListData requests one page of 100
 * entries and hands the reply to loadData only if the tab is still shown. The other overrides give
 * the empty-state picture, its two lines of text and the page type 6.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

public class MyAttentionTabContentView extends MyTabContentView {
    public MyAttentionTabContentView(Context context) {
        this(context,null);
    }

    public MyAttentionTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyAttentionTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getListData(){
        // page comes from the parent class and 100 is the page size. Only success is handled here.
        RetrofitManager.getInstance().createReq(HttpService.class).getAttentionContentList(page, 100).compose(TransformUtils
                .<List<ContentEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        // A reply that arrives after the tab was hidden is dropped, so a hidden
                        // tab is not filled.
                        if (isShow) {
                            loadData(t);
                        }
                    }
                });
    }

    @Override
    protected int getEmptyPicResId() {
        // Picture shown when the list has nothing to show, paired with the two texts below.
        return R.mipmap.ic_no_attent;
    }

    @Override
    protected String getEmptyText1() {
        return "什么都没有关注";
    }

    @Override
    protected String getEmptyText2() {
        return "打开花视频App关注你喜欢的，生活从此美如花";
    }

    @Override
    public int pageType() {
        // 6 for this tab; MyCollectTabContentView returns 8.
        return 6;
    }
}

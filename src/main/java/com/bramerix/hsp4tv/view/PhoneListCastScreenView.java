/*
 * Plays a list of videos pushed from the phone and shows that list in the list-mode phone panel.
 * setUp appends the pushed items to the inherited assistantContentList, then requests more items
 * from the endpoint chosen by urlType. Each reply goes to loadData, or to loadDataByTrackDto for
 * track results. Playback starts through dataFirstInit: from setUp when at least four items were
 * pushed, so the first item plays without waiting for the request, or from page0DataSuccess when
 * fewer were pushed. Up and down key presses are swallowed by this view.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.EMMsgDto;
import com.bramerix.hsp4tv.bean.NullUtil;
import com.bramerix.hsp4tv.bean.RecomendVideo;
import com.bramerix.hsp4tv.bean.TrackDto;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

public class PhoneListCastScreenView extends AbstractCycleListPanelVideoView {


     /*推送分类
     * 1//推荐 HOTVIDEO
     * 2//关注 FOLLOW
     * 3//分类 CATEGORY
     * 4//栏目 SELECTEDCHANNEL
     * 5//用户 AUTHOR
     * 6//话题 HOTTOPIC
     * 7//追剧 HOTDRRAMA
     * 8//热播 HOTPLAY
     * 9//足迹 FOOTSTEP
     * 10//收藏 COLLECTION*/

    private List<ContentEntity> contentEntitySize4List;
    /**
     * Stays -1 until setUp copies the push type; no branch of getListData matches -1, so a call
     * before setUp requests nothing.
     */
    private int urlType = -1;
    /**
     * Source of the category, user, topic and program ids that getListData sends for the matching
     * types.
     */
    private EMMsgDto emMsgDto;

    public PhoneListCastScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhoneListCastScreenView(Context context) {
        this(context, null, 0);
    }

    public PhoneListCastScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void page0DataSuccess() {
        // Works as a case split with setUp. With 2 pushed items, setUp skips dataFirstInit, so it
        // runs here instead. With 4 or more, it already ran in setUp and is not repeated here. A
        // null push list also takes this path.
        if (contentEntitySize4List == null || contentEntitySize4List.size() < 4) {
            dataFirstInit();
        }
    }

    /**
     * 传递数据的集合 playerList 只包含了4个数据，第一个是当前点的item，后面的三个是即将点击的。
     */
    public void setUp(EMMsgDto emMsgDto) {
        // emMsgDto must not be null, since it is read at once. urlType and urlTitle are copied
        // before getListData runs, because it branches on urlType.
        this.emMsgDto = emMsgDto;
        contentEntitySize4List = emMsgDto.getEmMsg();
        if (contentEntitySize4List != null) {
            assistantContentList.addAll(contentEntitySize4List);//注意：不可用setData 这里会存在page。
        }
        urlType = emMsgDto.getUrlType();
        urlTitle = emMsgDto.getUrlTitle();

        // Four or more pushed items are enough to start the first one now, instead of waiting for
        // the request below.
        if (contentEntitySize4List != null && contentEntitySize4List.size() >= 4) {
            dataFirstInit();
        }
        getListData();
    }

    @Override
    protected void getListData() {
        // urlType 1 ignores page and asks for the hot-video list with a fixed argument of 2. Every
        // other type pages through its endpoint with page and a page size of 100.
        if (urlType == 1) {
            RetrofitManager.getInstance().createReq(HttpService.class).getRecomendDVideoList("hot-video", 2).compose(TransformUtils.<RecomendVideo>defaultSchedulers()).subscribe(new HttpResultSubscriber<RecomendVideo>() {
                @Override
                public void onSuccess(BaseData<RecomendVideo> t) {
                    // Rewraps the list nested inside RecomendVideo into the
                    // BaseData<List<ContentEntity>> shape that loadData takes, with size set to 0.
                    BaseData<List<ContentEntity>> baseData = new BaseData<>();
                    baseData.setSize(0);
                    baseData.setData(t.getData().getData());

                    loadData(baseData);
                }
            });
        } else if (urlType == 2) {
            RetrofitManager.getInstance().createReq(HttpService.class).getIndexFollow(page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });

        } else if (urlType == 3) {
            RetrofitManager.getInstance().createReq(HttpService.class).getRecommandCategoryList(page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });

        } else if (urlType == 4) {
            // The id from the message goes through NullUtil.preventNullPointer before being sent,
            // as in the branches for types 5, 6, 7 and 10.
            String categoryId = NullUtil.preventNullPointer(emMsgDto.getCategoryId());
            RetrofitManager.getInstance().createReq(HttpService.class).getCategoryContentList(categoryId, page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        } else if (urlType == 5) {
            String uId = NullUtil.preventNullPointer(emMsgDto.getuId());
            int userType = emMsgDto.getUserType();
            RetrofitManager.getInstance().createReq(HttpService.class).getUserContentList(uId, userType, page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        } else if (urlType == 6) {
            String topicId = NullUtil.preventNullPointer(emMsgDto.getTopicId());
            RetrofitManager.getInstance().createReq(HttpService.class).getTopicList(topicId, page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        } else if (urlType == 7) {
            String programId = NullUtil.preventNullPointer(emMsgDto.getProgramId());
            RetrofitManager.getInstance().createReq(HttpService.class).getMovieList(programId, page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        } else if (urlType == 8) {
            RetrofitManager.getInstance().createReq(HttpService.class).getHotPlayList(page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        } else if (urlType == 9) {
            // This branch passes uId as received and gets TrackDto items back, so its reply goes
            // to loadDataByTrackDto rather than loadData.
            String uId = emMsgDto.getuId();
            int userType = emMsgDto.getUserType();
            RetrofitManager.getInstance().createReq(HttpService.class).getHomeUserTrackList(uId, userType, page, 100)
                    .compose(TransformUtils.<List<TrackDto>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<TrackDto>>() {
                        @Override
                        public void onSuccess(BaseData<List<TrackDto>> t) {
                            loadDataByTrackDto(t);
                        }
                    });
        } else if (urlType == 10) {
            String uId = NullUtil.preventNullPointer(emMsgDto.getuId());
            RetrofitManager.getInstance().createReq(HttpService.class).getFavouriteList(uId, page, 100)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            loadData(t);
                        }
                    });
        }
    }

    @Override
    protected boolean isCloseKeyHandle() {
        return true;
    }

    /**
     * 手机列表推送投屏：第一次显示页面时数据的进入，通常会涉及到播放。
     */
    protected void dataFirstInit() {
        // The inherited selected position must index into assistantContentList, so this must only
        // run once the list holds items; on an empty list the get call throws.
        currentEntity = assistantContentList.get(getListSelectedPosition());//获取第一次显示的附加列表第一个id
        playerVideo();
        // The list panel exists only in MODE_LIST; in any other mode the panel data step is
        // skipped, while playback and the UI still update.
        if (phoneTvInteractPanelView.getListPanel() != null) {
            phoneTvInteractPanelView.getListPanel().setData(assistantContentList, urlTitle);
        }
        changeUi(currentEntity);
        phoneTvPanelShow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Up and down presses are consumed before super.dispatchKeyEvent, so neither the base
            // class nor child views such as the phone panel receive them; their key-up events
            // still pass through.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


}

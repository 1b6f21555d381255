/*
 * Fills a detail-mode panel from one ContentEntity and plays heart animations for the collect,
 * praise and share actions. init must run first, because it caches the views, the context and the
 * cover size that setUp and the handlers use. setUp binds the entity's fields and three status
 * icons, then requests recommendations and shows the first result whose content id differs from
 * the shown entity. Each execute*Animation call sends one message that starts a self-reposting
 * handler chain, which adds hearts to the FavorLayout and counts them in a static counter on
 * MyApplicationContext. onDetachedFromWindow removes pending messages and drops the handlers,
 * ending every chain.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.DateUtils;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.NullUtil;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.interfaces.IPanelModeDetail;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

public class DetailPanel implements IPanelModeDetail {
    //cover
    private ImageView ivDetailPic;
    //head
    private ImageView ivAvtar;
    //nickname
    private TextView tvNickName;
    //release date
    private TextView tvDate;
    //follow status
    private ImageView ivAttentStatus;
    //topic
    private TextView tvTopicName;
    //content
    private TextView tvContent;
    //movie name
    private TextView tvProgramName;
    //recommend cover
    private ImageView ivRecommendPic;
    //recommend name
    private TextView tvRecommendTitle;
    //movie name
    private TextView tvRecommendMovie;
    //favourite
    private ImageView ivCollect;
    //praise
    private ImageView ivGood;
    //share
    private ImageView ivShare;
    //Recommend Shade View
    private View viewShade;
    /**
     * One handler per action; each re-sends its own message code to itself. The handlers are
     * created with the no-argument Handler constructor, so they bind to the Looper of the thread
     * that constructs this panel.
     */
    private Handler collectHandler;
    private Handler goodHandler;
    private Handler shareHandler;
    private  FavorLayout animation;
    /**
     * Cover size in pixels, read from dimension resources in init; the main cover and the
     * recommendation cover both load at this size.
     */
    private int h264;
    private int w468;
    private Context context;
    private View parent;
    /**
     * A run posts COUNT_ANIMATION hearts INTERVAL_ANIMATION ms apart: 10 × 100 ms, about one
     * second per run.
     */
    public final static int COUNT_ANIMATION=10;
    public final static int INTERVAL_ANIMATION=100;
    /**
     * Message codes for the three chains; onDetachedFromWindow uses the same codes to remove
     * pending messages.
     */
    public final static int HANDLER_COLLECT_CODE=3;
    public final static int HANDLER_GOOD_CODE=4;
    public final static int HANDLER_SHARE_CODE=5;
    public DetailPanel() {
        collectHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The counter lives in a static field, so it outlives this panel and starts each
                // run at 0. With the counter at 0, hearts are added at 0, 100 … 900 ms. The
                // eleventh message, at about 1000 ms, sees 10 and resets the counter instead of
                // reposting.
                if(MyApplicationContext.collectCount<COUNT_ANIMATION){
                    MyApplicationContext.collectCount++;
                    animation.addCollectHeart(context);
                    Message message=Message.obtain();
                    message.what=HANDLER_COLLECT_CODE;
                    collectHandler.sendMessageDelayed(message,INTERVAL_ANIMATION);
                }else{
                    MyApplicationContext.collectCount=0;
                }
            }
        };
        // Same loop as the collect chain, but it adds praise hearts and uses the praise counter.
        goodHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(MyApplicationContext.goodCount<COUNT_ANIMATION){
                    MyApplicationContext.goodCount++;
                    animation.addGoodHeart(context);
                    Message message=Message.obtain();
                    message.what=HANDLER_GOOD_CODE;
                    goodHandler.sendMessageDelayed(message,INTERVAL_ANIMATION);
                }else{
                    MyApplicationContext.goodCount=0;
                }
            }
        };
        // Same loop again for share hearts, with its own counter.
        shareHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(MyApplicationContext.shareCount<COUNT_ANIMATION){
                    MyApplicationContext.shareCount++;
                    animation.addShareHeart(context);
                    Message message=Message.obtain();
                    message.what=HANDLER_SHARE_CODE;
                    shareHandler.sendMessageDelayed(message,INTERVAL_ANIMATION);
                }else{
                    MyApplicationContext.shareCount=0;
                }
            }
        };

    }

    @Override
    public void init(View parent) {
        this.parent=parent;
        // The context is cached for image sizing in setUp and for the hearts the handlers add.
        context=parent.getContext();
        w468 = context.getResources().getDimensionPixelSize(R.dimen.w_468);
        h264 = context.getResources().getDimensionPixelSize(R.dimen.h_264);
        ivDetailPic=(ImageView) parent.findViewById(R.id.ivDetailPic);
        ivAvtar=(ImageView) parent.findViewById(R.id.ivAvtar);
        tvNickName=(TextView) parent.findViewById(R.id.tvNickName);
        tvDate=(TextView) parent.findViewById(R.id.tvDate);
        ivAttentStatus=(ImageView) parent.findViewById(R.id.ivAttentStatus);
        tvTopicName=(TextView) parent.findViewById(R.id.tvTopicName);
        tvContent=(TextView) parent.findViewById(R.id.tvContent);
        tvProgramName=(TextView) parent.findViewById(R.id.tvProgramName);
        ivRecommendPic=(ImageView) parent.findViewById(R.id.ivRecommendPic);
        tvRecommendTitle=(TextView) parent.findViewById(R.id.tvRecommendTitle);
        tvRecommendMovie=(TextView) parent.findViewById(R.id.tvRecommendMovie);
        ivCollect=(ImageView) parent.findViewById(R.id.ivCollect);
        ivGood=(ImageView) parent.findViewById(R.id.ivGood);
        ivShare=(ImageView) parent.findViewById(R.id.ivShare);
        viewShade=parent.findViewById(R.id.viewShade);
        animation = (FavorLayout) parent.findViewById(R.id.animation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.merge_phone_tv_interact_panel_detailmode;
    }



    @Override
    public void setUp(final ContentEntity contentEntity) {
        // A null entity leaves every view as it was and sends no request.
        if(contentEntity!=null){
            ImageUtils.showImage(contentEntity.getContentImg(), ivDetailPic, w468, h264, R.mipmap.ic_panel_default_video);
            ImageUtils.showImage(contentEntity.getUserImg(),ivAvtar,context.getResources().getDimensionPixelSize(R.dimen.w_60),context.getResources().getDimensionPixelSize(R.dimen.h_60) , R.mipmap.default_avatar_small);
            tvNickName.setText(contentEntity.getUserName());
            tvDate.setText(DateUtils.formatDate(contentEntity.getReleaseTime(), "MM月dd日"));
            tvTopicName.setText(contentEntity.getTopicName());
            tvContent.setText(contentEntity.getTitle());
            // When the program name is empty the text is not cleared, so a name left from an
            // earlier setUp call stays on screen.
            if (!TextUtils.isEmpty(contentEntity.getProgramName())) {
                tvProgramName.setText("《" + contentEntity.getProgramName() + "》");
            }
            // The recommendation query uses the entity's keywords, or its program name when the
            // keywords are empty.
            String keyWords=contentEntity.getKeywords();
            if(TextUtils.isEmpty(keyWords)){
                keyWords=contentEntity.getProgramName();
            }
            // Each status call changes its icon only for 1 or 0; any other value keeps the current
            // icon.
            followStatus(contentEntity.getIsFollow());
            favouriteStatus(contentEntity.getIsFavorite());
            praiseStatus(contentEntity.getIsPraise());
            // Recommendations are requested for the keywords and the source. The result comes back
            // through TransformUtils' default schedulers, so the views are only touched in
            // onSuccess.
            RetrofitManager.getInstance().createReq(HttpService.class).getVideoRecomend(keyWords, contentEntity.getSource(), 0, 3)
                    .compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            List<ContentEntity> contentEntityList = t.getData();
                            ContentEntity innerContentEntity = null;
                            // The first item whose content id differs from the shown entity is
                            // chosen. For example, [current, B, C] gives B. A list holding only
                            // the current item, or a list that fails the usability check, leaves
                            // the recommendation views unchanged.
                            if(NullUtil.listIsUsable(contentEntityList)){
                                for (int i=0;i<contentEntityList.size();i++){
                                    if(!contentEntity.getContentId().equals(contentEntityList.get(i).getContentId())){
                                        innerContentEntity=contentEntityList.get(i);
                                        break;
                                    };
                                }
                            }
                            // The shade is made visible only here. If no recommendation is found,
                            // it keeps whatever visibility it had before.
                            if (innerContentEntity != null) {
                                viewShade.setVisibility(View.VISIBLE);
                                ImageUtils.showImage(innerContentEntity.getContentImg(), ivRecommendPic, w468, h264, R.mipmap.ic_panel_default_video);
                                tvRecommendTitle.setText(innerContentEntity.getTitle());
                                if (!TextUtils.isEmpty(innerContentEntity.getProgramName())) {
                                    tvRecommendMovie.setText("《" +innerContentEntity.getProgramName( )+ "》");
                                }
                            }
                        }
                    });

        }
    }

    @Override
    public void executeCollectAnimation(int code) {
        // Code 1 shows the pressed icon and starts a heart run. Code 0 only restores the normal
        // icon, and other codes do neither.
        favouriteStatus(code);
        if(code==1){
            Message message=Message.obtain();
            message.what=HANDLER_COLLECT_CODE;
            collectHandler.sendMessage(message);
        }
    }

    @Override
    public void executeGoodAnimation(int code) {
        praiseStatus(code);
        if(code==1){
            Message message=Message.obtain();
            message.what=HANDLER_GOOD_CODE;
            goodHandler.sendMessage(message);
        }
    }

    @Override
    public void executeShareAnimation(int code) {
        // Unlike collect and praise, share ignores the code: it always shows the pressed icon and
        // starts a run.
        ivShare.setImageResource(R.mipmap.icon_share_pressed);
        Message message=Message.obtain();
        message.what=HANDLER_SHARE_CODE;
        shareHandler.sendMessage(message);
    }

    @Override
    public void executeFollowAnimation(int code) {
        followStatus(code);
    }

    /**
     * 1 shows the pressed praise icon and 0 the normal one. Any other value leaves the icon as it
     * is.
     */
    private void praiseStatus(int status) {
        if (status == 1) {
            ivGood.setImageResource(R.mipmap.icon_good_pressed);
        } else if (status == 0) {
            ivGood.setImageResource(R.mipmap.icon_good);
        }
    }

    private void followStatus(int status) {
        if (status == 1) {
            ivAttentStatus.setImageResource(R.mipmap.ic_followed);
        } else if (status == 0) {
            ivAttentStatus.setImageResource(R.mipmap.ic_unfollow);
        }
    }

    private void favouriteStatus(int status) {
        if (status == 1) {
            ivCollect.setImageResource(R.mipmap.icon_collect_pressed);
        } else if (status == 0) {
            ivCollect.setImageResource(R.mipmap.icon_collect);
        }
    }

    /**
     * Drops pending messages so no chain keeps posting, then nulls the handlers. The
     * execute*Animation methods dereference these handlers, so they must not be called after this.
     * The shared counters are reset, so a run stopped midway leaves no count for the next run.
     */
    @Override
    public void onDetachedFromWindow() {
        if (collectHandler != null) {
            collectHandler.removeMessages(HANDLER_COLLECT_CODE);
            collectHandler = null;
            MyApplicationContext.collectCount = 0;
        }
        if(goodHandler!=null){
            goodHandler.removeMessages(HANDLER_GOOD_CODE);
            goodHandler=null;
            MyApplicationContext.goodCount=0;
        }
        if(shareHandler!=null){
            shareHandler.removeMessages(HANDLER_SHARE_CODE);
            shareHandler=null;
            MyApplicationContext.shareCount=0;
        }
    }
}

/*
 * Fills the live-mode interaction panel with one live program and asks the server for one related
 * recommendation to show under it. init must run first, since it looks up every view and the image
 * sizes that setUp writes into. getLayoutId names the layout those views come from.
 * recommendSubscription is the only state carried between calls: setUp replaces it with each new
 * request and onDetachedFromWindow cancels it, so a late reply does not write into views that were
 * reused or detached.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.DateUtils;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.LiveEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.interfaces.IPanelLiveModel;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

import java.util.List;

import rx.Subscription;

public class LivePanel implements IPanelLiveModel {
    private View parent;
    private ImageView ivDetailPic;
    private ImageView ivChannelLogo;
    private TextView tvChannelName;
    private TextView tvDate;
    private TextView tvProgramName;
    private ImageView ivRecommendPic;
    private TextView tvRecommendMovie;
    private TextView tvRecommendTitle;
    private Context context;
    /**
     * Pixel sizes read once in init and used for both the program picture and the recommendation
     * picture, so both load at the same size.
     */
    private int w468;
    private int h264;
    private View viewShade;
    /**
     * Latest recommendation request; null until the first setUp with a non-null entity.
     */
    private Subscription recommendSubscription;

    @Override
    public void init(View parent) {
        this.parent = parent;
        context = parent.getContext();
        w468 = context.getResources().getDimensionPixelSize(R.dimen.w_468);
        h264 = context.getResources().getDimensionPixelSize(R.dimen.h_264);
        ivDetailPic = ((ImageView) parent.findViewById(R.id.ivDetailPic));
        ivChannelLogo = ((ImageView) parent.findViewById(R.id.ivChannelLogo));
        tvChannelName = ((TextView) parent.findViewById(R.id.tvChannelName));
        tvDate = ((TextView) parent.findViewById(R.id.tvDate));
        tvProgramName = ((TextView) parent.findViewById(R.id.tvProgramName));
        ivRecommendPic = ((ImageView) parent.findViewById(R.id.ivRecommendPic));
        tvRecommendMovie = ((TextView) parent.findViewById(R.id.tvRecommendMovie));
        tvRecommendTitle = ((TextView) parent.findViewById(R.id.tvRecommendTitle));
        viewShade = parent.findViewById(R.id.viewShade);
    }

    @Override
    public int getLayoutId() {
        return R.layout.merge_phone_tv_interact_panel_livemode;
    }

    @Override
    public void onDetachedFromWindow() {
        // Null before any request was made; once unsubscribed, a pending reply no longer reaches
        // onSuccess.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
    }

    @Override
    public void setUp(LiveEntity liveEntity) {
        // A null entity changes nothing, so the panel keeps whatever the previous entity put
        // there, recommendation included.
        if (liveEntity != null) {
            ImageUtils.showImage(liveEntity.getLiveProgramImg(), ivDetailPic, w468, h264, R.mipmap.ic_panel_default_video);
            // The logo size comes from the 60-pixel dimension resources and is looked up on each
            // call rather than kept like w468 and h264.
            ImageUtils.showImage(liveEntity.getChannelLogo(), ivChannelLogo, context.getResources().getDimensionPixelSize(R.dimen.w_60), context.getResources().getDimensionPixelSize(R.dimen.h_60), R.mipmap.default_avatar_small);
            tvChannelName.setText(liveEntity.getChannelName());
            tvDate.setText(DateUtils.convertTimeToFormat(liveEntity.getLiveProgramStartTime()));
            tvProgramName.setText(liveEntity.getLiveProgramName());
            // The previous entity's recommendation is cleared, and its request dropped, before
            // this entity's is asked for.
            viewShade.setVisibility(View.GONE);
            ivRecommendPic.setImageDrawable(null);
            tvRecommendTitle.setText("");
            tvRecommendMovie.setText("");
            if (recommendSubscription != null) {
                recommendSubscription.unsubscribe();
            }
            //根据直播节目名获取推荐内容
            recommendSubscription = RetrofitManager.getInstance().createReq(HttpService.class).getVideoRecomend(liveEntity.getLiveProgramName(), 2, 0, 1).compose(TransformUtils.defaultSchedulers())
                    .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                        @Override
                        public void onSuccess(BaseData<List<ContentEntity>> t) {
                            List<ContentEntity> contentEntityList = t.getData();
                            // A null or empty result leaves viewShade and the recommendation views
                            // empty, as setUp cleared them.
                            if (contentEntityList == null || contentEntityList.isEmpty()) {
                                return;
                            }
                            // Only the first item is shown: with items [A, B], A fills the views
                            // and B is ignored. A null first item also leaves viewShade hidden.
                            ContentEntity contentEntity = contentEntityList.get(0);
                            if (contentEntity != null) {
                                // viewShade becomes visible only together with a recommendation to
                                // show.
                                viewShade.setVisibility(View.VISIBLE);
                                ImageUtils.showImage(contentEntity.getContentImg(), ivRecommendPic, w468, h264, R.mipmap.ic_panel_default_video);
                                tvRecommendTitle.setText(contentEntity.getTitle());
                                // With no program name, the movie line stays empty. Otherwise the
                                // name is wrapped, so name X shows as 《X》.
                                if (!TextUtils.isEmpty(contentEntity.getProgramName())) {
                                    tvRecommendMovie.setText("《" + contentEntity.getProgramName() + "》");
                                }
                            }
                        }
                    });
        }
    }
}

/*
 * Drives the program detail screen. getBeforeParams reads the program id from the launching
 * Intent, loads the program through DetailModel, pushes it to the view and then pages in
 * recommended content. The recommendation list is one ArrayList shared with RecommendAdapter, so
 * each page is appended in place and the adapter is told of the inserted range. Share and play
 * actions read the last loaded programEntity and do nothing until it arrives. Play picks an in-app
 * source first, then a CIBN source, then a web page opened in a browser.
 */
package com.bramerix.hsp4tv.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bramerix.baselibrary.mvp.base.DataRequest;
import com.bramerix.baselibrary.mvp.base.MvpBasePresenter;
import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.baselibrary.utils.TipToast;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.activity.LongMovieRecommendedVideoViewActivity;
import com.bramerix.hsp4tv.activity.MoviePlayerActivity;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.bean.SrcListBean;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;
import com.bramerix.hsp4tv.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenter extends MvpBasePresenter<DetailView> {
    /**
     * Used as an Activity for the share dialog's window manager, so it must be one.
     */
    private Context context;
    private String programId;
    private DetailModel detailModel;
    /**
     * Set when the program loads and null until then, which makes doShare and jumpFullMovie do
     * nothing.
     */
    protected ProgramEntity programEntity;

    private RecommendAdapter adapter;
    /**
     * Same list instance the adapter displays; each page is merged into it without duplicates.
     */
    private ArrayList<ContentEntity> contentEntityList = new ArrayList<>();
    //当前页
    private int cPage = 0;
    //是否可以加载下一页
    private boolean canLoadNextPage = false;

    public DetailPresenter(Context context) {
        this.context = context;
        detailModel = new DetailModel();
    }

    public void getBeforeParams(Intent intent) {
        programId = intent.getStringExtra("programId");
        getProgramInfo(programId);
    }

    public void getProgramInfo(String programId) {
        detailModel.getProgram(programId, new DataRequest<ProgramEntity>() {
            @Override
            public void getSuccess(ProgramEntity programEntity) {
                // Stored so later share and play actions can read it.
                DetailPresenter.this.programEntity = programEntity;
                getView().getProgramInfo(programEntity);
                // The check uses the parameter, while getRecommandList sends the programId field
                // set in getBeforeParams.
                if (!TextUtils.isEmpty(programId)) {
                    getRecommandList();
                }
            }

        });
    }

    private void getRecommandList() {
        RetrofitManager.getInstance().createReq(HttpService.class)
                .getRecommandList(programId, cPage, 100)
                .compose(TransformUtils.<BaseData<List<ContentEntity>>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        List<ContentEntity> tempList = t.getData();
                        // Size before the merge; new items occupy oldSize onward, which the insert
                        // notification below relies on.
                        int oldSize = contentEntityList.size();
                        if (tempList != null) {
                            for (int i = 0; i < tempList.size(); i++) {
                                // contains uses ContentEntity equality, so an item already present
                                // from an earlier page is skipped; e.g. a page of 100 with 3
                                // repeats appends 97.
                                if (!contentEntityList.contains(tempList.get(i))) {
                                    contentEntityList.add(tempList.get(i));
                                }
                            }
                        }
                        // Only the first page builds the adapter and hands it to the view; later
                        // pages reuse it.
                        if (cPage == 0) {
                            adapter = new RecommendAdapter(contentEntityList, context);
                            adapter.setOnItemKeyListener(new BaseRVAdapter.OnItemKeyListener() {
                                @Override
                                public boolean onKey(View view, int keyCode, KeyEvent keyEvent, int position) {
                                    // Paging fires on DPAD right within 100 items of the end.
                                    // canLoadNextPage is cleared before the request and set again
                                    // only when a full page arrives, so repeated key presses don't
                                    // send duplicate requests.
                                    if (contentEntityList.size() - position < 100) {
                                        // With 150 items loaded, position 60 gives 150 - 60 = 90
                                        // and passes the check above, while position 40 gives 110
                                        // and is skipped. Only the key-down half of a press
                                        // counts, so one press sends at most one request.
                                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                                if (canLoadNextPage) {
                                                    canLoadNextPage = false;
                                                    getRecommandList();
                                                }
                                            }
                                        }
                                    }
                                    // Returning false does not consume the key, so the default
                                    // handling of the press still runs.
                                    return false;
                                }
                            });
                            getView().getAdapter(adapter);
                            adapter.setItemClick(new RecommendAdapter.ItemClick() {
                                @Override
                                public void onItemClick(ContentEntity contentEntity, int position) {
                                    // Opens the recommended item taken from contentEntityList at
                                    // the clicked position, together with this program's id.
                                    LongMovieRecommendedVideoViewActivity.jumpLongMovieRecommendedVideoViewActivity(context,programId,contentEntityList.get(position));
                                }
                            });
                        } else {
                            // E.g. 100 items before the merge and 37 new ones notify positions 100
                            // through 136.
                            adapter.notifyItemRangeInserted(oldSize, contentEntityList.size() - oldSize);
                        }
                        // A response size of at least 100 (the page size asked for) means more
                        // pages may follow. Otherwise canLoadNextPage stays false and paging stops.
                        if (t.getSize() - 100 >= 0) {
                            canLoadNextPage = true;
                            cPage++;
                        }
                    }
                });
    }


    public void doShare() {
        if (programEntity != null) {
            initShareDialog(programEntity.getShareUrl());
        }
    }

    /**
     * An empty or null URL shows no dialog. Otherwise a bitmap generated from the URL, w_270
     * pixels on each side, fills the ivShare image in a centred dialog.
     */
    private void initShareDialog(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            Dialog dialog = new Dialog(context, R.style.DialogTwoItemStyle);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_detail_share);
            ImageView ivShare = (ImageView) window.findViewById(R.id.ivShare);

            Bitmap qrBitmap = AppUtils.generateBitmap(shareUrl,
                    context.getResources().getDimensionPixelSize(R.dimen.w_270),
                    context.getResources().getDimensionPixelSize(R.dimen.w_270));
            ivShare.setImageBitmap(qrBitmap);
            window.setGravity(Gravity.CENTER);
            // Casting context to Activity needs the presenter to have been built with an Activity,
            // as MovieDetailActivity does.
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // E.g. a 1920-pixel-wide display gives a 1344-pixel dialog; the int cast drops any
            // fraction.
            p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
            p.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(p);     //设置生效
            dialog.show();
        }
    }

    /**
     * 跳转观看完整影片
     */
    public void jumpFullMovie() {
        // Nothing happens without a loaded program or with an empty source list.
        if(programEntity!=null){
            List<SrcListBean> srcListBeanList =  programEntity.getSrcList();
            if(srcListBeanList!=null&&srcListBeanList.size()>0){
                chooseJumpFullMove(srcListBeanList,false);
            }
        }
    }

    /**
     *
     * @param srcListBeanList
     * @param isYanShi 为true时只检查CIBN资源并跳转
     */
    private void chooseJumpFullMove(List<SrcListBean> srcListBeanList,boolean isYanShi) {
        // Stays null in the isYanShi branch, so checkCIBN there jumps only on a matching source.
        SrcListBean destSrcBean=null;
        if(!isYanShi){
            //筛选播放路径
            for (int i = 0; i < srcListBeanList.size(); i++) {
                SrcListBean sBean = srcListBeanList.get(i);
                //频道ID：1=网页，2=CIBN，3=应用内播放
                if(sBean!=null){
                    // The loop does not stop at a match, so the last usable in-app source wins;
                    // e.g. two with URLs a and b pick b.
                    if (sBean.getChannelId() == 3&&!TextUtils.isEmpty(sBean.getUrl())) {//高优先级
                        destSrcBean = sBean;
                    }
                }
            }
            //1.优先在应用内播放
            if(destSrcBean!=null){//获取到应用内播放资源
                // Passes the URL both through ImageUtils.getUrl and unchanged, along with the
                // program id and the source's third-party id.
                MoviePlayerActivity.jumpToPlayerFullscreenActivity(context, ImageUtils.getUrl(destSrcBean.getUrl()),
                        programId,destSrcBean.getThirdparty_id(),destSrcBean.getUrl());
            }else {//无应用内播放资源
                //2.判断是否含有CIBN资源
                if (!checkCIBN(srcListBeanList, destSrcBean)) { //3.没有CIBN资源时再判断是否有网页资源，有就跳转到浏览器观看
                    // Reached only when checkCIBN found no CIBN source, and destSrcBean is still
                    // null here; as above, the last web source with a URL wins.
                    for (int i = 0; i < srcListBeanList.size(); i++) {
                        SrcListBean sBean = srcListBeanList.get(i);
                        if(sBean!=null){
                            if (sBean.getChannelId() == 1&&!TextUtils.isEmpty(sBean.getUrl())) {
                                destSrcBean = sBean;
                            }
                        }
                    }
                    if(destSrcBean!=null){//有网页
                        Uri uri = Uri.parse(destSrcBean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        // resolveActivity returns null when no installed app handles the view
                        // intent, and startActivity would then throw, so a toast asks the user to
                        // install a browser instead.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            TipToast.shortTip("请安装浏览器");
                        }
                    }

                }
            }
        }else { //只检查CIBN资源
            checkCIBN(srcListBeanList, destSrcBean);
        }
    }

    /**
     * @param srcListBeanList 数据源
     * @param destSrcBean 默认目标源
     * @return 有无CIBN源
     */
    private boolean checkCIBN(List<SrcListBean> srcListBeanList,SrcListBean destSrcBean) {
        // A CIBN source needs channel 2, a non-null title and a non-empty third-party id, and the
        // last such source wins. If none matches, the caller's destSrcBean is used, and the jump
        // happens only when one of them is non-null.
        boolean hasCIBN = false;
        for (int i = 0; i < srcListBeanList.size(); i++) {
            SrcListBean sBean = srcListBeanList.get(i);
            if (sBean != null && sBean.getTitle() != null && sBean.getChannelId() == 2 && !TextUtils.isEmpty(sBean.getThirdparty_id())) {
                destSrcBean = srcListBeanList.get(i);
            }
        }
        if (destSrcBean != null) {//有CIBN源
            //跳转CIBN视频详情
            AppUtils.jumpCIBNVideoDetailActivity(context, destSrcBean.getThirdparty_id(), false);
            // true tells chooseJumpFullMove not to fall back to web sources.
            hasCIBN = true;
        }
        return hasCIBN;
    }




}

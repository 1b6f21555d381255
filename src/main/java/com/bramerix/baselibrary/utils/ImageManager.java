/*
 * Static helpers that turn stored image paths into full http URLs on a configurable host,
 * optionally adding image-processing parameters, and load the result into an ImageView with Glide.
 * The host, placeholder, error drawable and context are static state shared by every call, set
 * through the setters beforehand. Each show method uses full disk caching; the round variants also
 * apply GlideRoundTransform with the given radius.
 */
package com.bramerix.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerix.baselibrary.Init;

public class ImageManager {
    /**
     * Takes priority over the stored preference while it is non-empty.
     */
    private static String qNiuHost;
    private static int placeHolder;
    private static int errorHolder;
    /**
     * Used only for GlideRoundTransform in the overloads that take no Context argument; Glide.with
     * there uses Init.context.
     */
    private static Context context;

    public static String getUrl(String imgUrl) {
        if (imgUrl != null && !imgUrl.equals("")) {
            if (!imgUrl.contains("http")) {
                imgUrl = "http://" + getqNiuHost() + "/" + imgUrl;
            }
        } else {
            imgUrl = null;
        }
        return imgUrl;
    }
    public static String getImageUrl(String imgUrl, String qiniuParams) {
        if (!TextUtils.isEmpty(imgUrl) ) {
            if (!imgUrl.contains("http")) {
                if (imgUrl.contains("?")) {
                    if (!imgUrl.endsWith("?")&&!TextUtils.isEmpty(qiniuParams)) {
                        imgUrl = imgUrl + "|" + qiniuParams;
                    }
                }else if (!TextUtils.isEmpty(qiniuParams)) {
                    imgUrl = imgUrl + "?" + qiniuParams;
                }
                // The host prefix is added after the parameters, so the "?" check above looks only
                // at the path.
                imgUrl = "http://" + getqNiuHost() + "/" + imgUrl;
            }else {
                // Absolute URLs get parameters only when they point at the configured host. Other
                // hosts are returned untouched.
                if (imgUrl.contains(getqNiuHost())){
                    if (imgUrl.contains("?")) {
                        if (!imgUrl.endsWith("?")&&!TextUtils.isEmpty(qiniuParams)) {
                            imgUrl = imgUrl + "|" + qiniuParams;
                        }
                    }else if (!TextUtils.isEmpty(qiniuParams)) {
                        imgUrl = imgUrl + "?" + qiniuParams;
                    }
                }
            }
        } else {
            imgUrl = null;
        }
        return imgUrl;
    }
    /**
     * Falls back to the "qNiuHost" shared preference when the field is empty, and to that call's
     * default string when the preference is also missing.
     */
    public static String getqNiuHost() {
        return TextUtils.isEmpty(qNiuHost) ? SpUtil.getStringPreference("qNiuHost", "zzp") : qNiuHost;
    }

    public static void setqNiuHost(String qNiuHost) {
        ImageManager.qNiuHost = qNiuHost;
    }

    public static int getPlaceHolder() {
        return placeHolder;
    }

    public static void setPlaceHolder(int placeHolder) {
        ImageManager.placeHolder = placeHolder;
    }

    public static int getErrorHolder() {
        return errorHolder;
    }

    public static void setErrorHolder(int errorHolder) {
        ImageManager.errorHolder = errorHolder;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void showImage(String url, ImageView view) {
        Glide.with(Init.context).load(getUrl(url)).placeholder(placeHolder).error(errorHolder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
    public static void showImage(String url, ImageView view,String qiniuParams) {
        Glide.with(Init.context).load(getImageUrl(url,qiniuParams)).placeholder(placeHolder).error(errorHolder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
    public static void showRoundImage(String url, ImageView view, int round) {
        Glide.with(Init.context).load(getUrl(url)).placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round)).into(view);
    }
    public static void showRoundImage(String url, ImageView view, String qiniuParams, int round) {
        Glide.with(Init.context).load(getImageUrl(url,qiniuParams)).placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round)).into(view);
    }
    public static void showImage(Context context, String url, ImageView view) {
        Glide.with(context).load(getUrl(url)).placeholder(placeHolder).error(errorHolder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
    public static void showImage(Context context, String url, ImageView view,String qiniuParams) {
        Glide.with(context).load(getImageUrl(url,qiniuParams)).placeholder(placeHolder).error(errorHolder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
    public static void showRoundImage(Context context, String url, ImageView view, int round) {
        Glide.with(context).load(getUrl(url)).placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round)).into(view);
    }
    public static void showRoundImage(Context context, String url, ImageView view, String qiniuParams, int round) {
        Glide.with(context).load(getImageUrl(url,qiniuParams)).placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round)).into(view);
    }
    /**
     * The placeholder and error ids here shadow the static fields, so this call ignores the shared
     * defaults.
     */
    public static void showRoundImage(Context context, String url, ImageView view, int placeHolder, int errorHolder, String qiniuParams, int round) {
        Glide.with(context).load(getImageUrl(url,qiniuParams)).placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, round)).into(view);
    }
    /**
     * 获取七牛云img链接参数
     */
    public static String getQiNiuParams(int width, int height) {
        // Width 200 and height 100 give "imageView2/0/w/200/h/100/q/10". The quality value is
        // always 10.
        StringBuilder sb1 = new StringBuilder("imageView2/0/w/");
        sb1.append(width).append("/h/").append(height).append("/q/10");
        return sb1.toString();
    }

}

/*
 * Static entry points that leave URL building to ImageManager and loading to Glide.
 */
package com.bramerix.baselibrary.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loading by size: the Qiniu parameters of ImageManager ask the host for a picture of the
 * view's size.
 */
public class ImageUtils {

    public static String getUrl(String imgUrl) {
        return ImageManager.getUrl(imgUrl);
    }

    public static void setqNiuHost(String qNiuHost) {
        ImageManager.setqNiuHost(qNiuHost);
    }

    public static void showImage(String url, ImageView view, int width, int height, int holder) {
        // The width and height go into the request URL, not into Glide's target size. The holder
        // resource also shows on error, and both the original and the resized images are kept on
        // disk.
        Glide.with(view.getContext()).load(ImageManager.getImageUrl(url, ImageManager.getQiNiuParams(width, height)))
                .placeholder(holder).error(holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}

/*
 * Player helpers: one walks a Context's wrapper chain to find the Activity behind it, and the
 * other applies a fixed set of IjkMediaPlayer options.
 */
package com.bramerix.tvbaselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerUtil {

    /**
     * 查找获取当前Context的Activity
     */
    public static Activity scanForActivity(Context context) {
        // A null context ends the search with null, as does a context that is neither an Activity
        // nor a wrapper.
        if (context == null)
            return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps one ContextWrapper layer per call and recurses, so a wrapper around a
            // wrapper around an Activity returns that Activity after two steps.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    //设置IjkMediaPlayer的相关参数
    public static void configPlayerParam(IjkMediaPlayer ijkMediaPlayer) {
        // Each call stores one key and value under the player, format or codec category.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 25);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 15);
        // These two options are passed as strings, while the others here use numeric values.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", "1");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "4096");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        // 524288000 is 500 × 1024 × 1024 bytes, matching the 500M note; max-buffer-size below
        // reuses the same figure.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 524288000);//最大缓冲达到500M
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);//无限拉流
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 524288000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 1200);//最少缓存帧数

    }
}

/*
 * A Glide transformation that redraws a bitmap with rounded corners of a fixed radius; getId keys
 * Glide's cache so that each radius gets its own entry.
 */
package com.bramerix.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded picture by round pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int round;

    public GlideRoundTransform(Context context, int round) {
        super(context);
        this.round = round;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size and ignores outWidth and outHeight. A new bitmap is
        // made rather than taken from the pool.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The clamped shader paints the source pixel for pixel inside the rounded rectangle; the
        // area outside the corners stays transparent because a new ARGB_8888 bitmap starts clear.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), round, round, paint);
        return result;
    }

    @Override
    public String getId() {
        // A radius of 8 gives the class name followed by 8, so a different radius never shares a
        // cached result.
        return getClass().getName() + round;
    }
}

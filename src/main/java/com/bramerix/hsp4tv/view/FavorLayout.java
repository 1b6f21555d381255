/*
 * Each public add call inserts a new ImageView and runs its own ValueAnimator. The evaluator
 * yields points along a curve from the bottom centre to the top edge, and the update listener
 * turns them into translation and fading. Hearts never interact and each removes itself at the
 * end, so rapid calls simply stack concurrent animations.
 */
package com.bramerix.hsp4tv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramerix.hsp4tv.R;

import java.util.Random;

/**
 * Layer of the detail panel on which collect, like and share hearts float up from the bottom
 * centre along a Bezier curve, fade out and remove themselves.
 */
public class FavorLayout extends RelativeLayout {

    /** How long one heart takes from the bottom to the top, in ms. */
    private static final long DURATION = 3000;

    /**
     * One generator serves all hearts, so successive hearts take different paths.
     */
    private Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCollectHeart(Context context) {
        addHeart(context, R.drawable.heart_collect);
    }

    public void addGoodHeart(Context context) {
        addHeart(context, R.drawable.heart_good);
    }

    public void addShareHeart(Context context) {
        addHeart(context, R.drawable.heart_share);
    }

    /**
     * Adds one heart at the bottom centre and animates it to a random point on the top edge.
     */
    private void addHeart(Context context, int drawableId) {
        // A fresh view is made for every call; views are never reused.
        final ImageView heart = new ImageView(context);
        heart.setImageResource(drawableId);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);

        // The intrinsic size is what WRAP_CONTENT will give once laid out; the measured size is
        // still zero at this point.
        int heartWidth = heart.getDrawable().getIntrinsicWidth();
        int heartHeight = heart.getDrawable().getIntrinsicHeight();
        // Ranges are at least 1 so that a layout not measured yet still gets valid points.
        int rangeX = Math.max(1, getWidth() - heartWidth);
        int rangeY = Math.max(1, getHeight() - heartHeight);

        // This is the heart's top-left corner as the layout rules place it. For example, a 400 by
        // 600 layout with a 40 by 40 heart gives start (180, 560).
        final PointF start = new PointF((getWidth() - heartWidth) / 2f, getHeight() - heartHeight);
        PointF end = new PointF(random.nextInt(rangeX), 0);
        // In the same example rangeX is 360 and rangeY 560, so end has x in 0..359 and y 0, and
        // the control points sit at y 420 and 140, each with a random x.
        PointF control1 = new PointF(random.nextInt(rangeX), rangeY * 3 / 4f);
        PointF control2 = new PointF(random.nextInt(rangeX), rangeY / 4f);

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2),
                start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The layout rules place the heart at the start point, so the path is applied
                // as a translation from there; this holds even before the heart is laid out.
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setTranslationX(point.x - start.x);
                heart.setTranslationY(point.y - start.y);
                // Opacity falls with the animated fraction and reaches 0 at the top.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the animation ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        animator.start();
    }
}

/*
 * Seek bar for D-pad use that draws a text label (such as an elapsed/total time) above the point
 * matching its progress, but only while it has focus. The label, its progress and its max come
 * from init and update, kept apart from the SeekBar's own progress and max. Releasing the left or
 * right key notifies an OnKeySeekBarChangeListener, while the base SeekBar still handles the key
 * itself. Top padding leaves room above the track for the label.
 */
package com.bramerix.tvbaselibrary.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class MyRecommandSeekBar extends AppCompatSeekBar {
    /**
     * 左对齐
     */
    public static final int TEXT_ALIGN_LEFT = 0x00000001;
    /**
     * 水平居中对齐
     */
    public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0x00001000;
    /**
     * 右对齐
     */
    public static final int TEXT_ALIGN_RIGHT = 0x00000010;
    /**
     * 顶部对齐
     */
    public static final int TEXT_ALIGN_TOP = 0x00010000;
    /**
     * 垂直居中对齐
     */
    public static final int TEXT_ALIGN_CENTER_VERTICAL = 0x00000100;
    /**
     * 底部对齐
     */
    public static final int TEXT_ALIGN_BOTTOM = 0x00100000;
    /**
     * An empty label suppresses drawing entirely.
     */
    private String mTitleText = "";// 文字内容

    /**
     * Fixed 20 px box used both for the alignment math and the top padding.
     */
    private float img_width;
    private float img_height;

    private float mTitleTextSize = 24;// 文字大小
    private int mTitleTextColor = 0xffffffff;// 文字颜色
    Paint paint;
    /**
     * Bit flags from the TEXT_ALIGN constants combined with OR; it is set only in the constructor,
     * to horizontal and vertical centre.
     */
    private int textAlign;

    public MyRecommandSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Progress and max used only for placing the label; maxProgress 0 disables drawing.
     */
    private int myProgress;
    private int maxProgress;
    /**
     * Taken from the progress drawable's bounds on the first labelled draw and reused after that.
     */
    Rect rect_seek;

    private int img;
    private void getImgWH() {
    }
    public MyRecommandSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecommandSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getImgWH();
        img_width = 20;
        img_height = 20;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(mTitleTextSize);
        paint.setColor(mTitleTextColor);
        setPadding((int) Math.ceil(img_width) / 2, (int) Math.ceil(img_height) + 10, (int) Math.ceil(img_height) / 2, 0);
        // This second call replaces the first, leaving only a top padding of 30 px (20 + 10) above
        // the track.
        setPadding(0, (int) Math.ceil(img_height) + 10, 0, 0);

        textAlign = TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL;
    }

    private float textBaselineY;
    private float textCenterX;

    private float numTextWidth;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The early returns skip the label when unfocused, when the max is 0 (which also avoids
        // dividing by zero below) or when the text is empty.
        if (!hasFocus()) {
            return;
        }
        if(maxProgress == 0) return;

        if (TextUtils.isEmpty(mTitleText)) {
            return;
        }
        setTextLocation();
        if(rect_seek == null)
            rect_seek = getProgressDrawable().getBounds();


        float deltaX = 0;

        float bm_y = rect_seek.height();
        // The product and division are integers, then half the text width is subtracted to centre
        // it: width 600, progress 150, max 600 and text 80 px wide give 150 - 40 = 110.
        float text_x = rect_seek.width() * myProgress / maxProgress - numTextWidth / 2;
        // The track height is added to the baseline from setTextLocation.
        canvas.drawText(mTitleText, text_x + deltaX, textBaselineY + bm_y, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every touch so the label follows the thumb.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * 设置文字位置的中心点
     */
    private void setTextLocation() {
         // Metrics and text width are measured again on each draw because the label text changes
         // with progress.
         fm = paint.getFontMetrics();

        //获取文字宽度
         numTextWidth = paint.measureText(mTitleText);

        // Puts the baseline so the text's ascent-to-descent box is vertically centred in
        // img_height.
        float textCenterVerticalBaselineY = img_height / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        // Only exact pairs of one horizontal and one vertical flag match a case; any other value
        // leaves the previous position in place.
        switch (textAlign) {
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_BOTTOM:
                textCenterX = img_width / 2;
                textBaselineY = img_height - fm.bottom;//文字基线在y轴上的坐标

                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_TOP:
                textCenterX = img_width / 2;
                textBaselineY = -fm.ascent;//文字基线在y轴上的坐标

                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = img_width / 2;
                textBaselineY = textCenterVerticalBaselineY;//文字基线在y轴上的坐标

                break;
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM:
                textCenterX = numTextWidth / 2;
                textBaselineY = img_height - fm.bottom;//文字基线在y轴上的坐标
                break;
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP:
                textCenterX = numTextWidth / 2;
                textBaselineY = -fm.ascent;//文字基线在y轴上的坐标
                break;
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = numTextWidth / 2;
                textBaselineY = textCenterVerticalBaselineY;//文字基线在y轴上的坐标
                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM:
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = img_height - fm.bottom;//文字基线在y轴上的坐标

                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP:
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = -fm.ascent;//文字基线在y轴上的坐标

                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = textCenterVerticalBaselineY;//文字基线在y轴上的坐标

                break;
        }
    }

    Paint.FontMetrics fm;

    /**
     * Start and stop of a key-driven seek, the key counterpart to the SeekBar touch callbacks.
     */
    public interface OnKeySeekBarChangeListener {
        void onKeyStartTrackingTouch();

        void onKeyStopTrackingTouch();
    }

    private OnKeySeekBarChangeListener mOnKeySeekBarChangeListener;

    public void setmOnKeySeekBarChangeListener(OnKeySeekBarChangeListener onKeySeekBarChangeListener) {
        mOnKeySeekBarChangeListener = onKeySeekBarChangeListener;
    }

    /**
     * Sets the label and max without invalidating; myProgress is left unchanged until the next
     * update.
     */
    public void init(String mTitleText, int maxProgress) {
        this.mTitleText = mTitleText;
        this.maxProgress = maxProgress;
    }

    void onKeyChange() {
        if (mOnKeySeekBarChangeListener != null) {
            mOnKeySeekBarChangeListener.onKeyStartTrackingTouch();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Fires on every release of left or right, not once per held key; the event still goes to
        // super.
        if (mOnKeySeekBarChangeListener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            mOnKeySeekBarChangeListener.onKeyStopTrackingTouch();
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Unlike init, this also sets the label position and redraws at once.
     */
    public void update(int progress, String showText, int maxProgress){
        this.mTitleText = showText;
        myProgress = progress;
        this.maxProgress =  maxProgress;
        invalidate();
    }



}

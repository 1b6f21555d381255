/*
 * An ImageView that draws its picture normally and, when isDrawFrame(true) was the last call,
 * strokes a rectangle over it in onDraw.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Cover image that can draw a focus frame (a #CC1042 rectangle stroke) over its picture.
 */
public class RectangleView extends AppCompatImageView {

    private static final int FRAME_COLOR = 0xFFCC1042;
    /**
     * The stroke width is in pixels, not dp.
     */
    private static final float FRAME_WIDTH = 4;

    private boolean drawFrame;
    private Paint paint;

    public RectangleView(Context context) {
        this(context, null);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built once in the constructor that the others chain to, so onDraw never allocates.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(FRAME_COLOR);
        paint.setStrokeWidth(FRAME_WIDTH);
    }

    /**
     * Turns the focus frame on or off and redraws.
     */
    public void isDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
        // invalidate schedules onDraw, so the frame appears or disappears on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawFrame) {
            // The stroke is centred on the rectangle, so inset it by half its width to keep it
            // inside the view.
            float half = FRAME_WIDTH / 2;
            // In a 200 by 100 view the rectangle runs from (2, 2) to (198, 98), and the 4-pixel
            // stroke then spans 0..4 at each edge.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}

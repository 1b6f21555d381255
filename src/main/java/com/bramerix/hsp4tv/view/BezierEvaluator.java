/*
 * Cubic Bézier evaluator for a PointF animation: the animator supplies the start and end points,
 * and the constructor supplies the two control points.
 */
package com.bramerix.hsp4tv.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF pointF0, PointF pointF3) {
        float tt = 1 - fraction;
        PointF point = new PointF();
        // B(t) = (1-t)³P0 + 3(1-t)²tP1 + 3(1-t)t²P2 + t³P3. Fraction 0 returns P0 and fraction 1
        // returns P3; at 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. Each call returns a
        // new PointF.
        point.x = tt * tt * tt * pointF0.x + 3 * tt * tt * fraction * pointF1.x + 3 * tt * fraction * fraction * pointF2.x + fraction * fraction * fraction * pointF3.x;
        point.y = tt * tt * tt * pointF0.y + 3 * tt * tt * fraction * pointF1.y + 3 * tt * fraction * fraction * pointF2.y + fraction * fraction * fraction * pointF3.y;
        return point;
    }
}

/*
 * Draws the target band as an arc on the same oval as the progress, over a sweep angle centred on
 * the bottom gap, so it lines up with a ProgressDrawing track whose offset is (360 - sweepAngle) /
 * 2. The band is coloured by whether the current progress lies inside it, and two 1-degree border
 * arcs mark its ends.
 */
package com.zensavo.modrecipes.ui.widget.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The band of the weighing wheel's target: the range (a percentage of the maximum) centred on its
 * middle, edged with the border colour, in the primary colour once the progress is inside it.
 */
public class RangeDrawing {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Applied to the band paint on each draw, chosen by where the progress falls.
     */
    private int mPrimaryColor;
    private int mSecondaryColor;
    private float mMax = 100f;
    private float mSweepAngle = 360f;
    private float mRange;

    public RangeDrawing() {
        mBandPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setMax(float max) {
        mMax = max;
    }

    public void setProgressPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    public void setProgressSecondaryColor(int color) {
        mSecondaryColor = color;
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        mBandPaint.setStrokeWidth(strokeWidth);
        mBorderPaint.setStrokeWidth(strokeWidth);
    }

    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
    }

    public void setRange(float range) {
        mRange = range;
    }

    public void draw(Canvas canvas, RectF oval, float progress) {
        // Nothing is drawn without a positive max and range, which also keeps mMax from being a
        // zero divisor below.
        if (mMax <= 0 || mRange <= 0) {
            return;
        }
        // With max 100 and range 20, low is 40 and high is 60; a sweep of 300 then gives start
        // 120, bandStart 240 and bandSweep 60.
        float low = mMax / 2 - mMax * mRange / 200f;
        float high = mMax / 2 + mMax * mRange / 200f;
        float start = ProgressDrawing.BOTTOM_ANGLE + (360f - mSweepAngle) / 2;
        float bandStart = start + mSweepAngle * low / mMax;
        float bandSweep = mSweepAngle * (high - low) / mMax;
        // Both bounds count as inside.
        mBandPaint.setColor(progress >= low && progress <= high ? mPrimaryColor : mSecondaryColor);
        canvas.drawArc(oval, bandStart, bandSweep, false, mBandPaint);
        // A thin edge at each end of the band.
        canvas.drawArc(oval, bandStart - 1, 1, false, mBorderPaint);
        canvas.drawArc(oval, bandStart + bandSweep, 1, false, mBorderPaint);
    }
}

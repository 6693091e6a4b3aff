/*
 * Draws a round-capped arc track and the progress over it, both on the same oval with one stroke
 * width. The setters only store values, so draw reads max and offset as they are at that moment.
 */
package com.zensavo.modrecipes.ui.widget.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The wheels' progress arc: the whole track in the secondary colour, the progress over it in the
 * primary colour. The track starts at the bottom plus the offset and ends as far before it.
 */
public class ProgressDrawing {

    /** Canvas angles start at three o'clock; the wheels start at six. */
    static final float BOTTOM_ANGLE = 90f;

    private final Paint mPrimaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMax = 100f;
    private float mOffset;

    public ProgressDrawing() {
        for (Paint paint : new Paint[]{mPrimaryPaint, mSecondaryPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public void setMax(float max) {
        mMax = max;
    }

    public void setOffset(float offset) {
        mOffset = offset;
    }

    public void setProgressPrimaryColor(int color) {
        mPrimaryPaint.setColor(color);
    }

    public void setProgressSecondaryColor(int color) {
        mSecondaryPaint.setColor(color);
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        mPrimaryPaint.setStrokeWidth(strokeWidth);
        mSecondaryPaint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas, RectF oval, float progress) {
        // With an offset of 30 degrees the track starts at 120 and sweeps 300 degrees, leaving a
        // 60-degree gap around the bottom.
        float sweep = 360f - 2 * mOffset;
        float start = BOTTOM_ANGLE + mOffset;
        canvas.drawArc(oval, start, sweep, false, mSecondaryPaint);
        // A max of zero or less, or no progress, leaves only the track. Progress beyond max is
        // clamped, so the arc never passes the track's end; 50 of 100 over a 300-degree track
        // sweeps 150.
        if (mMax > 0 && progress > 0) {
            canvas.drawArc(oval, start, sweep * Math.min(progress, mMax) / mMax, false, mPrimaryPaint);
        }
    }
}

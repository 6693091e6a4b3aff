/*
 * Draws a cursor as two circles of one radius at the same point, one filled and one stroked, each
 * with its own paint set up through the setters before drawing.
 */
package com.zensavo.modrecipes.ui.widget.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The wheels' cursor: a filled disc with a ring around it.
 */
public class CursorDrawing {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by both circles; it stays 0 until setRadius is called.
     */
    private float mRadius;

    public CursorDrawing() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokePaint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas, float x, float y) {
        // The fill goes first so that the ring is painted over its edge.
        canvas.drawCircle(x, y, mRadius, mFillPaint);
        canvas.drawCircle(x, y, mRadius, mStrokePaint);
    }
}

/*
 * Paints one anti-aliased filled circle in a colour set beforehand; the colour stays on the paint
 * for every later draw until it is changed.
 */
package com.zensavo.modrecipes.ui.widget.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled disc, the wheels' background.
 */
public class CircleDrawing {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleDrawing() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        mPaint.setColor(color);
    }

    public void draw(Canvas canvas, float centerX, float centerY, float radius) {
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }
}

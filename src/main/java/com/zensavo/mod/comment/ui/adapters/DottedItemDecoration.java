/*
 * Draws a dashed separator under the items of a RecyclerView. The constructor fixes the line's
 * thickness and paint once. getItemOffsets reserves that thickness below each item, and onDraw
 * strokes the dash through the middle of that gap.
 */
package com.zensavo.mod.comment.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.mod.comment.R;
import com.zensavo.modchartev2.CharteUtils;

/**
 * A dotted line, in the theme's light content colour, between the items of a list.
 */
public class DottedItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;

    public DottedItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Scales one pixel by the density and rounds it, so at density 2.75 the line is 3 pixels
        // thick; the max keeps the line from rounding down to 0.
        mHeight = Math.max(1, Math.round(density));
        mPaint.setColor(CharteUtils.getColor(context, R.attr.gs_content_color_light));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mHeight);
        mPaint.setPathEffect(new DashPathEffect(new float[]{2 * density, 2 * density}, 0));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Skips the last attached child, so nothing is drawn under it even though getItemOffsets
        // reserved space there too.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom() + mHeight / 2f;
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, mPaint);
        }
    }
}

/*
 * Draws the cooking wheel's ring from a list of sections and one progress value, and converts
 * between touch points, angles and progress for the parent wheel. Size changes recompute the
 * ring's centre, radius and oval. onDraw paints each section as a full-colour arc up to the
 * progress and a faded arc after it, then the centre drawable, then reports the drawn progress to
 * the listener. The listener also learns when the ring has a real size.
 */
package com.zensavo.modrecipes.ui.widget.cookingwheel.cooking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring of the cooking wheel: its sections share the ring equally, from the bottom and
 * clockwise, and the progress (0 to 100 over the whole ring) shows each section's colour in full
 * up to it and faded past it. Angles are the canvas's: degrees from three o'clock, clockwise.
 */
public class CookingWheelSectionsView extends View {

    /**
     * Progress runs from 0 to this, and one unit is 3.6 degrees.
     */
    private static final float MAX_PROGRESS = 100f;
    private static final float FULL_CIRCLE = 360f;
    /** The wheel starts at six o'clock. */
    private static final float START_ANGLE = 90f;
    private static final float FADED_ALPHA = 0.3f;
    /**
     * Default ring width in dp, turned into pixels in the constructor.
     */
    private static final float DEFAULT_STROKE_WIDTH_DP = 24f;

    /**
     * Kept in order: with n sections, section i covers progress i * 100 / n up to (i + 1) * 100 /
     * n.
     */
    private final List<Section> mSections = new ArrayList<>();
    private final Paint mSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final PointF mCenter = new PointF();
    /**
     * Measured to the middle of the stroke, so the whole stroke stays inside the view.
     */
    private float mRadius;
    private float mProgress;
    private Drawable mDrawable;
    private CookingWheelView.CookingWheelListener mListener;
    @ColorInt
    private final int mDisabledColor;

    public CookingWheelSectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSectionPaint.setStyle(Paint.Style.STROKE);
        mSectionPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        // Used for null and disabled sections.
        mDisabledColor = ContextCompat.getColor(context, R.color.cooking_wheel_section_disabled);
    }

    /**
     * Empties the wheel: no section, no progress.
     */
    public void init() {
        mSections.clear();
        mProgress = 0;
        invalidate();
    }

    /**
     * Copies the entries but does not redraw, so callers invalidate afterwards, as setMode does.
     */
    public void setSections(List<Section> sections, int mode) {
        mSections.clear();
        mSections.addAll(sections);
    }

    public void setMode(int mode) {
        invalidate();
    }

    public void setListener(CookingWheelView.CookingWheelListener listener) {
        mListener = listener;
    }

    /**
     * The radius depends on half the stroke width, so it is recomputed.
     */
    public void setWheelStrokeWidth(float strokeWidth) {
        mSectionPaint.setStrokeWidth(strokeWidth);
        updateCanvas();
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Clamped: 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /**
     * Works out the ring's place from the view's size and redraws it; once the wheel has a size,
     * the listener is told it is ready (after the caller's own set-up, through the view's queue).
     */
    public void updateCanvas() {
        // Taking half the stroke off the radius makes the arc's outer edge touch the view's
        // shorter side.
        float half = mSectionPaint.getStrokeWidth() / 2;
        mCenter.set(getWidth() / 2f, getHeight() / 2f);
        // Never negative, even when the stroke is wider than the view.
        mRadius = Math.max(0, Math.min(getWidth(), getHeight()) / 2f - half);
        mOval.set(mCenter.x - mRadius, mCenter.y - mRadius, mCenter.x + mRadius, mCenter.y + mRadius);
        invalidate();
        // Before layout the size is 0, so the listener is told only once a real size exists, and
        // again on each later call.
        if (getWidth() > 0 && getHeight() > 0) {
            post(() -> {
                if (mListener != null) {
                    mListener.widgetIsReady();
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCanvas();
    }

    /**
     * The canvas angle of the point, seen from the wheel's centre, in 0..360.
     */
    public double transformPointToAngle(PointF point) {
        // atan2 gives -180 to 180 with y growing downward, so a point straight below the centre
        // gives 90, the wheel's start.
        double angle = Math.toDegrees(Math.atan2(point.y - mCenter.y, point.x - mCenter.x));
        // Negative angles wrap: -90, straight up, becomes 270.
        return angle < 0 ? angle + FULL_CIRCLE : angle;
    }

    /**
     * Degrees from the wheel's start to progress: 180 degrees is 50.
     */
    public float convertDegToProgress(double degrees) {
        return (float) (degrees * MAX_PROGRESS / FULL_CIRCLE);
    }

    /**
     * Returns the plain canvas angle, with START_ANGLE not taken off.
     */
    public double getAngleWithProgressPoint(PointF point) {
        return transformPointToAngle(point);
    }

    public PointF getProgressPoint() {
        return getProgressPointWithValue(mProgress);
    }

    public PointF getProgressPointWithValue(float value) {
        // Progress 0 maps to 90 degrees, the bottom, and 25 maps to 180, the left side, going
        // clockwise on screen.
        double angle = Math.toRadians(START_ANGLE + value * FULL_CIRCLE / MAX_PROGRESS);
        return new PointF((float) (mCenter.x + mRadius * Math.cos(angle)), (float) (mCenter.y + mRadius * Math.sin(angle)));
    }

    /**
     * The section the progress is in (the last one at 100), null on a wheel without sections.
     */
    public Section getCurrentSection() {
        if (mSections.isEmpty()) {
            return null;
        }
        // With 4 sections, progress 60 gives 60 * 4 / 100 = 2, the third section; 100 gives 4,
        // capped to 3.
        int index = (int) (mProgress * mSections.size() / MAX_PROGRESS);
        return mSections.get(Math.min(index, mSections.size() - 1));
    }

    @ColorInt
    public int getCurrentColor() {
        return colorOf(getCurrentSection());
    }

    @ColorInt
    private int colorOf(Section section) {
        // A disabled section, or no section at all, shows the disabled colour.
        return section == null || !section.isEnabled() ? mDisabledColor : section.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSections.size();
        // Each section gets an equal arc, so 3 sections sweep 120 degrees each.
        float sweep = count == 0 ? 0 : FULL_CIRCLE / count;
        float progressAngle = mProgress * FULL_CIRCLE / MAX_PROGRESS;
        for (int i = 0; i < count; i++) {
            int color = colorOf(mSections.get(i));
            float start = i * sweep;
            // Clamped to 0..sweep: with sweeps of 120 and progress at 150 degrees, the first arc
            // is full, the second reaches 30 and the third 0.
            float reached = Math.max(0, Math.min(sweep, progressAngle - start));
            mSectionPaint.setColor(color);
            canvas.drawArc(mOval, START_ANGLE + start, reached, false, mSectionPaint);
            // Same colour at 30% alpha: (int) (255 * 0.3) = 76.
            mSectionPaint.setColor(ColorUtils.setAlphaComponent(color, (int) (255 * FADED_ALPHA)));
            // The faded arc fills the rest, so every section is drawn over its full sweep.
            canvas.drawArc(mOval, START_ANGLE + start + reached, sweep - reached, false, mSectionPaint);
        }
        if (mDrawable != null) {
            // Half the radius each way from the centre, so the drawable is a square whose side
            // equals the radius.
            int size = (int) (mRadius / 2);
            mDrawable.setBounds((int) mCenter.x - size, (int) mCenter.y - size, (int) mCenter.x + size, (int) mCenter.y + size);
            mDrawable.draw(canvas);
        }
        if (mListener != null) {
            // Called on every draw, not only when the progress changes.
            mListener.progressDrawn(mProgress);
        }
    }
}

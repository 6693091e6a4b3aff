/*
 * Draws a circular weighing gauge: a filled background disc, a progress arc and a range arc around
 * it, a cursor dot at the current progress position, and a half-transparent white wash when the
 * view is disabled. Constructors run initAttributes before init, because init copies the theme
 * colors and the max already stored in fields into the four drawing helpers. Setters only store
 * values or forward them to the helpers, then call invalidate. onDraw then pushes the stroke
 * widths and cursor radius into the helpers, sizes the circles from the view bounds, and draws
 * background, progress, range and cursor in that order.
 */
package com.zensavo.cookeat.widget.wheel.weighing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.ui.widget.drawings.CircleDrawing;
import com.zensavo.modrecipes.ui.widget.drawings.CursorDrawing;
import com.zensavo.modrecipes.ui.widget.drawings.ProgressDrawing;
import com.zensavo.modrecipes.ui.widget.drawings.RangeDrawing;

public class WeighingProgressView extends View {

    /**
     * Ratio of the background disc radius to the progress arc radius; WeighingView repeats this
     * value to place its buttons, so the two must change together.
     */
    private static final float BACKGROUND_RADIUS_FACTOR = 0.8666667f;
    /**
     * Fraction of half the smaller view side used as the progress arc radius; a half-size of 160
     * px gives (int)(160 × 0.90625) = 145.
     */
    private static final float PROGRESS_RADIUS_FACTOR = 0.90625f;

    /* Constants */
    private static final int CIRCLE_ANGLE = 360;
    /**
     * Half-transparent white painted over the whole canvas while the view is disabled.
     */
    private static final int ALPHA_COLOR = Color.parseColor("#80FFFFFF");
    /**
     * Preferred width and height in dp, used when the parent does not impose an exact size.
     */
    private static final int MIN_SIZE = 160;
    /**
     * Upper bound for setRange, which clamps its argument to 0..100.
     */
    private static final float RANGE_MAX = 100;
    /**
     * Default gap, in degrees, that init leaves on each side of the bottom of the circle.
     */
    private static final int START_OFFSET = 40;

    private int mCursorFillColor; // gs_background_color_main
    /**
     * Current progress, kept within 0..mMax by setProgress.
     */
    private float mProgress = 0;

    /* Internal */
    private ProgressDrawing mProgressDrawing;
    private CircleDrawing mCircleDrawing;
    private CursorDrawing mCursorDrawing;
    private RangeDrawing mRangeDrawing;

    private int mMax;
    private int mMin = 0; //by default, 0
    private float mProgressStrokeWidth = 0f;
    private float mCursorStrokeWidth = 0f;
    private float mProgressIndicatorRadius = 0f;
    /**
     * -1 means not yet computed; onDraw fills both radii on its first pass and reuses them on
     * later draws.
     */
    private float mProgressRadius = -1;
    private float mBackCircleRadius = -1;
    private int mBackCircleColor;
    private int mProgressSecondaryColor;
    private int mProgressPrimaryColor;
    /**
     * Degrees left empty on each side of the bottom centre; mSweepAngle holds the rest of the
     * circle, 360 − 2 × offset.
     */
    private int mStartOffset = 0;
    private int mSweepAngle = 0;
    /**
     * Reused arc bounds; onDraw refills it as the square around the centre with side 2 ×
     * mProgressRadius.
     */
    private RectF mOval;

    public WeighingProgressView(Context context) {
        super(context);
        // initAttributes must run first, because init reads the colors and the mMax value that it
        // sets.
        initAttributes();
        init();
    }

    public WeighingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
        init();
    }

    public WeighingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired size is MIN_SIZE dp on both sides, converted to pixels.
        int desiredWidth = ImageLoaderUtils.dpToPx(MIN_SIZE);
        int desiredHeight = ImageLoaderUtils.dpToPx(MIN_SIZE);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(desiredWidth, widthSize);
            } else {
                // An UNSPECIFIED width borrows the height spec's size, and the height branch below
                // does the mirror, so an unconstrained side follows the other one.
                width = heightSize;
            }
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                if (widthMode == MeasureSpec.EXACTLY) {
                    // With an exact width, height is capped at that width to keep the gauge
                    // square; for example, EXACTLY 300 wide and AT_MOST 500 high measures 300×300.
                    height = Math.min(heightSize, width);
                } else {
                    height = Math.min(desiredHeight, heightSize);
                }
            } else {
                height = widthSize;
            }
        }

        // When neither side is constrained, both fall back to the desired size instead of
        // borrowing each other's spec size.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            height = desiredHeight;
            width = desiredWidth;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion, so an odd width such as 301 gives
        // a centre of 150.
        float middleCircleX = getWidth() / 2;
        float middleCircleY = getHeight() / 2;

        // The radius is half the smaller side, scaled by PROGRESS_RADIUS_FACTOR and truncated to
        // whole pixels; a 320×320 view gives 145, and the background disc gets 145 × 0.8666667 ≈
        // 125.7.
        if (mProgressRadius == -1) {
            float maxValue = Math.min(middleCircleX, middleCircleY);
            mProgressRadius = (int) (maxValue * PROGRESS_RADIUS_FACTOR);
        }

        if (mBackCircleRadius == -1) {
            mBackCircleRadius = mProgressRadius * BACKGROUND_RADIUS_FACTOR;
        }

        // The setters only store these values, so they are pushed into the helpers here on every
        // draw.
        mRangeDrawing.setProgressStrokeWidth(mProgressStrokeWidth);
        mProgressDrawing.setProgressStrokeWidth(mProgressStrokeWidth);
        mCursorDrawing.setRadius(mProgressIndicatorRadius);
        mCursorDrawing.setStrokeWidth(mCursorStrokeWidth);

        //Draw background
        mCircleDrawing.draw(canvas, middleCircleX, middleCircleY, mBackCircleRadius);

        mOval.set(middleCircleX - mProgressRadius, middleCircleY - mProgressRadius, middleCircleX + mProgressRadius, middleCircleY + mProgressRadius);

        // The progress and range arcs share one oval; range is drawn after progress, so it paints
        // on top.
        mProgressDrawing.draw(canvas, mOval, mProgress);
        mRangeDrawing.draw(canvas, mOval, mProgress);

        // fraction of a full turn where the cursor sits
        float angleRadian = (mStartOffset / (float) CIRCLE_ANGLE) + ((mSweepAngle / (float) CIRCLE_ANGLE) * (mProgress / mMax));
        // The fraction f becomes a point using sin for x and cos for y of 2π(1 − f), so f = 0 lies
        // straight below the centre and a growing f moves clockwise: bottom, left, top, right.
        // With offset 40, sweep 280 and progress 50 of 100, f = 40/360 + 280/360 × 0.5 = 0.5,
        // which puts the cursor at the top, (cx, cy − r).
        float xCoordinate = (float) (middleCircleX + (mProgressRadius * Math.sin(2 * Math.PI * (1.0 - angleRadian))));
        float yCoordinate = (float) (middleCircleY + (mProgressRadius * Math.cos(2 * Math.PI * (1.0 - angleRadian))));
        mCursorDrawing.draw(canvas, xCoordinate, yCoordinate);

        // The disabled wash is drawn last, so it also covers the cursor.
        if (!isEnabled()) {
            canvas.drawColor(ALPHA_COLOR);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so that the disabled wash appears or disappears.
        invalidate();
    }

    public void setStartOffset(int startOffset) {
        mStartOffset = startOffset;
        // The arc is symmetric around the bottom: an offset of 40 leaves 40° on each side and a
        // 280° sweep.
        mSweepAngle = CIRCLE_ANGLE - (2 * mStartOffset);

        mProgressDrawing.setOffset(mStartOffset);
        mRangeDrawing.setSweepAngle(mSweepAngle);
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Negative values become 0 and values above mMax become mMax; mMin plays no part here.
        progress = progress < 0 ? 0 : progress;
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    public void setRange(float range) {
        range = Math.max(0, Math.min(range, RANGE_MAX));
        mRangeDrawing.setRange(range);
        invalidate();
    }

    public void setMax(int mMax) {
        // A max below mMin is raised to mMin.
        if (mMax < this.mMin) {
            this.mMax = this.mMin;
        } else {
            this.mMax = mMax;
        }
        // The helpers are still null while initAttributes runs from the constructor, before init
        // creates them; init then passes mMax to them itself.
        if (mRangeDrawing != null) {
            mRangeDrawing.setMax(this.mMax);
        }
        if (mProgressDrawing != null) {
            mProgressDrawing.setMax(this.mMax);
        }
        invalidate();
    }

    public void setMin(int min) {
        // Clamped to 0..mMax; during initAttributes mMax is still 0, so setMin(0) stores 0.
        if (min < 0) {
            this.mMin = 0;
        } else if (min > this.mMax) {
            this.mMin = this.mMax;
        } else {
            this.mMin = min;
        }
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        this.mProgressStrokeWidth = progressStrokeWidth;
        invalidate();
    }

    public void setProgressIndicatorRadius(float progressIndicatorRadius) {
        this.mProgressIndicatorRadius = progressIndicatorRadius;
        invalidate();
    }

    public void setProgressCursorStrokeWidth(float progressCursorStrokeWidth) {
        this.mCursorStrokeWidth = progressCursorStrokeWidth;
        invalidate();
    }

    private void init() {
        mRangeDrawing = new RangeDrawing();
        // The range border reuses the cursor fill color.
        mRangeDrawing.setBorderColor(mCursorFillColor);
        mRangeDrawing.setMax(mMax);
        mRangeDrawing.setProgressPrimaryColor(mProgressPrimaryColor);
        mRangeDrawing.setProgressSecondaryColor(mProgressSecondaryColor);
        mRangeDrawing.setProgressStrokeWidth(mProgressStrokeWidth);

        mProgressDrawing = new ProgressDrawing();
        mProgressDrawing.setMax(mMax);
        mProgressDrawing.setProgressPrimaryColor(mProgressPrimaryColor);
        mProgressDrawing.setProgressSecondaryColor(mProgressSecondaryColor);
        mProgressDrawing.setProgressStrokeWidth(mProgressStrokeWidth);

        mCircleDrawing = new CircleDrawing();
        mCircleDrawing.setFillColor(mBackCircleColor);

        mCursorDrawing = new CursorDrawing();
        mCursorDrawing.setFillColor(mCursorFillColor);
        mCursorDrawing.setStrokeColor(mProgressPrimaryColor);
        mCursorDrawing.setRadius(mProgressIndicatorRadius);
        mCursorDrawing.setStrokeWidth(mCursorStrokeWidth);
        mOval = new RectF();

        // Applies the default 40° gap and 280° sweep and pushes them into the helpers;
        // WeighingView may replace the offset later from its onLayout.
        setStartOffset(START_OFFSET);
    }

    private void initAttributes() {
        mBackCircleColor = CharteUtils.getColor(getContext(), R.attr.gs_background_color_complementary);
        mProgressSecondaryColor = CharteUtils.getColor(getContext(), R.attr.gs_content_color_medium);
        mProgressPrimaryColor = CharteUtils.getColor(getContext(), R.attr.gs_accent_color_main);
        mCursorFillColor = CharteUtils.getColor(getContext(), R.attr.gs_background_color_main);

        // setMin runs before setMax, so setMax's floor check sees mMin = 0.
        setMin(0);
        setMax(100);
    }

}

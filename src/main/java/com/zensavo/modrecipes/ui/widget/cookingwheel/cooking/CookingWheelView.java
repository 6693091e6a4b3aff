/*
 * Hosts an inner sections view and a fixed pool of six pin anchors, and drives both through a
 * seven-state mode machine. In the editing-current mode, a finger on the inner view is turned into
 * an angle and then a progress value. The progress is snapped to the selection step and animated,
 * and each animation frame moves, rotates and recolours the current anchor. Validating fixes the
 * current anchor at the integer progress with a lightened colour. In the on-air-current mode,
 * every progress change checks which anchor has been passed and reports it to the listener.
 * initWithParameters builds the anchor pool and current anchor, so it must run before any method
 * that uses anchors.
 */
package com.zensavo.modrecipes.ui.widget.cookingwheel.cooking;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.core.graphics.ColorUtils;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CookingWheelView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * The annotation only checks mode values in source; at runtime setMode's default branch
     * handles any other int by enabling the inner view.
     */
    @IntDef({COOKING_MODE_EDITING_DISABLED, COOKING_MODE_EDITING_INITIALIZE, COOKING_MODE_EDITING_CURRENT, COOKING_MODE_EDITING_FULL, COOKING_MODE_ON_AIR_INITIALIZE, COOKING_MODE_ON_AIR_CURRENT, COOKING_MODE_ON_AIR_END})
    @Retention(RetentionPolicy.SOURCE)
    @interface CookingWheelMode {
    }

    /**
     * getDimension returns pixels, so this default is 200 px when the stroke-width attribute
     * cannot be resolved.
     */
    private static final float DEFAULT_WHEEL_STROKE_WIDTH = 200;
    /**
     * Size of the anchor pool; the inflated layout must contain frame layouts whose ids are the
     * prefix followed by 0 through 5.
     */
    private static final int MAX_ANCHORS = 6;
    private static final float MIDDLE = 2f;
    /**
     * With 3 reversing repeats the fade runs four one-second passes, 1 to 0.1, back to 1, to 0.1,
     * and back to 1, so the pin ends fully opaque after 4 s.
     */
    private static final int FADE_ANIMATION_DURATION = 1000;
    private static final int FADE_ANIMATION_COUNT = 3;
    private static final float FADE_ANIMATION_ALPHA_END = 0.1f;
    private static final int PROGRESS_VALUE_ANIMATOR_DURATION = 200;
    /**
     * Together these add 50/255 (about 0.196) to the lightness entry, index 2 of the [hue,
     * saturation, lightness] array.
     */
    private static final float LIGHTNESS_FACTOR_MAX = 255f;
    private static final float LIGHTNESS_FACTOR = 50f;
    private static final int LIGHTNESS_INDEX = 2;
    public static final int COOKING_MODE_EDITING_DISABLED = 0;
    public static final int COOKING_MODE_EDITING_INITIALIZE = 1;
    public static final int COOKING_MODE_EDITING_CURRENT = 2;
    public static final int COOKING_MODE_EDITING_FULL = 3;
    public static final int COOKING_MODE_ON_AIR_INITIALIZE = 4;
    public static final int COOKING_MODE_ON_AIR_CURRENT = 5;
    public static final int COOKING_MODE_ON_AIR_END = 6;
    @CookingWheelMode
    private int mMode;
    /**
     * Touch progress is accepted only when it is a multiple of this step, so it must be non-zero
     * or the modulo in updateProgress throws ArithmeticException.
     */
    private int mSelectionStep;
    /**
     * Set on DOWN or MOVE in the editing-current mode and cleared on any UP.
     */
    private boolean mIsWidgetBeingTouched;
    private int mAnchorWidth;
    private int mAnchorHeight;
    /**
     * Visibility marks which slots are in use, and a value of 0 means the anchor has no position.
     */
    private Anchor[] mAnchors;
    /**
     * The anchor that progress updates move and that validation, colouring and removal target.
     */
    private Anchor mCurrentAnchor;
    /**
     * Last point taken from the inner view; createRotateAnimation reads it, so an updateAnchor
     * call must have set it first.
     */
    private PointF mProgressPoint;
    /**
     * Value of the last anchor reported as reached, kept so the same anchor is not reported again
     * on later progress changes.
     */
    private float mCurrentAnchorProgress;
    /**
     * Start angle for the next rotation, so each rotation continues from the pin's last
     * orientation.
     */
    private float mPreviousAngle;
    private int mCurrentColor;
    private ValueAnimator mProgressValueAnimator;
    private CookingWheelListener mListener;


    /// Views ///
    private CookingWheelSectionsView mCookingWheelSectionsView;


    public interface CookingWheelListener {

        void widgetIsReady();

        /**
         * Sent at the end of every setMode call.
         */
        void modeHasChanged(int newMode);

        /**
         * Sent only from detectAnchorReached, that is, in the on-air-current mode.
         */
        void anchorProgressReached(int position, Anchor anchor);

        /**
         * Sent when a finger lifts from the inner view while a listener is set.
         */
        void progressDrawn(float selectionStep);

        /**
         * Receives the inner view's current section after each position update driven by the
         * current progress.
         */
        void getCurrentSection(Section currentSection);
    }

    /**
     * Read from the current anchor's layout params in initWithParameters; the pivot and
     * vertical-offset maths treats these as pixel sizes.
     */
    public int getAnchorWidth() {
        return mAnchorWidth;
    }

    public int getAnchorHeight() {
        return mAnchorHeight;
    }

    public CookingWheelView(Context context) {
        super(context);
        initView();
    }

    public CookingWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initXmlAttrs(context, attrs);
    }

    public CookingWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initXmlAttrs(context, attrs);
    }

    private static Animation createFadeAnimation() {
        Animation fadeAnimation = new AlphaAnimation(1, FADE_ANIMATION_ALPHA_END);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(FADE_ANIMATION_DURATION);
        fadeAnimation.setRepeatCount(FADE_ANIMATION_COUNT);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        return fadeAnimation;
    }

    /**
     * Indexes of 6 or more are clamped to 5. Every slot is rebuilt with value 0 and the empty pin.
     * Ids resolve to fl_anchor_onair_0…5 in the on-air-initialize mode and to fl_anchor0…5
     * otherwise. setMode runs last, so its mode handler sees the new anchors.
     */
    public void initWithParameters(List<Section> sections, int selectionStep, int indexAnchorNumber, @CookingWheelMode int mode) {
        if (indexAnchorNumber >= MAX_ANCHORS) {
            indexAnchorNumber = MAX_ANCHORS - 1;
        }
        mCookingWheelSectionsView.setSections(sections, mode);
        mSelectionStep = selectionStep;
        mAnchors = new Anchor[MAX_ANCHORS];

        String idPrefix = "fl_anchor";
        if (mode == COOKING_MODE_ON_AIR_INITIALIZE) {
            idPrefix = "fl_anchor_onair_";
        }

        for (int i = 0; i < MAX_ANCHORS; i++) {
            String anchorId = idPrefix + i;
            Resources resources = getResources();
            int resourceId = resources.getIdentifier(anchorId, "id", getContext().getPackageName());
            FrameLayout frameLayout = (FrameLayout) findViewById(resourceId);
            mAnchors[i] = new Anchor(0, frameLayout, R.drawable.ic_pin_front_empty, "");
        }
        mCurrentAnchor = mAnchors[indexAnchorNumber];
        mCurrentAnchorProgress = 0;
        mAnchorWidth = mCurrentAnchor.getFrameLayout().getLayoutParams().width;
        mAnchorHeight = mCurrentAnchor.getFrameLayout().getLayoutParams().height;
        mCookingWheelSectionsView.updateCanvas();
        setMode(mode);
    }

    /**
     * Resets the inner view before rebuilding, whereas initWithParameters alone keeps the inner
     * view's existing state.
     */
    public void InitAndResetParameters(List<Section> sections, int selectionStep, int indexAnchorNumber, @CookingWheelMode int mode) {
        mCookingWheelSectionsView.init();
        initWithParameters(sections, selectionStep, indexAnchorNumber, mode);
    }

    /**
     * The same listener is handed to the inner view, so it receives callbacks from both views.
     */
    public void setListener(CookingWheelListener listener) {
        mListener = listener;
        mCookingWheelSectionsView.setListener(mListener);
    }

    /**
     * Rotates from the previous angle to the angle of the stored progress point; it does not move
     * the pin.
     */
    public void displayCurrentAnchor() {
        mCurrentAnchor.display();
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(createRotateAnimation());
        mCurrentAnchor.startAnimation(animationSet);
    }

    /**
     * Takes the first hidden slot and does nothing when all six are visible. Progress goes to 0
     * first, so animateAnchor places the pin at the zero point.
     */
    public void addAnchor() {
        int index = getNextAvailableAnchorIndex();
        if (index < MAX_ANCHORS) {
            mCurrentAnchor = mAnchors[index];
            mCurrentAnchor.display();
            mCurrentAnchor.changeAnchorImage(R.drawable.ic_pin_front_empty);
            mCurrentAnchor.setValue(0);
            setProgress(0);
            animateAnchor();
        }

    }

    /**
     * The pin is placed at the point for valueAnchor and the wheel's progress is left alone. With
     * applyCustomAnchor the colour is used as given; otherwise it is lightened and also stored as
     * the current colour.
     */
    public void addAnchorWithValueAndColor(final float valueAnchor, String name, @ColorInt int colorCustomAnchor, final boolean applyCustomAnchor) {
        int index = getNextAvailableAnchorIndex();
        if (index < MAX_ANCHORS) {
            mCurrentAnchor = mAnchors[index];
            mCurrentAnchor.display();
            mCurrentAnchor.changeAnchorImage(R.drawable.ic_pin_front);
            mCurrentAnchor.setValue(valueAnchor);
            mCurrentAnchor.setName(name);

            if (applyCustomAnchor) {
                mCurrentAnchor.colorAnchor(colorCustomAnchor);
            } else {
                colorValidatedAnchorWithColor(colorCustomAnchor);
            }
            animateAnchor(valueAnchor);
        }

    }

    /**
     * True as soon as any slot is visible, including the current anchor.
     */
    public Boolean isAnchorsAlreadySet() {
        for (int i = 0; i < mAnchors.length; i++) {
            if (mAnchors[i].isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by exact float equality and hides only the first visible match. It does nothing when
     * no slot matches and leaves progress and the current anchor unchanged.
     */
    public void removeAnchorWithValue(float progress) {
        int index = 0;
        for (; index < mAnchors.length; index++) {
            if ((mAnchors[index].isVisible()) && (mAnchors[index].getValue() == progress)) {
                break;
            }
        }
        if (index >= mAnchors.length) {
            return;
        }
        mAnchors[index].hide();
        mAnchors[index].setValue(0);
    }

    /**
     * The index counts only visible anchors other than the current one. Example: slot 0 visible,
     * slot 1 current, slot 2 visible and index 1 gives slot 2. When there are too few matches, the
     * slot at position count (the number of matches) is hidden instead.
     */
    public void removeAnchorWithIndex(int index) {
        int count = 0;
        int anchorIndex = 0;
        for (; anchorIndex < mAnchors.length; anchorIndex++) {
            if ((mAnchors[anchorIndex].isVisible()) && (mAnchors[anchorIndex] != mCurrentAnchor)) {
                if (count == index) {
                    break;
                }
                count++;
            }
        }
        if (anchorIndex >= mAnchors.length) {
            anchorIndex = count;
        }
        mAnchors[anchorIndex].hide();
        mAnchors[anchorIndex].setValue(0);
        setProgress(0);
    }

    /**
     * Anchor-reached checks happen only in the on-air-current mode.
     */
    public void setProgress(float progress) {
        mCookingWheelSectionsView.setProgress(progress);
        if (mMode == COOKING_MODE_ON_AIR_CURRENT) {
            detectAnchorReached(progress);
        }

    }

    /**
     * One animator is reused. end() jumps any running animation to its end value, firing a last
     * update, before it is retargeted from the inner view's present progress. Each frame sets the
     * progress and moves and rotates the current anchor over 200 ms.
     */
    public void setProgress(final float progress, boolean animated) {
        if (!animated) {
            setProgress(progress);
        } else {
            if (mProgressValueAnimator != null) {
                mProgressValueAnimator.end();
                mProgressValueAnimator.setFloatValues(mCookingWheelSectionsView.getProgress(), progress);
            } else {
                mProgressValueAnimator = ValueAnimator.ofFloat(mCookingWheelSectionsView.getProgress(), progress);
                mProgressValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mProgressValueAnimator.addUpdateListener(animation -> {
                    setProgress((float) animation.getAnimatedValue());
                    animateAnchor();
                });
                mProgressValueAnimator.setDuration(PROGRESS_VALUE_ANIMATOR_DURATION);
            }
            mProgressValueAnimator.start();
        }

    }

    /**
     * @return the validated progress
     */
    public int validateAnchor() {
        // The cast truncates, so a progress of 37.8 is stored and returned as 37.
        int progress = (int) mCookingWheelSectionsView.getProgress();
        mCurrentAnchor.display();
        mCurrentAnchor.changeAnchorImage(R.drawable.ic_pin_front);
        mCurrentAnchor.setValue(progress);
        animateAnchor();
        colorValidatedAnchor();
        return progress;
    }

    public boolean isCurrentAnchorValid() {
        // Zero means the user has not moved from the start.
        return mCookingWheelSectionsView.getProgress() > 0;
    }

    @ColorInt
    public int getCurrentColor() {
        return mCurrentColor;
    }

    @CookingWheelMode
    public int getMode() {
        return mMode;
    }

    /**
     * The mode reaches the inner view before the handler runs, because the handlers read and
     * change that view.
     */
    public void setMode(@CookingWheelMode int mode) {
        mMode = mode;
        mCookingWheelSectionsView.setMode(mMode);
        switch (mode) {
            case COOKING_MODE_EDITING_DISABLED:
                modeEditingDisabled();
                break;
            case COOKING_MODE_EDITING_INITIALIZE:
                modeEditingInitialize();
                break;
            case COOKING_MODE_EDITING_CURRENT:
                modeEditingCurrent();
                break;
            case COOKING_MODE_EDITING_FULL:
                mCookingWheelSectionsView.setEnabled(true);
                break;
            case COOKING_MODE_ON_AIR_INITIALIZE:
                modeOnAirInitialize();
                break;
            case COOKING_MODE_ON_AIR_CURRENT:
                modeOnAirCurrent();
                break;
            case COOKING_MODE_ON_AIR_END:
                modeOnAirEnd();
                break;
            default:
                mCookingWheelSectionsView.setEnabled(true);
                break;
        }
        // mMode is read after the handler, which may switch modes. Setting editing-initialize
        // calls setMode(editing-current), so the listener gets modeHasChanged(2) twice and never
        // 1.
        if (mListener != null) {
            mListener.modeHasChanged(mMode);
        }
    }

    @Override
    public void onClick(View view) {
        // A click on the container starts editing only from the disabled mode.
        if (mMode == COOKING_MODE_EDITING_DISABLED) {
            setMode(COOKING_MODE_EDITING_INITIALIZE);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!isClickable()) {
            return false;
        }

        if (mListener == null) {
            return super.onTouchEvent(event);
        }

        if ((mMode == COOKING_MODE_EDITING_CURRENT) && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            updateProgress(event);
            mIsWidgetBeingTouched = true;
            return super.onTouchEvent(event);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mIsWidgetBeingTouched = false;
            mListener.progressDrawn(mCookingWheelSectionsView.getProgress());
        }
        return false;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mCookingWheelSectionsView.setClickable(clickable);
    }

    public boolean isWidgetBeingTouched() {
        return mIsWidgetBeingTouched;
    }

    /**
     * Only visibility changes and stored values remain, so detectAnchorReached, which checks
     * values and not visibility, still sees hidden anchors.
     */
    public void hideAnchors() {
        for (int i = 0; i < MAX_ANCHORS; i++) {
            if (mAnchors[i] != null) {
                mAnchors[i].hide();
            }
        }
    }

    /**
     * Scans from the highest slot, so it picks the highest-index passed slot, not the largest
     * value. Example: slot 0 at 10, slot 1 at 30, progress 35 reports slot 1; progress 36 reports
     * nothing.
     */
    private void detectAnchorReached(float progress) {
        boolean isReached = false;
        int index = 0;
        // Only the last passed anchor is considered; it counts as reached once.
        for (int i = mAnchors.length - 1; i >= 0; i--) {
            if ((mAnchors[i].getValue() > 0) && (progress >= mAnchors[i].getValue())) {
                if (mCurrentAnchorProgress != mAnchors[i].getValue()) {
                    mCurrentAnchorProgress = mAnchors[i].getValue();
                    index = i;
                    isReached = true;
                }
                break;
            }
        }
        if (isReached) {
            mCurrentAnchor = mAnchors[index];
            // colorAnchor tints the pin and setColor then records the same colour on the anchor.
            colorAnchor();
            mCurrentColor = mCookingWheelSectionsView.getCurrentColor();
            mCurrentAnchor.setColor(mCurrentColor);
            if (mListener != null) {
                mListener.anchorProgressReached(index, mCurrentAnchor);
            }
        }
    }

    /**
     * Returns the array length (6) when every slot is visible, which callers test against
     * MAX_ANCHORS.
     */
    private int getNextAvailableAnchorIndex() {
        int i = 0;
        while (i < mAnchors.length) {
            if (!mAnchors[i].isVisible())
                return i;
            i++;
        }
        return i;
    }

    /**
     * The pivot is built from the progress point and the anchor size. Example: point (100, 200)
     * and anchor 40×60 give pivot (100+30, 200−60+40) = (130, 180). Dividing by the float MIDDLE
     * avoids integer halving.
     */
    private Animation createRotateAnimation() {
        RotateAnimation animation;
        // the wheel angle is offset by a quarter turn
        double rotationAngle = mCookingWheelSectionsView.getAngleWithProgressPoint(mProgressPoint) + 90;
        float x = mProgressPoint.x + mAnchorHeight / MIDDLE;
        float y = mProgressPoint.y - mAnchorHeight + mAnchorWidth;
        animation = new RotateAnimation(mPreviousAngle, (float) rotationAngle, x, y);
        mPreviousAngle = (float) rotationAngle;
        return animation;
    }

    /**
     * Places the pin one anchor height above the point for the given value, without recolouring or
     * notifying the listener.
     */
    private void updateAnchor(float progress) {
        mProgressPoint = mCookingWheelSectionsView.getProgressPointWithValue(progress);
        mCurrentAnchor.changePosition(mProgressPoint.x, (mProgressPoint.y - mAnchorHeight));
    }

    private void updateAnchor() {
        mProgressPoint = mCookingWheelSectionsView.getProgressPoint();
        mCurrentAnchor.changePosition(mProgressPoint.x, (mProgressPoint.y - mAnchorHeight));

        // Modes 0 through 3 are the four editing constants, so on-air modes keep their colours
        // while the pin moves.
        if (mMode >= 0 && mMode <= 3) {
            colorAnchor();
        }
        if (mListener != null) {
            mListener.getCurrentSection(mCookingWheelSectionsView.getCurrentSection());
        }
    }

    private void colorAnchor() {
        mCurrentColor = mCookingWheelSectionsView.getCurrentColor();
        mCurrentAnchor.colorAnchor(mCurrentColor);
    }


    /**
     * The unlightened custom colour becomes the current colour, so getCurrentColor returns it and
     * not the shade shown on the pin.
     */
    private void colorValidatedAnchorWithColor(@ColorInt int customColor) {
        mCurrentColor = customColor;
        int color = computeLightColor();
        mCurrentAnchor.colorAnchor(color);
    }


    private void colorValidatedAnchor() {
        mCurrentColor = mCookingWheelSectionsView.getCurrentColor();

        int color = computeLightColor();
        mCurrentAnchor.colorAnchor(color);

    }

    /**
     * Example: lightness 0.5 becomes 0.696. The result is clamped to 0–1, and the alpha is
     * reapplied because HSLToColor returns an opaque colour.
     */
    @ColorInt
    private int computeLightColor() {
        float hsl[] = new float[]{0, 0, 0};
        ColorUtils.colorToHSL(mCurrentColor, hsl);
        hsl[LIGHTNESS_INDEX] += (LIGHTNESS_FACTOR / LIGHTNESS_FACTOR_MAX);

        if (hsl[LIGHTNESS_INDEX] < 0) {
            hsl[LIGHTNESS_INDEX] = 0;
        }
        if (hsl[LIGHTNESS_INDEX] > 1) {
            hsl[LIGHTNESS_INDEX] = 1;
        }
        int alpha = Color.alpha(mCurrentColor);

        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), alpha);
    }

    private void animateAnchor(float progress) {
        updateAnchor(progress);
        startAnchorAnimation();
    }

    private void animateAnchor() {
        updateAnchor();
        startAnchorAnimation();
    }

    /**
     * Rotation only; display is left to the callers.
     */
    private void startAnchorAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(createRotateAnimation());
        mCurrentAnchor.startAnimation(animationSet);
    }

    private void modeEditingDisabled() {
        mCookingWheelSectionsView.setEnabled(false);
        hideAnchors();

    }

    /**
     * Progress is reset and the pin is placed at the zero point, then rotated and faded and shown
     * when the animation ends. The switch to editing-current happens at once and does not wait for
     * the animation.
     */
    private void modeEditingInitialize() {
        mCookingWheelSectionsView.setEnabled(true);
        setProgress(0);
        updateAnchor();
        AnimationSet animationSet = new AnimationSet(false);
        Animation animation = createRotateAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mCurrentAnchor.display();

            }
        });
        animationSet.addAnimation(animation);
        animationSet.addAnimation(createFadeAnimation());
        mCurrentAnchor.startAnimation(animationSet);

        setMode(COOKING_MODE_EDITING_CURRENT);

    }

    private void modeEditingCurrent() {
        mCookingWheelSectionsView.setEnabled(true);
    }

    /**
     * Every slot is cleared, and progress is set on the inner view directly, so no anchor check
     * runs.
     */
    private void modeOnAirInitialize() {
        mCookingWheelSectionsView.setEnabled(true);
        for (int i = 0; i < MAX_ANCHORS; i++) {
            if (mAnchors[i] != null) {
                mAnchors[i].hide();
                mAnchors[i].setValue(0);
            }
        }

        mCookingWheelSectionsView.setProgress(0);
        mCurrentAnchor.changeAnchorImage(R.drawable.ic_pin_front);
    }

    private void modeOnAirCurrent() {
        mCurrentAnchor.display();
    }

    /**
     * Takes the final colour from the inner view and redraws it.
     */
    private void modeOnAirEnd() {
        colorAnchor();
        mCookingWheelSectionsView.updateCanvas();
    }

    /**
     * Runs first in every constructor, so the inner view exists before initXmlAttrs forwards the
     * stroke width to it.
     */
    private void initView() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_cooking_wheel_widget, this, true);
        mCookingWheelSectionsView = (CookingWheelSectionsView) findViewById(R.id.main_widget);
        mCookingWheelSectionsView.setOnTouchListener(this);
        setOnClickListener(this);
    }

    private void initXmlAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CookingWheelView);

        // getIndexCount covers only attributes that are actually set, and any attribute other than
        // the stroke width throws IllegalStateException.
        for (int i = 0; i < a.getIndexCount(); ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CookingWheelView_cooking_wheel_progress_stroke_width) {
                setWheelStrokeWidth(a.getDimension(attr, DEFAULT_WHEEL_STROKE_WIDTH));
            } else {
                throw new IllegalStateException();
            }
        }

        a.recycle();
    }

    public void setWheelStrokeWidth(float strokeWidth) {
        mCookingWheelSectionsView.setWheelStrokeWidth(strokeWidth);
    }

    /**
     * The touch angle is shifted a quarter turn and wrapped into 0–360 before conversion. Example:
     * with step 5, a progress of 23 is ignored and 25 is animated to.
     */
    private void updateProgress(MotionEvent event) {
        PointF touchPoint = new PointF(event.getX(), event.getY());
        double newAngle = mCookingWheelSectionsView.transformPointToAngle(touchPoint) - 90;
        if (newAngle < 0) {
            newAngle += 360f;
        }

        int progressDegree = (int) mCookingWheelSectionsView.convertDegToProgress(newAngle);

        if (progressDegree % mSelectionStep == 0) {
            setProgress(progressDegree, true);
        }

    }

    /**
     * Forwarded unchanged to the inner view.
     */
    public void setDrawable(Drawable drawable) {
        mCookingWheelSectionsView.setDrawable(drawable);
    }
}

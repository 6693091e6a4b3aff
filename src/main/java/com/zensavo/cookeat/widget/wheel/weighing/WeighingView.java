/*
 * A compound weighing widget: it inflates a layout holding a WeighingProgressView gauge, the
 * measured and target weight texts, validate, redo and connect buttons, a validated animation
 * image and a Bluetooth state row, and drives them all from one mode value. setMode stores the
 * mode and sets the button and tooltip states, then updateInfo chooses which texts, image and
 * Bluetooth row are visible. setProgress forwards to the gauge and colors the weight text by
 * whether the progress falls within the band set by setRangePercent. onLayout places the buttons
 * on the lower edge of the background circle and narrows the gauge's arc so that it stops short of
 * them. Button taps reach the single OnEventClickListener as EventClick values.
 */
package com.zensavo.cookeat.widget.wheel.weighing;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.IntDef;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.modchartev2.CharteUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

public class WeighingView extends RelativeLayout {

    /**
     * Fallbacks for the XML dimensions; the cursor radius default is half the stroke width, 15.
     */
    private static final float DEFAULT_PROGRESS_STROKE_WIDTH = 30f;
    private static final float DEFAULT_PROGRESS_CURSOR_RADIUS = DEFAULT_PROGRESS_STROKE_WIDTH / 2;
    private static final float DEFAULT_PROGRESS_CURSOR_STROKE_WIDTH = 2f;

    /**
     * These must match the factors in WeighingProgressView, because onLayout recomputes the
     * gauge's radii to place the buttons.
     */
    private static final float PROGRESS_RADIUS_FACTOR = 0.90625f;
    private static final float BACKGROUND_RADIUS_FACTOR = 0.8666667f;
    /**
     * Progress scale used for the in-range band, which is centred on half of it, 50.
     */
    private static final float PROGRESS_MAX = 100f;
    private static final int ERROR_MARGIN_DIVIDER = 2;
    private static final int MIDDLE_RANGE_DIVIDER = 2;
    /**
     * Half-transparent white laid over the tooltip while it is disabled.
     */
    private static final int ALPHA_COLOR = Color.parseColor("#80FFFFFF");
    /**
     * Length in ms of one fade half-cycle of the connecting pulse.
     */
    private static final int FADE_ANIMATION_DURATION = 1000;
    /**
     * Opacity of the weight text in every mode except in progress.
     */
    private static final float ALPHA_VALUE_DISABLE = 0.5f;
    private static final float ALPHA_VALUE_ENABLE = 1f;
    private static final int PROGRESS_VALUE_ANIMATOR_DURATION = 200;

    /**
     * Mode values accepted by setMode; the WeighingMode annotation lets lint check callers.
     */
    public static final int WEIGHING_MODE_IN_PROGRESS = 0;
    public static final int WEIGHING_MODE_VALIDATED = 1;
    public static final int WEIGHING_MODE_ALREADY_WEIGHED = 2;
    public static final int WEIGHING_MODE_ERROR = 3;
    public static final int WEIGHING_MODE_BLE_DISCONNECTED = 4;
    public static final int WEIGHING_MODE_BLE_CONNECTING = 5;

    private WeighingProgressView mWeighingProgressView;
    private TextView mTextWeight;
    private TextView mTextTargetWeight;
    private FrameLayout mLayoutButton;
    private FrameLayout mLayoutInfo;
    private FrameLayout mTooltipTargetWeight;

    // buttons layout
    private Button mBtnValidate;
    private Button mBtnRedo;
    private Button mBtnConnect;

    // validated image
    private ImageView mIvValidated;

    // ble
    private LinearLayout mLayoutBleState;
    private TextView mTvBleState;

    private Animation mAnimationFadeInOut;

    /**
     * Inclusive bounds of the in-range band, in progress units, set by setRangePercent; both stay
     * 0 until it is called, so only a progress of 0 counts as in range.
     */
    private float mProgressRangeMax;
    private float mProgressRangeMin;
    /**
     * Kept here as well as in the gauge, because onLayout needs it to compute the arc offset.
     */
    private float mProgressStrokeWidth;

    /**
     * The last mode passed to setMode; setWeightText and updateInfo read it.
     */
    private int mMode;

    /**
     * Created on the first animated setProgress and reused by later ones.
     */
    private ValueAnimator mProgressValueAnimator;

    private OnEventClickListener mOnEventClickListener;

    public interface OnEventClickListener {
        void onClick(EventClick eventClick);
    }

    public enum EventClick {
        VALIDATE_WEIGHING,
        REDO_WEIGHING,
        CONNECT;
    }

    /**
     * Source-retention annotation: it limits setMode's argument to the six mode constants for
     * compile-time checks and leaves nothing at runtime.
     */
    @IntDef({WEIGHING_MODE_IN_PROGRESS, WEIGHING_MODE_VALIDATED, WEIGHING_MODE_ALREADY_WEIGHED, WEIGHING_MODE_ERROR, WEIGHING_MODE_BLE_DISCONNECTED, WEIGHING_MODE_BLE_CONNECTING})
    @Retention(RetentionPolicy.SOURCE)
    private @interface WeighingMode {
    }

    private final View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (mOnEventClickListener == null) {
                return;
            }

            // Buttons are matched by identity against the views found in initView.
            if (v == mBtnValidate) {
                mOnEventClickListener.onClick(EventClick.VALIDATE_WEIGHING);
            } else if (v == mBtnRedo) {
                mOnEventClickListener.onClick(EventClick.REDO_WEIGHING);
            } else if (v == mBtnConnect) {
                mOnEventClickListener.onClick(EventClick.CONNECT);
            }
        }
    };

    public WeighingView(Context context) {
        super(context);
        // No AttributeSet here, so initXmlAttrs is skipped and the gauge keeps zero stroke widths
        // and a zero cursor radius.
        initView();
    }

    public WeighingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because the attribute setters forward to the gauge it looks up.
        initView();
        initXmlAttrs(context, attrs);
    }

    public WeighingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initXmlAttrs(context, attrs);
    }

    private static Animation createFadeAnimation() {
        // Alpha goes from 1 to 0.1 over one second, then reverses, with no end, which gives a
        // pulse while connecting.
        Animation animation = new AlphaAnimation(ALPHA_VALUE_ENABLE, 0.1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(FADE_ANIMATION_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    private static CharSequence applyTextSizeForWeightValue(String weightValue) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(weightValue)) {
            return weightValue;
        }

        // Zero-width lookarounds split at each switch between digit and non-digit without dropping
        // characters: "250 g" gives "250" and " g", and "1.5 kg" gives "1", ".", "5" and " kg".
        Pattern pattern = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        String[] weightValueArray = pattern.split(weightValue);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (String value : weightValueArray) {
            SpannableString spannableString = new SpannableString(value);
            // Digit runs are enlarged 1.4× and all other runs 1.1×, relative to the TextView's own
            // text size.
            if (TextUtils.isDigitsOnly(value)) {
                spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(spannableString);
        }

        return ssb;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions the children first; the button row and info block are then
        // moved to positions tied to the circle.
        super.onLayout(changed, l, t, r, b);

        //buttons layout
        int tooltipHeight = mTooltipTargetWeight.getMeasuredHeight() / 2;
        // Same radius math as the gauge's onDraw, but without the int truncation: a 320×320 gauge
        // gives 145 and ≈125.7.
        int progressSize = Math.min(mWeighingProgressView.getMeasuredWidth() / 2, mWeighingProgressView.getMeasuredHeight() / 2);
        float progressRadius = progressSize * PROGRESS_RADIUS_FACTOR;
        float bgRadius = progressRadius * BACKGROUND_RADIUS_FACTOR;

        int buttonsWidth = mLayoutButton.getMeasuredWidth();
        int buttonHeight = mLayoutButton.getMeasuredHeight();
        int buttonLeft = getMeasuredWidth() / 2 - buttonsWidth / 2;
        // The button row is centred horizontally, and its vertical middle sits at the bottom of
        // the background disc, below the centre by bgRadius plus the tooltip shift.
        int buttonTop = getMeasuredHeight() / 2 + tooltipHeight + Math.round(bgRadius) - buttonHeight / 2;
        mLayoutButton.layout(buttonLeft, buttonTop, buttonLeft + buttonsWidth, buttonTop + buttonHeight);

        //compute start offset of progress widget to avoid progress under buttons layout
        float bgRadiusWithoutButtons = bgRadius - buttonHeight / 2f;
        // angle1 is the angle from straight down to the top corner of the button row, widened by
        // one stroke width; for bgRadius 125, a 100×40 row and stroke 30, the distance is 125 − 20
        // = 105 and atan(80/105) ≈ 37°.
        float sin = (buttonsWidth / 2f + mProgressStrokeWidth + 0) / (bgRadiusWithoutButtons);
        int angle1 = (int) Math.round(Math.toDegrees(Math.atan(sin)));

        // angle2 is where the arc's outer edge, at progressRadius + stroke, reaches the height of
        // the button top: acos(105/175) ≈ 53° for a radius of 145. If the ratio exceeds 1, acos
        // gives NaN, which rounds to 0.
        float progressRadiusWidthStroke = progressRadius + mProgressStrokeWidth + 0;
        float cos = bgRadiusWithoutButtons / progressRadiusWidthStroke;
        int angle2 = (int) Math.round(Math.toDegrees(Math.acos(cos)));
        // The smaller angle wins, 37° in the example, giving a 286° sweep; this call runs on every
        // layout pass, and each call invalidates the gauge.
        mWeighingProgressView.setStartOffset(Math.min(angle1, angle2));

        //weighing info layout
        int infoWidth = mLayoutInfo.getMeasuredWidth();
        int infoHeight = mLayoutInfo.getMeasuredHeight();
        int infoLeft = (getMeasuredWidth() - infoWidth) / 2;
        // The info block is centred in the view, then moved down by half the tooltip height, like
        // the buttons.
        int infoTop = tooltipHeight + (getMeasuredHeight() - infoHeight) / 2;
        mLayoutInfo.layout(infoLeft, infoTop, infoLeft + infoWidth, infoTop + infoHeight);
    }

    public void setTargetWeightText(String targetWeightText) {
        // Null hides the text and makes the tooltip invisible while keeping its space; non-null
        // shows the text but leaves the tooltip's visibility as it was.
        if (targetWeightText == null) {
            mTextTargetWeight.setVisibility(GONE);
            mTooltipTargetWeight.setVisibility(INVISIBLE);
        } else {
            mTextTargetWeight.setVisibility(VISIBLE);
            mTextTargetWeight.setText(applyTextSizeForWeightValue(targetWeightText));
        }
    }

    public void setWeightText(String weightText) {
        // In error mode, updateInfo has already put the error message into the weight text, so
        // incoming weights must not overwrite it.
        if (mMode == WEIGHING_MODE_ERROR) {
            // do nothing, display error
            return;
        }

        mTextWeight.setText(applyTextSizeForWeightValue(weightText));
    }

    public void setProgress(float progress) {
        mWeighingProgressView.setProgress(progress);
        // The text takes the primary color inside the band and the content color outside it; with
        // a 20% range, 40..60 counts as in range, so 55 is highlighted.
        int textColorId = isInRange(progress) ? R.attr.gs_primary_color_main : R.attr.gs_content_color_main;
        mTextWeight.setTextColor(CharteUtils.getColor(getContext(), textColorId));
    }

    public void setProgress(float progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }

        // A running animation is cancelled and restarted from the gauge's current displayed value,
        // so rapid updates chain without jumping.
        if (mProgressValueAnimator != null) {
            mProgressValueAnimator.cancel();
            mProgressValueAnimator.setFloatValues(mWeighingProgressView.getProgress(), progress);
        } else {
            mProgressValueAnimator = ValueAnimator.ofFloat(mWeighingProgressView.getProgress(), progress);
            mProgressValueAnimator.setInterpolator(new LinearInterpolator());
            // Each frame goes through the plain setProgress, so the text color follows the
            // animated value.
            mProgressValueAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
            mProgressValueAnimator.setDuration(PROGRESS_VALUE_ANIMATOR_DURATION);
        }

        mProgressValueAnimator.start();
    }

    public void setRangePercent(float rangePercent) {
        mWeighingProgressView.setRange(rangePercent);
        // The band is centred on 50 and spans rangePercent: 20 gives 40..60, and 0 gives only 50.
        float middleRange = PROGRESS_MAX / MIDDLE_RANGE_DIVIDER;
        float middleMaskRange = rangePercent / MIDDLE_RANGE_DIVIDER;
        mProgressRangeMax = middleRange + middleMaskRange;
        mProgressRangeMin = middleRange - middleMaskRange;
    }

    public void setMode(@WeighingMode int mode) {
        mMode = mode;

        // Each mode chooses which button shows, validate or redo, whether that button and the
        // gauge are enabled, and the tooltip state. In progress enables everything; validated,
        // error and both Bluetooth modes show a disabled validate button; already weighed shows an
        // enabled redo button with the gauge disabled.
        switch (mode) {
            case WEIGHING_MODE_IN_PROGRESS: {
                setButtonState(true, true);
                setTooltipEnabled(true);
            }
            break;

            case WEIGHING_MODE_VALIDATED: {
                setButtonState(true, false);
                setTooltipEnabled(false);
            }
            break;

            case WEIGHING_MODE_ALREADY_WEIGHED: {
                setButtonState(false, true);
                setTooltipEnabled(false);
            }
            break;

            case WEIGHING_MODE_ERROR:
            case WEIGHING_MODE_BLE_DISCONNECTED:
            case WEIGHING_MODE_BLE_CONNECTING: {
                setButtonState(true, false);
                setTooltipEnabled(false);
            }
            break;

            // An unknown mode changes no buttons, but updateInfo still runs.
            default:
        }

        // Must follow setButtonState, which hides the connect button that the disconnected
        // Bluetooth state may show again.
        updateInfo();
    }

    public void setOnEventClickListener(OnEventClickListener onEventClickListener) {
        mOnEventClickListener = onEventClickListener;
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        // Inflates with this view as the parent and attaches the children to it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_weighing_widget, this, true);

        // layouts
        mLayoutButton = (FrameLayout) findViewById(R.id.fl_buttons);
        mLayoutInfo = (FrameLayout) findViewById(R.id.fl_weighing_info);

        mWeighingProgressView = (WeighingProgressView) findViewById(R.id.main_widget);

        mTooltipTargetWeight = (FrameLayout) findViewById(R.id.fl_tooltip_target_weight);
        mTextTargetWeight = (TextView) findViewById(R.id.tv_target_weight);
        mTextWeight = (TextView) findViewById(R.id.tv_weight);

        mBtnValidate = (Button) findViewById(R.id.bt_validation);
        mBtnValidate.setOnClickListener(mViewOnClickListener);
        mBtnRedo = (Button) findViewById(R.id.bt_redo);
        mBtnRedo.setOnClickListener(mViewOnClickListener);
        mBtnConnect = (Button) findViewById(R.id.bt_connect);
        mBtnConnect.setOnClickListener(mViewOnClickListener);

        mIvValidated = (ImageView) findViewById(R.id.iv_weighing_validated);

        mLayoutBleState = (LinearLayout) findViewById(R.id.ll_ble_state);
        mTvBleState = (TextView) findViewById(R.id.tv_ble_state);

        // Called last, because setMode touches the buttons, tooltip, texts and image found above.
        setMode(WEIGHING_MODE_IN_PROGRESS);
    }

    private void initXmlAttrs(Context context, AttributeSet attrs) {
        // Only attributes present in the XML are visited, so an absent one leaves the gauge's zero
        // default; the DEFAULT_ values serve only as getDimension fallbacks.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeighingView);

        //For each attrs, get and apply them
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.WeighingView_wv_progress_stroke_width) {
                setProgressStrokeWidth(typedArray.getDimension(attr, DEFAULT_PROGRESS_STROKE_WIDTH));
            } else if (attr == R.styleable.WeighingView_wv_progress_cursor_radius) {
                setProgressCursorRadius(typedArray.getDimension(attr, DEFAULT_PROGRESS_CURSOR_RADIUS));
            } else if (attr == R.styleable.WeighingView_wv_progress_cursor_stroke_width) {
                setProgressCursorStrokeWidth(typedArray.getDimension(attr, DEFAULT_PROGRESS_CURSOR_STROKE_WIDTH));
            }
        }

        typedArray.recycle();
    }

    private boolean isInRange(float progress) {
        // Both bounds are inclusive.
        return progress >= mProgressRangeMin && progress <= mProgressRangeMax;
    }

    private void setButtonState(boolean displayValidation, boolean mEnable) {
        // Connect is hidden here on every call; setBluetoothState shows it again afterwards when
        // disconnected.
        mBtnConnect.setVisibility(GONE);

        if (displayValidation) {
            mBtnValidate.setVisibility(VISIBLE);
            mBtnRedo.setVisibility(GONE);
            mBtnValidate.setEnabled(mEnable);
            mWeighingProgressView.setEnabled(mEnable);
        } else {
            mBtnValidate.setVisibility(GONE);
            mBtnRedo.setVisibility(VISIBLE);
            mBtnRedo.setEnabled(mEnable);
            // While the redo button is shown, the gauge is disabled whatever mEnable is.
            mWeighingProgressView.setEnabled(false);
        }
    }

    private void setTooltipEnabled(boolean enable) {
        mTooltipTargetWeight.setEnabled(enable);
        // A disabled tooltip gets the same half-white wash the gauge uses; enabling it removes the
        // wash.
        if (!enable) {
            mTooltipTargetWeight.setForeground(new ColorDrawable(ALPHA_COLOR));
        } else {
            mTooltipTargetWeight.setForeground(null);
        }
    }

    private void updateInfo() {
        // The validated image shows only in validated mode; the weight text shows in in-progress,
        // already weighed and error modes, at full opacity only while in progress.
        showImageValidated(mMode == WEIGHING_MODE_VALIDATED);
        showTextWeighing(mMode == WEIGHING_MODE_IN_PROGRESS || mMode == WEIGHING_MODE_ALREADY_WEIGHED || mMode == WEIGHING_MODE_ERROR, mMode == WEIGHING_MODE_IN_PROGRESS);

        switch (mMode) {
            case WEIGHING_MODE_IN_PROGRESS:
            case WEIGHING_MODE_VALIDATED:
            case WEIGHING_MODE_ALREADY_WEIGHED: {
                setBluetoothState(false, false);
            }
            break;

            case WEIGHING_MODE_ERROR: {
                // Error replaces the weight text with the error string, which setWeightText then
                // leaves in place.
                mTextWeight.setText(R.string.kitchenscale_weighing_error);
                setBluetoothState(false, false);
            }
            break;

            // Both Bluetooth modes show the state row, but only the disconnected mode shows the
            // connect button.
            case WEIGHING_MODE_BLE_DISCONNECTED: {
                setBluetoothState(true, false);
            }
            break;

            case WEIGHING_MODE_BLE_CONNECTING: {
                setBluetoothState(true, true);
            }
            break;

            default:
        }
    }

    private void showTextWeighing(boolean visible, boolean enable) {
        mTextWeight.setVisibility(visible ? VISIBLE : GONE);
        // Alpha is only updated when the text is shown, so hidden text keeps its last alpha.
        if (visible) {
            mTextWeight.setAlpha(enable ? ALPHA_VALUE_ENABLE : ALPHA_VALUE_DISABLE);
        }
    }

    private void showImageValidated(boolean showValidate) {
        // The image's drawable must implement Animatable, since both branches cast it to start or
        // stop it.
        if (showValidate) {
            mIvValidated.setVisibility(VISIBLE);
            ((Animatable) mIvValidated.getDrawable()).start();
        } else {
            mIvValidated.setVisibility(GONE);
            ((Animatable) mIvValidated.getDrawable()).stop();
        }
    }

    private void setBluetoothState(boolean visible, boolean connecting) {
        // Hiding the row also clears any running pulse.
        if (!visible) {
            mLayoutBleState.clearAnimation();
            mLayoutBleState.setVisibility(GONE);

            return;
        }

        int connectionStateText;
        mLayoutBleState.setVisibility(VISIBLE);
        mBtnConnect.setVisibility(connecting ? GONE : VISIBLE);

        if (connecting) {
            connectionStateText = R.string.kitchenscale_weighing_ble_connecting;
        } else {
            connectionStateText = R.string.kitchenscale_weighing_ble_disconnected;
        }
        mTvBleState.setText(connectionStateText);

        if (connecting) {
            // The pulse animation is built once and shared across calls.
            if (mAnimationFadeInOut == null) {
                mAnimationFadeInOut = createFadeAnimation();
            }

            // The animation is attached only when nothing is already attached, so repeated
            // connecting calls do not restart the pulse.
            if (mLayoutBleState.getAnimation() == null) {
                mLayoutBleState.setAnimation(mAnimationFadeInOut);
            }
            mLayoutBleState.animate();
        } else {
            mLayoutBleState.clearAnimation();
        }
    }

    private void setProgressStrokeWidth(float progressWidth) {
        // Stored locally for onLayout's arc offset and forwarded to the gauge.
        mProgressStrokeWidth = progressWidth;
        mWeighingProgressView.setProgressStrokeWidth(progressWidth);
    }

    private void setProgressCursorRadius(float cursorRadius) {
        mWeighingProgressView.setProgressIndicatorRadius(cursorRadius);
    }

    private void setProgressCursorStrokeWidth(float cursorStrokeWidth) {
        mWeighingProgressView.setProgressCursorStrokeWidth(cursorStrokeWidth);
    }
}

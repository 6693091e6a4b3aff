/*
 * A FrameLayout that inflates an icon-and-text layout once when it is built, then redraws that
 * content on each setAlert call. setAlert first picks the text colour from isRecipe. It then
 * switches on the AlertType to choose a string resource, formatted with value for some kinds, and
 * an icon. The two custom kinds instead show the caller's message and a tinted copy of the
 * caller's drawable, after checking that the drawable exists. The sticky flag only lives on the
 * enum; the widget draws sticky and non-sticky custom alerts the same way.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.ui.R;

import timber.log.Timber;

public class DashboardAlertWidget extends FrameLayout {

    /**
     * Only CUSTOM_STICKY_ALERT is built with true; every other constant reports false from
     * isStickyAlert.
     */
    public enum AlertType {

        IOT_TRANSFER_FAIL(false),

        TRANSFER_FAIL(false),

        BINARY_MISSING(false),

        BUSY(false),

        MEMORY_FULL(false),

        RECIPE_NOT_AVAILABLE(false),

        STEP_DESCRIPTION_NOT_AVAILABLE(false),

        OBSOLETE_RECIPE(false),

        OBSOLETE_PACK(false),

        LANG_INCOMPATIBLE(false),

        LANG_MISSING(false),

        ASK_STOP_RECIPE(false),

        CUSTOM_ALERT(false),

        GENERIC_ERROR(false),

        CUSTOM_STICKY_ALERT(true);

        private boolean mStickyAlert;

        AlertType(boolean stickyAlert) {
            mStickyAlert = stickyAlert;
        }

        public boolean isStickyAlert() {
            return mStickyAlert;
        }
    }

    /**
     * Both are assigned in initView, which each constructor runs, so they are set before any
     * setAlert call.
     */
    private ImageView mIvErrorIcon;
    private TextView mTvErrorDescription;

    public DashboardAlertWidget(Context context) {
        super(context);
        initView();
    }

    public DashboardAlertWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DashboardAlertWidget(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with a null root drops the XML root's layout_ attributes; addView then gives it
     * FrameLayout's default params.
     */
    private void initView() {
        View rootView = inflate(getContext(), R.layout.view_dashboard_error_widget, null);
        mTvErrorDescription = (TextView) rootView.findViewById(R.id.tv_dashboard_error_widget_description);
        mIvErrorIcon = (ImageView) rootView.findViewById(R.id.iv_dashboard_error_widget_icon);
        addView(rootView);
    }

    /**
     * type must not be null, because a switch on a null enum throws NullPointerException. value is
     * used only by the kinds whose string takes a format argument: BUSY, MEMORY_FULL,
     * OBSOLETE_RECIPE, OBSOLETE_PACK, LANG_MISSING, LANG_INCOMPATIBLE, ASK_STOP_RECIPE and
     * GENERIC_ERROR. customMessage and drawableId are read only by the two custom kinds.
     */
    public void setAlert(final AlertType type, final String value, final String customMessage,
        final @DrawableRes int drawableId, final boolean isRecipe) {
        // The colour is set before the switch, so it applies to every alert kind, including the
        // custom ones.
        if (isRecipe) {
            mTvErrorDescription.setTextColor(CharteUtils.getColor(mTvErrorDescription.getContext(), R.attr.gs_accent_color_main));
        } else {
            mTvErrorDescription.setTextColor(CharteUtils.getColor(mTvErrorDescription.getContext(), R.attr.gs_content_color_main));
        }
        switch (type) {
            case IOT_TRANSFER_FAIL:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_iot_transfer_fail_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case TRANSFER_FAIL:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_fail_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case BINARY_MISSING:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_binarytransfer_no_binary_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case BUSY:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_appliance_busy_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case MEMORY_FULL:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_appliance_memory_full_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case RECIPE_NOT_AVAILABLE:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_recipe_not_available_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case STEP_DESCRIPTION_NOT_AVAILABLE:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_step_description_not_available_android);
                // This is the only kind that uses the info icon instead of the alert icon.
                mIvErrorIcon.setImageResource(R.drawable.ic_infos);
                break;

            case OBSOLETE_RECIPE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_obsolete_recipe_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case OBSOLETE_PACK:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_obsolete_library_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case LANG_MISSING:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_missing_language_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case LANG_INCOMPATIBLE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_incompatible_language_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case ASK_STOP_RECIPE:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_recipe_stopped_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case GENERIC_ERROR:
                mTvErrorDescription.setText(mTvErrorDescription.getContext().getString(R.string.recipes_dashboardcontainer_error_defect_android, value));
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;

            case CUSTOM_ALERT:
            case CUSTOM_STICKY_ALERT:
                // A null or empty message leaves the text from the previous call in place. For
                // example, a CUSTOM_ALERT with "" after a BUSY alert still shows the busy text.
                if (!TextUtils.isEmpty(customMessage)) {
                    mTvErrorDescription.setText(customMessage);
                }
                try {
                    // Throws if the icon resource does not exist
                    getResources().getResourceName(drawableId);
                    // The icon tint uses the same colour attribute as the text, so icon and text
                    // match for recipe and non-recipe alerts.
                    if (isRecipe) {
                        mIvErrorIcon.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), drawableId, R.attr.gs_accent_color_main));
                    } else {
                        mIvErrorIcon.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), drawableId, R.attr.gs_content_color_main));
                    }
                } catch (Resources.NotFoundException e) {
                    // If the drawable id is unknown, only this log line is written; the icon from
                    // the previous call stays shown.
                    Timber.e("%s # error icon res does not exist", DashboardAlertWidget.class.getSimpleName());
                }
                break;

            // Every current AlertType constant has its own case, so this fallback only applies to
            // a constant added without one.
            default:
                mTvErrorDescription.setText(R.string.recipes_dashboardcontainer_error_default_android);
                mIvErrorIcon.setImageResource(R.drawable.ic_alerte);
                break;
        }
    }
}

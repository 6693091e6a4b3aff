/*
 * Fills the dashboard's specific widget area for the current recipe step. Cooking steps get a
 * title and a duration row, and preparation, rest and weighing steps get an icon and a
 * description. Remaining time reaches this container as sticky TimerEvents on the main thread,
 * filtered by addon id and cached in mLastDuration, so every updateView can redraw it. Event
 * registration follows onResume and onPause. The views are assigned in onCreateView, so that must
 * run before updateView touches them.
 */
package com.zensavo.cookeat.addons.cookingconnect.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CopDashboardContainer extends AbsDashboardContainer {

    /**
     * Last timer value in milliseconds received for this addon. It stays 0 until an event arrives.
     */
    private long mLastDuration = 0;

    private TextView mTvProgramTimeValue;
    private TextView mTvProgramTimeStatus;
    private TextView mTvProgramTitle;
    private View mLlTime;
    private ImageView mIvProgramIcon;
    private TextView mTvProgramDescription;

    CopDashboardContainer(long addonId, long recipeHolderId, AddonManager addonManager) {
        super(addonId, recipeHolderId, addonManager);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // EventBus throws if an already registered subscriber is registered again, hence the
        // check. Registering a sticky subscriber delivers the last posted TimerEvent right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Released at each pause; the next onResume registers again and gets the last sticky
        // timer event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        ViewGroup vgContainer = mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        // Inflates the cop layout directly into the shared container.
        View.inflate(context, R.layout.content_cop_specific_view, vgContainer);

        setSpecificDashboardView(vgContainer);

        mTvProgramTitle = mView.findViewById(R.id.tv_appliance_operations_cop_program_title);
        mLlTime = mView.findViewById(R.id.cl_appliance_operations_cop_program_time);
        mIvProgramIcon = mView.findViewById(R.id.iv_appliance_operations_cop_program_icon);
        mTvProgramTimeValue = mView.findViewById(R.id.tv_appliance_operations_cop_program_time_value);
        mTvProgramTimeStatus = mView.findViewById(R.id.tv_appliance_operations_cop_program_time_status);
        mTvProgramDescription = mView.findViewById(R.id.tv_appliance_operations_cop_program_description);

        return mView;
    }

    @Override
    protected void updateView() {
        // The cast assumes this addon's recipe holder is a CopRecipeHolder.
        CopRecipeHolder recipeHolder = (CopRecipeHolder) mAddonManager.getAddonForId(getAddonId()).getRecipeHolder();
        RecipesRecipe recipe = recipeHolder.getRecipe();

        super.updateView();

        // Any state other than NONE, or a recipe with no steps, leaves the step views as they are
        // and also skips the timer text.
        if (mState != STATE.NONE
                || recipe == null || recipe.getSteps() == null
                || recipe.getSteps().isEmpty()) {
            return;
        }

        int currentStepIndex = recipeHolder.getStepIndex();
        // A negative index means there is no current step, so only the timer text is refreshed.
        if (currentStepIndex >= 0) {
            RecipesStep subStep = recipe.getSteps().get(currentStepIndex);
            // A null step type passes null here, which matches neither UNKNOWN nor COOKING, so the
            // time row is hidden.
            setTimeLabel(subStep.getType() == null ? null : subStep.getType().getKnownType());

            if (subStep.getType() == null) {
                setStepNotAvailableError();
            } else {
                setTitleText(subStep.getType().getKnownType(), subStep.getType().getName());
                setStepIcon(subStep.getType().getKnownType());
            }
        }
        // Redraws the cached value, so a view rebuilt after a pause shows the last known time.
        updateTimerText(mLastDuration);
    }

    private void setTitleText(RecipesStepType.KnownType type, String stepName) {
        // Only COOKING shows the step name; every other type hides the title.
        switch (type) {
            case COOKING:
                mTvProgramTitle.setText(stepName);
                mTvProgramTitle.setVisibility(View.VISIBLE);
                break;

            case PREPARATION:
            case REST:
            case WEIGHING:
            default:
                mTvProgramTitle.setVisibility(View.GONE);
                break;
        }
    }

    private void setStepIcon(RecipesStepType.KnownType type) {
        // Both views are reset first so that a previous step's description or hidden icon does not
        // carry over.
        mTvProgramDescription.setVisibility(View.GONE);
        mIvProgramIcon.setVisibility(View.VISIBLE);

        switch (type) {
            case PREPARATION:
            case REST:
                // The description is formatted with the appliance category name.
                mTvProgramDescription.setText(String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description), getApplianceCategoryName()));
                mTvProgramDescription.setVisibility(View.VISIBLE);
                mIvProgramIcon.setImageDrawable(CharteUtils.getTintedDrawable(mView.getContext(), R.drawable.ic_preparation, R.attr.gs_content_color_main));
                break;

            case WEIGHING:
                mTvProgramDescription.setText(R.string.common_dashboardcontainer_weighing_step_description);
                mTvProgramDescription.setVisibility(View.VISIBLE);
                mIvProgramIcon.setImageDrawable(CharteUtils.getTintedDrawable(mView.getContext(), R.drawable.ic_weight, R.attr.gs_content_color_main));
                break;

            case COOKING:
            default:
                // The icon hidden here is shown again at the start of this method for a later
                // step.
                mIvProgramIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void setTimeLabel(RecipesStepType.KnownType type) {
        // Only COOKING shows the time row, with the duration label; UNKNOWN and every other type
        // hide it.
        if (type == RecipesStepType.KnownType.UNKNOWN) {
            mLlTime.setVisibility(View.GONE);
        } else if (type == RecipesStepType.KnownType.COOKING) {
            mTvProgramTimeStatus.setText(R.string.common_dashboardcontainer_duration_label);
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            mLlTime.setVisibility(View.GONE);
        }
    }

    /*
    * EventBus
    * */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // Sticky events from other addons are ignored.
        if (event.mAddonId == getAddonId()) {
            mLastDuration = event.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // A sticky event can arrive at registration before onCreateView has assigned the view. The
        // value is still cached in mLastDuration and drawn later.
        if (mTvProgramTimeValue != null) {
            mTvProgramTimeValue.setText(Utils.formatDuration(milliseconds));
        }
    }
}

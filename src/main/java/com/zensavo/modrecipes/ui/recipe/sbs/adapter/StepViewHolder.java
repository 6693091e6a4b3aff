/*
 * Binds one step of a step-by-step recipe into a RecyclerView card: step counter, instructions,
 * ingredients, wares, images, appliance information and the action buttons. bindData fills every
 * part of the card and hands the step a reference to this holder. refreshData re-applies only the
 * parts that depend on state: the main button, the activation look, the strikethrough and the
 * cooking-preferences button. Click lambdas read mOnClickListener and mIndex when the click
 * happens, so bindData must run before any click is handled. A step is active when its own index
 * equals the index of the step in progress, and addon lookups through AddonManager supply
 * connectivity, domain images, appliance text and weighing-button visibility.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.extension.GSDomainKt;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailPlayButtonActionPicker;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StepViewHolder extends RecyclerView.ViewHolder {
    /**
     * Placed between items joined by formatItems.
     */
    private static final String TEXT_SEPARATOR = " - ";
    /**
     * Elevation for the active card only; 6dp is converted to pixels once, when the class loads.
     */
    public static final int CARD_ELEVATION_PX = ImageLoaderUtils.dpToPx(6F);

    @NonNull private final AppCompatTextView mStepIndicator;
    @NonNull private final AppCompatTextView mInstructions;
    @NonNull private final AppCompatTextView mIngredients;
    @NonNull private final RelativeLayout mInApplianceInformationLayout;
    @NonNull private final RelativeLayout mIngredientsLayout;
    @NonNull private final RelativeLayout mWareLayout;
    @NonNull private final AppCompatTextView mWares;
    @NonNull private final AppCompatTextView mApplianceInformation;
    @NonNull private final AppCompatImageView mApplianceInformationImage;
    @NonNull private final AppCompatImageView mStepImage;
    @NonNull private final AppCompatImageView mApplianceImage;
    @NonNull private final LinearLayoutCompat mProgressLayout;
    @NonNull private final TextView mTvProgressDescription;
    @NonNull private final Button mStepButton;
    @NonNull private final CardView mCardView;
    @NonNull private final RecipeDetailResourcePicker mRecipeDetailResourcePicker;
    @NonNull private final RecipeDetailPlayButtonActionPicker mRecipeDetailFirstStepButtonActionPicker;

    private Button mTimerButton;
    private Button mAlarmButton;
    private Button mCookingPreferencesButton;
    @NonNull private final ImageButton mWeighingButton;

    private Context mContext;
    private StepsAdapter.StepsOnClickListener mOnClickListener;
    /**
     * Zero-based position of this step, read by the click lambdas and compared in isStepActivated.
     */
    private int mIndex;
    /**
     * Index of the step in progress; a negative value makes refreshProgressDescription show the
     * not-started text.
     */
    private int mCurrentStepInProgress;
    private GSDomainService mDomainService;
    private AddonManager mAddonManager;
    /**
     * When false, the finish, next and redo states hide the main button instead of showing it.
     */
    private boolean mAllowUserControlFromApp;

    public StepViewHolder(@NonNull final Context context, @NonNull final View itemView,
                          @NonNull final RecipeDetailResourcePicker recipeDetailResourcePicker,
                          @NonNull final RecipeDetailPlayButtonActionPicker recipeDetailPlayButtonActionPicker,
                          @NonNull AddonManager addonManager,
                          @NonNull GSDomainService domainService) {
        super(itemView);

        mCardView = itemView.findViewById(R.id.cv_step_container);
        mStepIndicator = itemView.findViewById(R.id.tv_sbs_number);
        mInstructions = itemView.findViewById(R.id.tv_sbs_instructions);
        mIngredients = itemView.findViewById(R.id.tv_sbs_ingredients);
        mInApplianceInformationLayout = itemView.findViewById(R.id.rl_sbs_appliance_information);
        mIngredientsLayout = itemView.findViewById(R.id.rl_sbs_ingredients);
        mWareLayout = itemView.findViewById(R.id.rl_sbs_wares);
        mWares = itemView.findViewById(R.id.tv_sbs_wares);
        mApplianceInformation = itemView.findViewById(R.id.tv_sbs_appliance_information);
        mApplianceInformationImage = itemView.findViewById(R.id.iv_sbs_appliance_information);
        mStepImage = itemView.findViewById(R.id.iv_sbs_image);
        mApplianceImage = itemView.findViewById(R.id.iv_appliance);
        mProgressLayout = itemView.findViewById(R.id.ll_sbs_progress);
        mTvProgressDescription = itemView.findViewById(R.id.tv_sbs_progress);
        mStepButton = itemView.findViewById(R.id.bt_sbs_next);
        mRecipeDetailResourcePicker = recipeDetailResourcePicker;
        mRecipeDetailFirstStepButtonActionPicker = recipeDetailPlayButtonActionPicker;

        // Most states of setNextButton replace this listener; until then a click goes to
        // onNextButtonClicked.
        mStepButton.setOnClickListener(view -> mOnClickListener.onNextButtonClicked());

        mTimerButton = itemView.findViewById(R.id.btn_sbs_timer);
        // The activated flag is set by handleTimerViewDisplay for RUNNING and TRIGGERED, so an
        // activated button means stop and any other button means start.
        mTimerButton.setOnClickListener(view -> {
            if (mTimerButton.isActivated()) {
                mOnClickListener.onStopTimerButtonClicked();
            } else {
                mOnClickListener.onStartTimerButtonClicked();
            }
        });

        mAlarmButton = itemView.findViewById(R.id.btn_sbs_alarm);
        // The same rule as the timer: handleAlertsViewDisplay marks RUNNING and TRIGGERED as
        // activated, and activated selects stop.
        mAlarmButton.setOnClickListener(view -> {
            if (mAlarmButton.isActivated()) {
                mOnClickListener.onStopAlarmsButtonClicked();
            } else {
                mOnClickListener.onStartAlarmsButtonClicked();
            }
        });

        mCookingPreferencesButton = itemView.findViewById(R.id.btn_sbs_cooking_preferences);
        mCookingPreferencesButton.setOnClickListener(view ->
                mOnClickListener.onCookingPreferencesClicked());

        mWeighingButton = itemView.findViewById(R.id.ib_weighing_step);
        // mIndex is read at click time, so after the holder is recycled the click reports the step
        // that is bound now.
        mWeighingButton.setOnClickListener(view -> mOnClickListener.onWeighingButtonClicked(mIndex));

        mContext = context;
        mAddonManager = addonManager;
        mDomainService = domainService;
    }

    /**
     * Joins items with " - ". The first item is kept as given and later items are trimmed; i only
     * serves as a first-item flag. Example: ["Salt ", " Pepper"] gives "Salt  - Pepper". An empty
     * list gives "".
     */
    private static String formatItems(List<String> items) {
        final StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String item: items) {
            if (i > 0) {
                builder.append(TEXT_SEPARATOR).append(item.trim());
            } else {
                builder.append(item);
                i++;
            }
        }
        return builder.toString();
    }

    /**
     * A hidden button uses GONE, so it takes no space. Enabled and activated are set separately,
     * and the click handlers read activated.
     */
    private static void setButtonState(Button button, boolean visible, boolean enabled, boolean activated) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setEnabled(enabled);
        button.setActivated(activated);
    }

    /**
     * Puts the icon on the start side, which is left in LTR and right in RTL, at its intrinsic
     * size; the zeros clear the other three sides.
     */
    private static void showButtonDrawable(Button button, @DrawableRes int resId) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Clears every compound drawable, which the TRIGGERED states use to show their text without an
     * icon.
     */
    private static void hideButtonDrawable(Button button) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void setOnClickListener(StepsAdapter.StepsOnClickListener onClick) {
        mOnClickListener = onClick;
    }

    public void bindData(@NonNull StatefulStep statefulStep, StepsAdapter.StepsOnClickListener onClickListener,
             boolean isDisplayedInMyFridge, boolean allowUserControlFromApp) {
        // The indices are stored first because setNextButton, refreshProgressDescription and
        // isStepActivated read them later in this method.
        mIndex = statefulStep.getStepIndex();
        mCurrentStepInProgress = statefulStep.getCurrentStepIndex();
        mAllowUserControlFromApp = allowUserControlFromApp;
        // In RTL the two arguments trade places in the same format string. Example: index 2 of 5
        // passes "5","3" in RTL and "3","5" in LTR. The content description keeps the
        // index-then-total order in both directions.
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mStepIndicator.setText(mContext.getResources().getString(R.string.recipes_detail_step_number,
                    String.valueOf(statefulStep.getTotalStep()),
                    String.valueOf(statefulStep.getStepIndex() + 1)));
        } else {
            mStepIndicator.setText(mContext.getResources().getString(R.string.recipes_detail_step_number,
                    String.valueOf(statefulStep.getStepIndex() + 1),
                    String.valueOf(statefulStep.getTotalStep())));
        }
        mStepIndicator.setContentDescription(mContext.getResources().getString(R.string.recipes_detail_step_number_android,
                String.valueOf(statefulStep.getStepIndex() + 1),
                String.valueOf(statefulStep.getTotalStep())));

        statefulStep.setViewHolder(this);
        setInstructions(statefulStep);

        setApplianceImage(statefulStep);
        setIngredients(statefulStep);
        setWares(statefulStep);

        // The program image loads in every case; the step photo is skipped when the card is shown
        // in the fridge context.
        loadStepProgramImage(statefulStep);
        if (!isDisplayedInMyFridge) {
            loadStepImage(statefulStep);
        }

        // The listener is stored before setNextButton so the lambdas it installs reach this bind's
        // listener.
        setOnClickListener(onClickListener);
        setNextButton(statefulStep);


        // The same addon id feeds the weighing button and the appliance information;
        // setCookingPreferencesBehavior looks the addon up again by itself.
        long addonId = statefulStep.getAddonId();
        setWeighingButton(addonId, mIndex);
        setApplianceInformation(mApplianceInformation.getContext(), addonId, mIndex);
        setCookingPreferencesBehavior(statefulStep);
        setActivated(isStepActivated());
    }

    /**
     * Shows the cooking-preferences button only when the addon's appliance can connect and the
     * step has preferences. It is enabled only when the appliance is connected, the step is not
     * cooking and the step is active. Example: connectible, with preferences, connected, in
     * COOKING_STATE gives a visible but disabled button.
     */
    private void setCookingPreferencesBehavior(StatefulStep stepData) {
        // -1 means no domain image was found, so the current drawable is left as it is.
        @DrawableRes int imageId = -1;
        boolean isConnectible = false;
        boolean isConnected = false;

        AbsAddon addon = mAddonManager.getAddonForId(stepData.getAddonId());
        if (addon != null) {
            isConnectible = addon.isApplianceConnectible();
            ConnectionHolder connectionHolder = addon.getConnectionHolder();
            if (connectionHolder != null) {
                isConnected = connectionHolder.isApplianceConnected();
            }
            AbsRecipeHolder recipeHolder = addon.getRecipeHolder();
            if (recipeHolder != null) {
                // The image comes from the domain that matches the recipe holder's domain key, and
                // getImageOrDefault supplies a fallback image.
                imageId = GSDomainKt.getImageOrDefault(mDomainService.getDomainByKey(recipeHolder.getDomain()));
            }
        }

        final boolean isCooking =
                stepData.getState() == StatefulStep.State.COOKING_STATE;

        final boolean hasCookingPreferences = !stepData.getCookingPreferences().isEmpty();

        setButtonState(
                mCookingPreferencesButton,
                isConnectible && hasCookingPreferences,
                isConnected && !isCooking && isStepActivated(),
                false
        );

        if (imageId != -1) {
            showButtonDrawable(mCookingPreferencesButton, imageId);
        }
    }

    private void setInstructions(@NonNull StatefulStep statefulStep) {
        String instructions = statefulStep.getInstructions();

        // A null or empty text hides the view, and the text is still set.
        mInstructions.setVisibility(instructions != null && !instructions.isEmpty() ? View.VISIBLE : View.GONE);

        mInstructions.setText(instructions);
        int paintFlags = mInstructions.getPaintFlags();
        // The redo states strike the text through. Other states clear the flag explicitly so a
        // recycled view does not keep the previous strikethrough; the bit operations leave other
        // paint flags untouched.
        if (statefulStep.getState() == StatefulStep.State.REDO_STEP ||
                statefulStep.getState() == StatefulStep.State.REDO_STEP_DISABLED) {
            mInstructions.setPaintFlags(paintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mInstructions.setPaintFlags(paintFlags & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    /**
     * Updates the step in progress but keeps mIndex and the listener. Images, ingredients, wares
     * and addon information are not reloaded.
     */
    public void refreshData(StatefulStep stepData) {
        mCurrentStepInProgress = stepData.getCurrentStepIndex();
        setNextButton(stepData);
        setActivated(isStepActivated());
        setInstructions(stepData);
        setCookingPreferencesBehavior(stepData);
    }

    /**
     * Example: with mIndex 2 the step is active only when the current index is 2; a current index
     * of -1 means no step is active.
     */
    private boolean isStepActivated() {
        return mCurrentStepInProgress == mIndex;
    }

    private void setNextButton(final StatefulStep stepData) {
        // Made visible first; states that show progress then hide it again, and the default case
        // leaves it visible.
        mStepButton.setVisibility(View.VISIBLE);
        switch (stepData.getState()) {
            case START_RECIPE:
            case START_RECIPE_DISABLED:
                // Both start states show the Play button, and only START_RECIPE enables it. The
                // click goes to the play-button action picker, not to the step listener.
                showButton();
                mStepButton.setEnabled(stepData.getState() == StatefulStep.State.START_RECIPE);
                mStepButton.setText(mRecipeDetailResourcePicker.get(RecipeDetailResourcePicker.StringKeys.StepByStep.Play.INSTANCE));
                mStepButton.setOnClickListener(view ->
                        mRecipeDetailFirstStepButtonActionPicker.onPlayButtonClicked(false));
                break;
            case FINISH_RECIPE:
                if (mAllowUserControlFromApp) {
                    showButton();
                } else {
                    // The progress layout is not touched here, so it keeps whatever visibility it
                    // already had.
                    mStepButton.setVisibility(View.GONE);
                }
                mStepButton.setEnabled(true);
                mStepButton.setText(mRecipeDetailResourcePicker.get(RecipeDetailResourcePicker.StringKeys.StepByStep.Stop.INSTANCE));
                mStepButton.setOnClickListener(view -> mOnClickListener.onFinishRecipeClicked());
                break;
            // Shown but disabled, with Stop text; the click listener from an earlier state stays
            // attached.
            case FINISH_RECIPE_DISABLED:
                if (mAllowUserControlFromApp) {
                    showButton();
                } else {
                    mStepButton.setVisibility(View.GONE);
                }
                mStepButton.setEnabled(false);
                mStepButton.setText(mRecipeDetailResourcePicker.get(RecipeDetailResourcePicker.StringKeys.StepByStep.Stop.INSTANCE));
                break;
            case NEXT_STEP:
                if (mAllowUserControlFromApp) {
                    showButton();
                } else {
                    mStepButton.setVisibility(View.GONE);
                }
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_done);
                mStepButton.setOnClickListener(view -> mOnClickListener.onNextButtonClicked());
                // Only the progress text is refreshed here; the progress layout's visibility stays
                // as showButton or the previous state left it.
                refreshProgressDescription(false);
                break;
            case REDO_STEP:
                if (mAllowUserControlFromApp) {
                    showButton();
                } else {
                    mStepButton.setVisibility(View.GONE);
                }
                mStepButton.setEnabled(true);
                mStepButton.setText(R.string.recipes_detail_sbs_step_redo);
                // Passes the index of this card, read at click time, so the listener knows which
                // step to redo.
                mStepButton.setOnClickListener(view -> mOnClickListener.onRedoButtonClicked(mIndex));
                break;
            case COOKING_STATE:
            case NEXT_STEP_DISABLED:
            case REDO_STEP_DISABLED:
                // The cooking and disabled states replace the button with the in-progress or
                // not-started text.
                showProgress(false);
                break;
            case TRANSFERRING_STATE:
                showProgress(true);
                break;
            default:
                break;
        }
        // The alarm and timer buttons are refreshed after every state, including the default.
        handleAlertsViewDisplay(stepData);
        handleTimerViewDisplay(stepData);
    }

    /**
     * Does nothing for a null image, so the view keeps its previous visibility and image.
     * Otherwise the load is posted to the view's queue and runs later on the UI thread. It
     * replaces every "thumb" in the URL and asks the loader for the HALF resolution type.
     */
    private void loadStepImage(StatefulStep stepData) {
        if (stepData.getImage() != null) {
            mStepImage.setVisibility(View.VISIBLE);
            mStepImage.post(() -> {
                // Replace the thumb resolution with the {size} placeholder
                final String imageUrl = stepData.getImage().replace("thumb", "{size}");

                GSImageLoaderManager.getInstance()
                        .loadImage(mContext, mStepImage,
                                imageUrl,
                                Resolution.ResolutionType.HALF);
            });
        }
    }

    private void loadStepProgramImage(StatefulStep stepData) {
        // A null program image leaves the image view unchanged.
        if (stepData.getProgramImage() != null) {
            GSImageLoaderManager.getInstance()
                    .loadImage(mContext, mApplianceInformationImage, stepData.getProgramImage(),
                            Resolution.ResolutionType.HALF, false, false);
        }
    }

    /**
     * Inactive cards are flat. Enabled and selected follow the same flag, so state-list drawables
     * on the card can tell the active step apart.
     */
    private void setActivated(boolean isStepActivated) {
        mCardView.setCardElevation(isStepActivated ? CARD_ELEVATION_PX : 0F);
        mCardView.setEnabled(isStepActivated);
        mCardView.setSelected(isStepActivated);
    }

    private void setIngredients(StatefulStep stepData) {
        final String ingredients = formatItems(stepData.getIngredients());
        // An empty ingredient list formats to "" and hides the section. The content description is
        // the localized title, a space, then the joined text.
        if (ingredients.length() != 0) {
            mIngredients.setText(ingredients);

            mIngredientsLayout.setContentDescription(mContext.getString(R.string.recipes_detail_ingredients_title) + " " + ingredients);
            mIngredientsLayout.setVisibility(View.VISIBLE);
        } else {
            mIngredientsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Kitchenware comes first and utensils follow in one line. Example: ["Pan"] and ["Spoon"] give
     * "Pan - Spoon"; both lists empty hides the section.
     */
    private void setWares(StatefulStep stepData) {
        final List<String> wares = new ArrayList<>();
        wares.addAll(stepData.getKitchenware());
        wares.addAll(stepData.getUtensils());

        final String formattedData = formatItems(wares);
        if (!formattedData.isEmpty()) {
            mWares.setText(formattedData);

            mWareLayout.setContentDescription(mContext.getString(R.string.recipes_detail_product_utensils_title) + " " + formattedData);
            mWareLayout.setVisibility(View.VISIBLE);
        } else {
            mWareLayout.setVisibility(View.GONE);
        }
    }

    private void setApplianceImage(StatefulStep stepData) {
        @DrawableRes int res = stepData.getApplianceImage();
        // Zero means no resource, and the previous image stays in place.
        if (res == 0) {
            return;
        }

        Context context = mApplianceImage.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, res);

        if (drawable != null) {
            // mutate keeps the tint from reaching other users of the same drawable. The tint is a
            // color state list read from a theme attribute, so it follows the view's state.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(drawable,
                    ContextCompat.getColorStateList(
                            context,
                            CharteUtils.getResourceId(context, R.attr.gs_secondary_text_color_selector)
                    )
            );

            mApplianceImage.setImageDrawable(drawable);
        }
    }

    private void setApplianceInformation(Context context, long addonId, int stepIndex) {
        AbsAddon addon = mAddonManager.getAddonForId(addonId);

        // With no addon, only a warning is logged, and the layout keeps its previous visibility
        // and text.
        if (addon == null) {
            Timber.w("setApplianceInformation: addon is null. addonId=" + addonId + ", stepIndex=" + stepIndex);
            return;
        }

        SpannableStringBuilder applianceInfoTexts = addon.getApplianceInformation(context, stepIndex);

        // Text is set only when it is non-empty, and it keeps its spans. The layout is visible
        // only in that case.
        if (applianceInfoTexts != null && applianceInfoTexts.length() > 0) {
            mApplianceInformation.setText(applianceInfoTexts, android.widget.TextView.BufferType.SPANNABLE);
        }

        mInApplianceInformationLayout.setVisibility(
                applianceInfoTexts != null && applianceInfoTexts.length() > 0
                        ? View.VISIBLE : View.GONE
        );
    }

    /**
     * With no addon the button is hidden at once. Otherwise the recipe holder decides
     * asynchronously, and the result is applied on the main thread. An error is logged and leaves
     * the visibility unchanged.
     */
    private void setWeighingButton(long addonId, int currentStepIndex) {
        AbsAddon addon = mAddonManager.getAddonForId(addonId);

        //If there is no addon attached to the step we don't
        //need to display the weighing button
        if (addon == null) {
            mWeighingButton.setVisibility(View.GONE);
            return;
        }

        AbsRecipeHolder appliance = addon.getRecipeHolder();
        appliance.shouldShowWeighingButton(currentStepIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToShowButton -> mWeighingButton.setVisibility(
                        needToShowButton ? View.VISIBLE : View.GONE),
                        error -> Timber.e(error, "Error when trying to update weighing button visibility"));
    }

    /**
     * The next button and the progress layout replace each other, so showing one hides the other.
     */
    private void showButton() {
        mProgressLayout.setVisibility(View.GONE);
        mStepButton.setVisibility(View.VISIBLE);
    }

    /**
     * ENABLED and DISABLED show the launch text and differ only in enabled. RUNNING is activated,
     * so a click stops the alarms. TRIGGERED drops the icon, disables the button and shows the
     * finished text. Any other value hides the button.
     */
    private void handleAlertsViewDisplay(final StatefulStep stepData) {
        switch (stepData.getTimerAlarmState()) {
            case ENABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, true, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            case DISABLED:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, false, false);
                mAlarmButton.setText(R.string.recipes_detail_sbs_launch_alarm);
                break;
            case RUNNING:
                showButtonDrawable(mAlarmButton, R.drawable.btn_alarm);
                setButtonState(mAlarmButton, true, true, true);
                mAlarmButton.setText(R.string.recipes_detail_sbs_stop_alarms);
                break;
            case TRIGGERED:
                hideButtonDrawable(mAlarmButton);
                setButtonState(mAlarmButton, true, false, true);
                mAlarmButton.setText(R.string.recipes_detail_sbs_alarms_finished);
                break;
            default:
                setButtonState(mAlarmButton, false, false, false);
                break;
        }
    }

    /**
     * Follows the same mapping as the alarm button, with timer icon and texts.
     */
    private void handleTimerViewDisplay(final StatefulStep stepData) {
        switch (stepData.getTimerState()) {
            case ENABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, true, false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            case RUNNING:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, true, true);
                mTimerButton.setText(R.string.recipes_detail_sbs_stop_timer);
                break;
            case DISABLED:
                showButtonDrawable(mTimerButton, R.drawable.btn_timer);
                setButtonState(mTimerButton, true, false, false);
                mTimerButton.setText(R.string.recipes_detail_sbs_launch_timer);
                break;
            case TRIGGERED:
                setButtonState(mTimerButton, true, false, true);
                hideButtonDrawable(mTimerButton);
                mTimerButton.setText(R.string.recipes_detail_sbs_timers_finished);
                break;
            default:
                setButtonState(mTimerButton, false, false, false);
                break;
        }
    }

    /**
     * Shows the progress text in place of the main button.
     */
    private void showProgress(boolean isTransferring) {
        refreshProgressDescription(isTransferring);
        mProgressLayout.setVisibility(View.VISIBLE);
        mStepButton.setVisibility(View.GONE);
    }

    /**
     * Transferring takes priority. Otherwise a negative index shows the not-started text, and any
     * other index is shown one-based. Example: current index 0 displays step 1.
     */
    private void refreshProgressDescription(boolean isTransferring) {
        if (isTransferring) {
            mTvProgressDescription.setText(R.string.recipes_detail_sbs_step_is_transferring);
        } else {
            final Context context = mTvProgressDescription.getContext();
            if (mCurrentStepInProgress < 0) {
                mTvProgressDescription.setText(context.getString(R.string.recipes_detail_sbs_step_recipe_not_started));
            } else {
                mTvProgressDescription.setText(
                        context.getString(
                                R.string.recipes_detail_sbs_step_in_progress, mCurrentStepInProgress + 1
                        )
                );
            }
        }
    }
}

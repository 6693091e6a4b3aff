package com.zensavo.modrecipes.ui.recipe.sbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailPlayButtonActionPicker;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailResourcePicker;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView} adapter to manage steps UI.
 */
public class StepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_ITEM_STEP = 0;
    public static final int VIEW_FOOTER = 1;
    public static final int VIEW_HEADER = 2;

    private final RecipeDetailResourcePicker mRecipeDetailResourcePicker;
    private final RecipeDetailPlayButtonActionPicker mRecipeDetailFirstStepButtonActionPicker;

    private Context mContext;
    private List<StatefulStep> mItems = new ArrayList<>();
    private StepsOnClickListener mStepsOnClickListener;
    private StepsFooterOnClickListener mStepsFooterOnClickListener;
    private boolean mIsUGCRecipe = false;
    private boolean mIsFooterVisible;
    private boolean mIsGourmetRecipe;
    private boolean mIsAccessibilityEnabled;
    private boolean mAllowUserControlFromApp;
    private AddonManager mAddonManager;
    private GSDomainService mDomainService;

    public StepsAdapter(Context context,
                        RecipeDetailResourcePicker recipeDetailResourcePicker,
                        RecipeDetailPlayButtonActionPicker recipeDetailFirstStepButtonActionPicker,
                        StepsOnClickListener stepsOnClickListener,
                        StepsFooterOnClickListener stepsFooterOnClickListener,
                        boolean isFooterVisible,
                        boolean isGourmetRecipe,
                        boolean isAccessibilityEnabled,
                        boolean allowUserControlFromApp,
                        AddonManager addonManager,
                        GSDomainService domainService) {

        mContext = context;
        mRecipeDetailResourcePicker = recipeDetailResourcePicker;
        mRecipeDetailFirstStepButtonActionPicker = recipeDetailFirstStepButtonActionPicker;
        mStepsOnClickListener = stepsOnClickListener;
        mStepsFooterOnClickListener = stepsFooterOnClickListener;
        mIsFooterVisible = isFooterVisible;
        mIsGourmetRecipe = isGourmetRecipe;
        mIsAccessibilityEnabled = isAccessibilityEnabled;
        mAllowUserControlFromApp = allowUserControlFromApp;
        mAddonManager = addonManager;
        mDomainService = domainService;
    }

    /**
     * The list is kept by reference rather than copied, and the whole list is rebound, since no
     * finer change events are sent.
     */
    public void setItems(List<StatefulStep> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinding is not triggered here, so the footer only picks up the new value at its next bind
     * or after setItems.
     */
    public void setIsUGCRecipe(boolean isUGCRecipe) {
        mIsUGCRecipe = isUGCRecipe;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeForPosition(position);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header at position 0 and one for the footer after the last step,
        // so an empty list still shows both header and footer (count 2).
        return mItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_ITEM_STEP:
            // Unknown view types fall through to the step layout, so this method never returns a
            // null holder.
            default:
                View stepLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs, parent, false);
                holder = new StepViewHolder(mContext, stepLayout, mRecipeDetailResourcePicker, mRecipeDetailFirstStepButtonActionPicker, mAddonManager, mDomainService);
                break;
            case VIEW_FOOTER:
                View footerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs_footer, parent, false);
                holder = new StepFooterViewHolder(footerLayout);
                break;
            case VIEW_HEADER:
                View headerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sbs_header, parent, false);
                holder = new StepHeaderViewHolder(headerLayout);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == VIEW_ITEM_STEP) {
            ((StepViewHolder) holder).bindData(mItems.get(position - 1), mStepsOnClickListener, mIsAccessibilityEnabled, mAllowUserControlFromApp);
        } else if (viewType == VIEW_FOOTER) {
            StepFooterViewHolder footerViewHolder = ((StepFooterViewHolder) holder);
            footerViewHolder.bindData(mStepsFooterOnClickListener, mIsUGCRecipe, mIsFooterVisible);
        } else if (viewType == VIEW_HEADER) {
            StepHeaderViewHolder headerViewHolder = ((StepHeaderViewHolder) holder);
            headerViewHolder.bindData(mIsGourmetRecipe);
        }
    }

    /**
     * The layout is fixed: header first, footer at size + 1, steps in between. With two steps,
     * position 0 is the header, 1 and 2 are steps, and 3 is the footer.
     */
    private int getViewTypeForPosition(int position) {

        // One extra item in the footer, one in the header
        int footerIndex = mItems.size() + 1;
        int viewType;

        if (position == 0) {
            viewType = VIEW_HEADER;
        } else if (position == footerIndex) {
            viewType = VIEW_FOOTER;
        } else {
            viewType = VIEW_ITEM_STEP;
        }

        return viewType;
    }

    /**
     * Ids are plain positions, so an id follows the slot, not the step, and stays stable only
     * while the list is not reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback interface to respond to user interaction on steps.
     */
    public interface StepsOnClickListener {

        /**
         * Occurs when cooking preferences for the recipe should be opened.
         */
        void onCookingPreferencesClicked();

        /**
         * Occurs when user has tapped next button.
         */
        void onNextButtonClicked();

        /**
         * Occurs when user has redone a step.
         *
         * @param stepIndex index of the step to redo
         */
        void onRedoButtonClicked(int stepIndex);

        /**
         * Occurs when user has tapped on finish button.
         */
        void onFinishRecipeClicked();

        /**
         * Occurs when user has ask for step scale.
         *
         * @param stepIndex index of the step to weigh for
         */
        void onWeighingButtonClicked(int stepIndex);

        /**
         * Occurs when user has started step timer.
         */
        void onStartTimerButtonClicked();

        /**
         * Occurs when user has requested to start step alarms.
         */
        void onStartAlarmsButtonClicked();

        /**
         * Occurs when user has stopped step timer.
         */
        void onStopTimerButtonClicked();

        /**
         * Occurs when user has requested to stop step alarms.
         */
        void onStopAlarmsButtonClicked();
    }

    /**
     * Callback interface to respond to user interaction on steps footer.
     */
    public interface StepsFooterOnClickListener {

        /**
         * Occurs when user has shared the recipe.
         *
         * @param shareType type of chosen share option (facebook, mail or other)
         */
        void onShareRecipeClicked(ShareRecipeTypes shareType);

        /**
         * Occurs when user has reported recipe.
         */
        void onReportRecipeClicked();

        /**
         * Values for share recipe types.
         */
        enum ShareRecipeTypes {
            FACEBOOK("FACEBOOK"),
            MAIL("MAIL"),
            OTHERS("OTHERS");

            /**
             * Holds the label returned by toString, which here matches the constant name.
             */
            private String name = "";

            ShareRecipeTypes(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}

/*
 * Frame layout that shows a recipe's tips section: the tips text, the user's personal note with an
 * add or edit prompt, and at most one warning. All three constructors inflate the same child
 * layout. Every setter of tips or note text ends in manageDisplay, which hides empty sections and
 * picks the add or edit label depending on whether a note is shown. configureWarning checks the
 * warning cases in priority order and shows the first one that applies.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.RecipesApplianceCapacity;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;

import java.util.List;

public class TipsWidget extends FrameLayout {

    private TextView mTextViewAnnotationsContent;
    private TextView mTextViewAddAnnotation;
    private TextView mTipsContent;
    private TipsWarningWidget mWarningWidget;
    private LinearLayout mLinearLayoutTips;

    /**
     * An appliance capacity quantity below this value triggers the low-capacity warning.
     */
    private static final int SELECTED_CAPACITY_MIN_LIMIT = 6;

    public TipsWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public TipsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TipsWidget(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null root and then added as a child, so this frame wraps the whole
        // layout.
        View view = inflate(getContext(), R.layout.view_recipe_detail_tips, null);
        TextView title = view.findViewById(R.id.tv_recipe_detail_tips_title);
        title.setText(getContext().getText(R.string.recipes_tips_section_title));
        mLinearLayoutTips = view.findViewById(R.id.ll_recipe_detail_tips_tips_content);
        mTipsContent = view.findViewById(R.id.tv_recipe_detail_tips_tips);
        mTextViewAnnotationsContent = view.findViewById(R.id.tv_recipe_detail_annotations_content);
        mTextViewAddAnnotation = view.findViewById(R.id.tv_add_user_annotation);
        TextView tips_separator = view.findViewById(R.id.tv_recipe_detail_tips_separator);
        mWarningWidget = view.findViewById(R.id.fl_recipe_detail_warning_widget);
        addView(view);
        // The separator text is parsed as HTML so that the entity renders as a character.
        tips_separator.setText(Html.fromHtml("&#126;"));
    }

    /**
     * Returns current user annotation
     * @return current user content
     */
    public String getUserAnnotationContent() {
        // Reads the text back from the view, so the note is whatever was last set there, or an
        // empty string when no note is set.
        return mTextViewAnnotationsContent.getText().toString();
    }

    /**
     * Sets new user annotation content
     * @param newUserAnnotationContent new user annotation content
     */
    public void setUserAnnotationContent(String newUserAnnotationContent) {
        mTextViewAnnotationsContent.setText(newUserAnnotationContent);
        manageDisplay();
    }

    /**
     * Sets tips content
     * @param content tips content
     */
    public void setTipsContent(String content) {
        // Null content leaves the tips text empty, so manageDisplay hides the tips row. Non-null
        // content is wrapped in a format string.
        String tipsContent = (content == null) ? null : getContext().getString(R.string.common_annotations_tips_format_android, content);
        mTipsContent.setText(tipsContent);
        if (tipsContent != null) {
            // Quote marks are stripped only from the accessibility description, not from the shown
            // text.
            mTipsContent.setContentDescription(tipsContent.replace("\"", ""));
        }
        manageDisplay();
    }

    /**
     * Checks the cases in this order: a kitchenware key that matches a configured id ignoring
     * case, then a user-generated recipe with a step that has no type, then a smart recipe for the
     * selected appliance group, then a capacity below 6. If none applies, the warning is hidden.
     * For example, on a non-smart recipe with no matching kitchenware, a selected capacity of 4
     * shows the low-capacity warning, while 6 hides the warning.
     */
    public void configureWarning(List<RecipesKitchenware> kitchenwares,List<RecipesStep> steps, Appliance selectedRecipeAppliance, boolean isUgcRecipe) {

        String[] datafrancePrivilegedKitchenWares = mWarningWidget.getContext().getResources().getStringArray(R.array.specific_kitchen_wares_ids);

        // The scan is skipped when the configured id array is empty or the kitchenware list is
        // null or empty, and null entries or null keys are passed over.
        if (datafrancePrivilegedKitchenWares.length > 0 && kitchenwares != null && !kitchenwares.isEmpty()) {
            for (String datafrancePrivilegedKitchenWare : datafrancePrivilegedKitchenWares) {
                for (RecipesKitchenware kitchenware : kitchenwares) {
                    if (kitchenware != null
                            && kitchenware.getKey() != null
                            && kitchenware.getKey().equalsIgnoreCase(datafrancePrivilegedKitchenWare)) {
                        mWarningWidget.setWarningDescription(TipsWarningWidget.WarningType.SPECIFIC_KITCHEN_WARES);
                        mWarningWidget.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }

        if(isUgcRecipe) {
            // For user-generated recipes, steps must not be null, since the list is iterated
            // without a check.
            for (RecipesStep step : steps) {
                if (step.getType() == null) {
                    mWarningWidget.setWarningDescription(TipsWarningWidget.WarningType.UGC_WITHOUT_BINARY);
                    mWarningWidget.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // A null appliance passes a null group id to the smart-recipe check.
        if (RecipesHelper.isSmartRecipe(steps, selectedRecipeAppliance == null ? null : selectedRecipeAppliance.getGroupId())) {
            mWarningWidget.setWarningDescription(TipsWarningWidget.WarningType.SMART_RECIPE);
            mWarningWidget.setVisibility(View.VISIBLE);
        } else {
            RecipesApplianceCapacity selectedCapacity = selectedRecipeAppliance == null ? null : selectedRecipeAppliance.getSelectedCapacity();
            if (selectedCapacity != null && selectedCapacity.getQuantity() < SELECTED_CAPACITY_MIN_LIMIT) {
                mWarningWidget.setWarningDescription(TipsWarningWidget.WarningType.CAPACITY_LOWER_THAN_MIN_LIMIT);
                mWarningWidget.setVisibility(View.VISIBLE);
            } else {
                mWarningWidget.setVisibility(View.GONE);
                manageDisplay();
            }
        }
    }

    /**
     * Manage views depending on if user added/has annotation or if there are tips to display
     */
    private void manageDisplay() {
        // TextUtils.isEmpty treats both null and empty text as empty, which covers the null tips
        // case.
        if (TextUtils.isEmpty(mTipsContent.getText().toString())) {
            mLinearLayoutTips.setVisibility(GONE);
        } else {
            mLinearLayoutTips.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(mTextViewAnnotationsContent.getText().toString())) {
            mTextViewAnnotationsContent.setVisibility(GONE);
            mTextViewAddAnnotation.setText(R.string.common_annotations_add_personal_note_button_android);
        } else{
            mTextViewAnnotationsContent.setVisibility(VISIBLE);
            mTextViewAddAnnotation.setText(R.string.common_annotations_edit_personal_note_button_android);
        }
    }
}

/*
 * Shows one tips warning as text. Each WarningType carries the string resource for its message,
 * and setWarningDescription sets that resource as the widget's text.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zensavo.cookeat.R;

/**
 * The warning of the recipe detail's tips block: why the recipe may not turn out as written with
 * the user's kitchenware or appliance.
 */
public class TipsWarningWidget extends AppCompatTextView {

    public enum WarningType {
        SPECIFIC_KITCHEN_WARES(R.string.recipes_tips_warning_specific_kitchenwares),
        UGC_WITHOUT_BINARY(R.string.recipes_tips_warning_ugc_without_binary),
        SMART_RECIPE(R.string.recipes_tips_warning_smart_recipe),
        CAPACITY_LOWER_THAN_MIN_LIMIT(R.string.recipes_tips_warning_capacity);

        /**
         * This is a string resource id, which setText(int) resolves through the view's resources
         * when it is called.
         */
        private final int mDescription;

        WarningType(int description) {
            mDescription = description;
        }
    }

    /**
     * Layout inflation calls the two-argument constructor, so this is what lets the widget be
     * declared in XML.
     */
    public TipsWarningWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWarningDescription(WarningType warningType) {
        setText(warningType.mDescription);
    }
}

/*
 * Wraps one stored preference as a list row, taking its title from the preference name and its dot
 * colour from the section colour table.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.ui.widget.cookingwheel.optigrill.OptiGrillCookingSections;

/**
 * A row of the preferences list: a preference, with the colour of its section.
 */
public class CookingPreferencesListItem {

    private final UserCookingPreference mCookingPreference;

    public CookingPreferencesListItem(UserCookingPreference cookingPreference) {
        mCookingPreference = cookingPreference;
    }

    public UserCookingPreference getCookingPreference() {
        return mCookingPreference;
    }

    public String getTitle() {
        return mCookingPreference.getName();
    }

    /**
     * The colour of its doneness section: T1 is the first.
     */
    @ColorInt
    public int getIconColor(Context context) {
        // The section index is the ordinal less one: T1 (ordinal 1) gives 0, T2 gives 1 and T3
        // gives 2.
        return OptiGrillCookingSections.getSectionColor(context, mCookingPreference.getType().ordinal() - 1);
    }
}

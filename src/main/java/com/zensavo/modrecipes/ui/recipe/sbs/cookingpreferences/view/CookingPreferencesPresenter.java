/*
 * Reads and writes one step's preferences in the manager. start titles the wheel sections and
 * loadCookingPreferences shows what is stored. Each change on the wheel fetches the stored list,
 * copies it, edits the copy and saves it back, then redraws.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view;

import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.CookingPreferencesType;
import com.zensavo.modrecipes.ui.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the preferences of one step: the wheel's sections are titled with the program's
 * preference names, and each preference added or removed on the wheel is saved at once in the
 * CookingPreferencesManager under the step's id, where the appliance's addon reads it.
 */
public class CookingPreferencesPresenter implements CookingWheelContract.Presenter {

    /**
     * Upper end of the wheel progress used to pick the preference type.
     */
    private static final int PERCENT_MAX = 100;

    private final CookingWheelContract.View mView;
    private final CookingPreferencesManager mManager;
    private final List<String> mPreferenceNames;
    private final String mStepId;

    public CookingPreferencesPresenter(CookingWheelContract.View view, CookingPreferencesManager manager,
                                       List<String> preferenceNames, String stepId) {
        mView = view;
        mManager = manager;
        mPreferenceNames = preferenceNames;
        mStepId = stepId;
        // Binds itself to the view here, so constructing the presenter is enough to wire the
        // screen.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.initSections(mPreferenceNames);
    }

    @Override
    public void loadCookingPreferences() {
        // The view is only updated while it is still active.
        if (mView.isActive()) {
            mView.updateCookingPreferences(toItems(mManager.fetchCookingPreferences(mStepId)), true);
        }
    }

    /**
     * The preference takes the section's title, and the doneness of the part of the wheel the
     * progress is in (T1 on the first third).
     */
    @Override
    public void validateAnchor(int progress, int color, Section section) {
        CookingPreferencesType[] types = CookingPreferencesType.values();
        // Splits 0 to 100 into as many equal parts as there are types. Progress 40 gives 40*3/100
        // = 1, SECOND (T2); 100 gives 3, clamped to the last index 2, THIRD.
        CookingPreferencesType type = types[Math.min(progress * types.length / PERCENT_MAX, types.length - 1)];
        // Copied so the list returned by the manager is never changed in place.
        List<UserCookingPreference> preferences = new ArrayList<>(mManager.fetchCookingPreferences(mStepId));
        preferences.add(new UserCookingPreference(section.getTitle(), type.getType(), progress));
        save(preferences);
    }

    @Override
    public void removeAnchor(String id, int position) {
        List<UserCookingPreference> preferences = new ArrayList<>(mManager.fetchCookingPreferences(mStepId));
        // The int overload removes by index. The position matches because the shown rows were
        // built from this same stored list in the same order.
        preferences.remove(position);
        save(preferences);
    }

    private void save(List<UserCookingPreference> preferences) {
        // Storage happens first and regardless of the view, so a change is kept even when the
        // screen has gone.
        mManager.saveCookingPreferences(mStepId, preferences);
        if (mView.isActive()) {
            mView.updateCookingPreferences(toItems(preferences), false);
        }
    }

    private static List<CookingPreferencesListItem> toItems(List<UserCookingPreference> preferences) {
        List<CookingPreferencesListItem> items = new ArrayList<>();
        for (UserCookingPreference preference : preferences) {
            items.add(new CookingPreferencesListItem(preference));
        }
        return items;
    }
}

/*
 * Splits the cooking wheel into a view that draws sections and preference anchors, and a presenter
 * that loads the preferences and adds or removes them. The view starts from the section titles,
 * then gets the whole preference list again after each change, along with a newAnchorToAdd flag
 * that, being a Boolean, may be null.
 */
package com.zensavo.modrecipes.ui.widget.cookingwheel;

import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.List;

/**
 * MVP contract of the cooking preferences wheel: the wheel's sections, the preferences set on it,
 * one added or removed at a time.
 */
public interface CookingWheelContract {

    interface View extends BaseView<Presenter> {

        /**
         * @param list the title of each section in order; an empty one disables its section
         */
        void initSections(List<String> list);

        void updateCookingPreferences(List<CookingPreferencesListItem> cookingPreferenceListItems, Boolean newAnchorToAdd);

        void addEditableAnchor(CookingPreferencesListItem cookingPreferencesListItem);
    }

    interface Presenter extends BasePresenter {

        void loadCookingPreferences();

        /**
         * A preference at the progress of the wheel, in the section given.
         */
        void validateAnchor(int progress, int color, Section section);

        /**
         * Removal takes both the preference's id and its position in the list.
         */
        void removeAnchor(String id, int position);
    }
}

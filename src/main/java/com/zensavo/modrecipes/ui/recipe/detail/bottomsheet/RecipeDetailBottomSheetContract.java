/*
 * Pairs the bottom sheet view with its presenter: the presenter decides when the notebook list or
 * the creation dialog is shown, and gives the view the recipe ids and the add and delete callbacks
 * that it passes on to the notebook list.
 */
package com.zensavo.modrecipes.ui.recipe.detail.bottomsheet;

import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback;

public interface RecipeDetailBottomSheetContract {
    interface View extends BaseView<Presenter> {

        void showNotebookView();

        void showCreationDialog();

    }

    interface Presenter extends BasePresenter {

        OnDeleteRecipeInNotebookCallback getOnDeleteRecipeFromNotebookCallback();

        OnAddRecipeInNotebookCallback getOnAddRecipeToNotebookCallback();

        void showCreationDialog();

        String getTopRecipeId();
        String getVariantId();
    }

}

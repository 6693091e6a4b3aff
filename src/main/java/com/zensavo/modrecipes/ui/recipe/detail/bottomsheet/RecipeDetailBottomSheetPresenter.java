/*
 * Holds the recipe ids and the notebook callbacks for the bottom sheet and lets the view act only
 * while it is active. The constructor checks its arguments, except the variant id, and registers
 * itself with the view. start and showCreationDialog each return early when the view is not
 * active; otherwise they ask the view to show the notebook list or the creation dialog.
 */
package com.zensavo.modrecipes.ui.recipe.detail.bottomsheet;

import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback;

/**
 * Presenter for the Bottom Sheet, providing access to Notebook features.
 *
 */
public class RecipeDetailBottomSheetPresenter implements RecipeDetailBottomSheetContract.Presenter {

    public static final String TAG = RecipeDetailBottomSheetPresenter.class.getSimpleName();

    private RecipeDetailBottomSheetContract.View mView;
    private String mTopRecipeId;
    private String mVariantId;
    private OnAddRecipeInNotebookCallback mOnAddRecipeInNotebookCallback;
    private OnDeleteRecipeInNotebookCallback mOnDeleteRecipeInNotebookCallback;

    public RecipeDetailBottomSheetPresenter(RecipeDetailBottomSheetContract.View view, String topRecipeId, String variantId,
                                            OnAddRecipeInNotebookCallback onAddRecipeInNotebookCallback, OnDeleteRecipeInNotebookCallback onDeleteRecipeInNotebookCallback) {

        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mOnAddRecipeInNotebookCallback = Preconditions.checkNotNull(onAddRecipeInNotebookCallback, "onAddRecipeInNotebookCallback cannot be null!");
        mOnDeleteRecipeInNotebookCallback = Preconditions.checkNotNull(onDeleteRecipeInNotebookCallback, "onDeleteRecipeInNotebookCallback cannot be null!");
        mTopRecipeId = Preconditions.checkNotNull(topRecipeId, "topRecipeId cannot be null!");
        // The variant id is not checked and may be null; it reaches the notebook list fragment as
        // is.
        mVariantId = variantId;

        // Registration runs last, after every field is set, because the view may read ids and
        // callbacks from this presenter as soon as it holds it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        if (!mView.isActive()) {
            return;
        }
        mView.showNotebookView();
    }

    @Override
    public void showCreationDialog() {
        if (!mView.isActive()) {
            return;
        }

        mView.showCreationDialog();
    }

    @Override
    public String getTopRecipeId() {
        return mTopRecipeId;
    }

    @Override
    public String getVariantId() {
        return mVariantId;
    }

    @Override
    public OnDeleteRecipeInNotebookCallback getOnDeleteRecipeFromNotebookCallback() {
        return mOnDeleteRecipeInNotebookCallback;
    }

    @Override
    public OnAddRecipeInNotebookCallback getOnAddRecipeToNotebookCallback() {
        return mOnAddRecipeInNotebookCallback;
    }
}

/*
 * Hosts a notebook list inside a rounded bottom sheet so a recipe can be added to or removed from
 * notebooks. setPresenter must run before onCreateView, because the view builds the child list
 * fragment from the presenter's recipe ids; onResume then starts the presenter, which calls
 * showNotebookView to attach that child. A click on the add icon goes through the presenter and
 * back to showCreationDialog, which drives the shared notebook list presenter. Results from the
 * child arrive through the listener methods, which forward them to the presenter's callbacks and
 * close the sheet.
 */
package com.zensavo.modrecipes.ui.recipe.detail.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modchartev2.fragment.RoundedBottomSheetDialogFragment;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.list.NotebookListContract;
import com.zensavo.modrecipes.ui.notebook.list.NotebookListFragment;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Fragment handling the interaction with the bottom sheet to interact with the Notebook list.
 */
public class RecipeDetailBottomSheetFragment extends RoundedBottomSheetDialogFragment implements
        RecipeDetailBottomSheetContract.View, NotebookClickBottomSheetListener {

    public static final String TAG = RecipeDetailBottomSheetFragment.class.getSimpleName();

    private RecipeDetailBottomSheetContract.Presenter mBottomSheetPresenter;
    /**
     * Set by initBottomSheetView; the layout listener, showNotebookView and showCreationDialog all
     * read it, so they rely on onCreateView having run with a context.
     */
    private BottomSheetNotebookListFragment mNotebookListFragment;

    /**
     * Koin resolves this on the first getValue, not when the fragment is built; showCreationDialog
     * is its only user here.
     */
    private Lazy<NotebookListContract.Presenter> mNotebookListPresenter = KoinJavaComponent.inject(NotebookListContract.Presenter.class);

    public static RecipeDetailBottomSheetFragment newInstance() {
        return new RecipeDetailBottomSheetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_notebooks, container, false);

        // Init Add button color
        if (getContext() != null) {
            ((AppCompatImageView) root.findViewById(R.id.iv_bottomsheet_add))
                    .setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_add,
                            R.attr.gs_accent_color_main));

            // Runs before the layout listener is added, so the child fragment exists by the first
            // layout pass; it reads ids from the presenter, so setPresenter must already have been
            // called.
            initBottomSheetView();
        }

        // Size the sheet and its child container once the layout is measured
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This listener fires on every global layout pass, so each step below has to be safe
            // to repeat.
            final int windowFrameHeight = root.getMeasuredHeight();
            final int tabBarHeight = root.findViewById(R.id.cv_bottomsheet_header).getMeasuredHeight();
            // Update the peek height
            CoordinatorLayout.LayoutParams parentLayoutParams = (CoordinatorLayout.LayoutParams) ((View) root.getParent()).getLayoutParams();
            CoordinatorLayout.Behavior behavior = parentLayoutParams.getBehavior();
            // Peek height is only changed when the parent uses BottomSheetBehavior.
            if (behavior instanceof BottomSheetBehavior) {
                float defaultPeekHeight =
                        getResources().getDimensionPixelSize(R.dimen.notebook_cardview_image_height) +
                                getResources().getDimensionPixelSize(R.dimen.notebook_cardview_title_min_height) +
                                getResources().getDimensionPixelSize(R.dimen.notebook_rv_padding) +
                                getResources().getDimensionPixelSize(R.dimen.notebook_cardview_images_inside_margin) +
                                getResources().getDimensionPixelSize(R.dimen.bottomsheet_margin_content_peek_height);

                // Worked example: dimensions of 100, 40, 8, 8 and 16 px give a default of 172 px,
                // and a 56 px header then gives setPeekHeight(228).
                float peekHeight = defaultPeekHeight + tabBarHeight;
                ((BottomSheetBehavior) behavior).setPeekHeight(Math.round(peekHeight));
            }

            FrameLayout childWrapper = (FrameLayout) root.findViewById(R.id.fl_bottomsheet_child_container);
            ViewGroup.LayoutParams childParams = childWrapper.getLayoutParams();
            // The child container fills the sheet below the header, minus a medium spacing: a
            // measured height of 800 px, a 56 px header and a 16 px spacing give 728 px.
            final int childHeight = windowFrameHeight - tabBarHeight
                    - getResources().getDimensionPixelSize(R.dimen.recipes_space_medium); // padding
            // Set only when it changes: setting it asks for another layout, whose pass comes back here.
            if (childParams.height != childHeight) {
                childParams.height = childHeight;
                childWrapper.setLayoutParams(childParams);
            }

            // The child's view exists only after the transaction from showNotebookView has run, so
            // the early passes skip the background color.
            if (mNotebookListFragment.getView() != null) {
                mNotebookListFragment.getView().setBackgroundColor(
                        CharteUtils.getColor(getContext(),
                                R.attr.gs_background_color_main));
            }

        });

        ((ImageView) root.findViewById(R.id.iv_bottomsheet_add)).setOnClickListener(view -> mBottomSheetPresenter.showCreationDialog());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting here lets the presenter check isActive (isAdded) before it attaches the list
        // each time the sheet resumes; replaceChildFragment ignores repeats.
        mBottomSheetPresenter.start();
    }

    @Override
    public void setPresenter(RecipeDetailBottomSheetContract.Presenter presenter) {
        mBottomSheetPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void initBottomSheetView() {
        // Reuses a child already registered under NotebookListFragment.TAG, such as one the child
        // fragment manager restores after recreation; the cast assumes any such child is a
        // BottomSheetNotebookListFragment.
        mNotebookListFragment = (BottomSheetNotebookListFragment) getChildFragmentManager().findFragmentByTag(NotebookListFragment.TAG);

        if (mNotebookListFragment == null) {
            // The variant id may be null, since the presenter does not check it.
            mNotebookListFragment = BottomSheetNotebookListFragment.newInstance(mBottomSheetPresenter.getTopRecipeId(), mBottomSheetPresenter.getVariantId());
        }
    }

    @Override
    public void onNotebookNameSuccess() {
        // Success is reported through the add callback because this path both creates a notebook
        // and adds the recipe; then the sheet closes.
        mBottomSheetPresenter.getOnAddRecipeToNotebookCallback().onSuccess();
        dismiss();
    }

    @Override
    public void onNotebookNameFailure() {
        mBottomSheetPresenter.getOnAddRecipeToNotebookCallback().onFailure(new Exception("An error occurred when creating a notebook and adding a new recipe"));
        dismiss();
    }

    @Override
    public OnDeleteRecipeInNotebookCallback onDeleteRecipeFromNotebook() {
        return mBottomSheetPresenter.getOnDeleteRecipeFromNotebookCallback();
    }

    @Override
    public OnAddRecipeInNotebookCallback onAddRecipeToNotebook() {
        return mBottomSheetPresenter.getOnAddRecipeToNotebookCallback();
    }

    @Override
    public void dismissBottomSheet() {
        dismiss();
    }

    @Override
    public void showNotebookView() {
        replaceChildFragment(mNotebookListFragment);
    }

    @Override
    public void showCreationDialog() {
        // The shared presenter gets the recipe id and its view before it is asked to show the
        // dialog.
        mNotebookListPresenter.getValue().restore(mBottomSheetPresenter.getTopRecipeId());
        mNotebookListPresenter.getValue().setView(mNotebookListFragment);
        mNotebookListPresenter.getValue().showCreationDialog();
    }

    private void replaceChildFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Commits only when no child carries the tag yet, so repeated start calls from onResume do
        // not replace the list again.
        if (fragmentManager.findFragmentByTag(NotebookListFragment.TAG) == null) {
            fragmentManager.beginTransaction().replace(R.id.fl_bottomsheet_child_container, fragment, NotebookListFragment.TAG).commit();
        }
    }

}

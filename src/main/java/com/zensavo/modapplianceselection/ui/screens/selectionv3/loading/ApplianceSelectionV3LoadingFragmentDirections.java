package com.zensavo.modapplianceselection.ui.screens.selectionv3.loading;

import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.NavGraphDirections;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

@SuppressWarnings("WeakerAccess")
public class ApplianceSelectionV3LoadingFragmentDirections {
  /**
   * Holds static factories only and is never instantiated.
   */
  private ApplianceSelectionV3LoadingFragmentDirections() {
  }

  /**
   * Each factory only forwards to the graph-wide action of the same name, so this screen navigates
   * exactly as any other fragment using the global actions would.
   */
  public static NavDirections actionGlobalLoading() {
    return NavGraphDirections.actionGlobalLoading();
  }

  /**
   * Arguments pass through in the same order; swapping the two trailing strings would compile but
   * deliver the block code as the universe.
   */
  public static NavGraphDirections.ActionGlobalCategorySelection actionGlobalCategorySelection(
      ApplianceSelectionV3OrchestratorFragment.DataType demo,
      CategorySelectionModel[] pCategoryModels, String pTitle, boolean pCancellable,
      String sPresentationRecipeBlockCode, String sUniverse) {
    return NavGraphDirections.actionGlobalCategorySelection(demo, pCategoryModels, pTitle, pCancellable, sPresentationRecipeBlockCode, sUniverse);
  }

  public static NavGraphDirections.ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      ApplianceSelectionModel[] pModels, String pTitle, boolean pCancellable,
      String sPresentationRecipeBlockCode, String sUniverse) {
    return NavGraphDirections.actionGlobalApplianceSelection(pModels, pTitle, pCancellable, sPresentationRecipeBlockCode, sUniverse);
  }

  public static NavGraphDirections.ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      String pApplianceId, String pApplianceName, String sPresentationRecipeBlockCode,
      String sUniverse, int iScreenMode, boolean pShouldUpdate) {
    return NavGraphDirections.actionGlobalApplianceEditionFragment(pApplianceId, pApplianceName, sPresentationRecipeBlockCode, sUniverse, iScreenMode, pShouldUpdate);
  }
}

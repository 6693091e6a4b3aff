/*
 * Gives the category selection screen its navigation targets as static factories. Each factory
 * passes its arguments unchanged to the matching NavGraphDirections method and returns that
 * result. The global actions offered are loading, category selection, appliance selection and
 * appliance edition, and the private constructor keeps the class from being instantiated.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.NavGraphDirections;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

public class ApplianceSelectionV3CategoryFragmentDirections {
  private ApplianceSelectionV3CategoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalLoading() {
    return NavGraphDirections.actionGlobalLoading();
  }

  /**
   * Takes the same six values, in the same order, that ApplianceSelectionV3CategoryFragmentArgs
   * reads back from its bundle.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalCategorySelection actionGlobalCategorySelection(
      @NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType,
      @NonNull CategorySelectionModel[] dataList, String productName, boolean isDiscoverAvailable,
      String userNickname, String currentDomainKey) {
    return NavGraphDirections.actionGlobalCategorySelection(dataType, dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      @NonNull ApplianceSelectionModel[] dataList, String productName, boolean isDiscoverAvailable,
      String userNickname, String currentDomainKey) {
    return NavGraphDirections.actionGlobalApplianceSelection(dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Unlike the selection actions, this one takes no data array, only plain values for one
   * appliance.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      String applianceId, String applianceName, String domainName, String imageUrl, int imageHeight,
      boolean isAddAnotherApplianceEnabled) {
    return NavGraphDirections.actionGlobalApplianceEditionFragment(applianceId, applianceName, domainName, imageUrl, imageHeight, isAddAnotherApplianceEnabled);
  }
}

/*
 * Builds navigation directions for leaving the loading screen of the appliance-selection flow.
 * Each static method forwards its arguments, unchanged and in the same order, to the matching
 * global action on NavGraphDirections, so every destination reachable from here is a graph-wide
 * action rather than one defined on this screen. The loading action needs no arguments. The
 * category and appliance selection actions carry the model array plus product, discover, nickname
 * and domain values, and the edition action carries one appliance's identity and image data. The
 * class holds no state.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.loading;

import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.NavGraphDirections;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

@SuppressWarnings("WeakerAccess")
public class ApplianceSelectionV3LoadingFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only way to use this class.
   */
  private ApplianceSelectionV3LoadingFragmentDirections() {
  }

  public static NavDirections actionGlobalLoading() {
    return NavGraphDirections.actionGlobalLoading();
  }

  /**
   * Arguments pass through in the same order; swapping the two trailing strings would compile but
   * deliver the user nickname as the domain key.
   */
  public static NavGraphDirections.ActionGlobalCategorySelection actionGlobalCategorySelection(
      ApplianceSelectionV3OrchestratorFragment.DataType dataType,
      CategorySelectionModel[] dataList, String productName, boolean isDiscoverAvailable,
      String userNickname, String currentDomainKey) {
    return NavGraphDirections.actionGlobalCategorySelection(dataType, dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Same pattern as category selection but without a DataType, so the appliance list is the only
   * payload besides the shared product, discover, nickname and domain values.
   */
  public static NavGraphDirections.ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      ApplianceSelectionModel[] dataList, String productName, boolean isDiscoverAvailable,
      String userNickname, String currentDomainKey) {
    return NavGraphDirections.actionGlobalApplianceSelection(dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  public static NavGraphDirections.ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      String applianceId, String applianceName, String domainName,
      String imageUrl, int imageHeight, boolean isAddAnotherApplianceEnabled) {
    // The argument order here differs from the other two actions: identity strings first, then the
    // image URL and its int height, then the add-another flag.
    return NavGraphDirections.actionGlobalApplianceEditionFragment(applianceId, applianceName, domainName, imageUrl, imageHeight, isAddAnotherApplianceEnabled);
  }
}

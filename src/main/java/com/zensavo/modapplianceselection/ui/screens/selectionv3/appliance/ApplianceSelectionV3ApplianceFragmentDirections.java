/*
 * Exposes static factories for the navigation actions reachable from the appliance selection
 * screen, each forwarding its arguments unchanged to the matching method of NavGraphDirections.
 * There is no state, and the private constructor keeps the class from being instantiated.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.NavGraphDirections;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

public class ApplianceSelectionV3ApplianceFragmentDirections {
  private ApplianceSelectionV3ApplianceFragmentDirections() {
  }

  /**
   * Takes no arguments and returns the shared global loading action.
   */
  @NonNull
  public static NavDirections actionGlobalLoading() {
    return NavGraphDirections.actionGlobalLoading();
  }

  /**
   * Passes the data type, category list and session values straight through; null checks on the
   * non-null parameters, if any, happen in the delegate.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalCategorySelection actionGlobalCategorySelection(
      @NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType, @NonNull CategorySelectionModel[] dataList,
      @NonNull String productName, boolean isDiscoverAvailable, String userNickname,
      @NonNull String currentDomainKey) {
    return NavGraphDirections.actionGlobalCategorySelection(dataType, dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Opens the appliance selection destination again with a new appliance list and the same session
   * values as its own arguments.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      @NonNull ApplianceSelectionModel[] dataList, @NonNull String productName,
      boolean isDiscoverAvailable, String userNickname, @NonNull String currentDomainKey) {
    return NavGraphDirections.actionGlobalApplianceSelection(dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * imageUrl is the only nullable string here; imageHeight and the add-another flag are
   * primitives.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      @NonNull String applianceId, @NonNull String applianceName, @NonNull String domainName,
      String imageUrl, int imageHeight, boolean isAddAnotherApplianceEnabled) {
    return NavGraphDirections.actionGlobalApplianceEditionFragment(applianceId, applianceName, domainName, imageUrl, imageHeight, isAddAnotherApplianceEnabled);
  }
}

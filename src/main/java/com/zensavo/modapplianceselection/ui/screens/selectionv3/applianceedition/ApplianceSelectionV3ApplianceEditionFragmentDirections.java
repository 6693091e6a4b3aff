/*
 * Supplies static factories for the navigation actions available from the appliance edition
 * screen, each delegating with unchanged arguments to NavGraphDirections. It keeps no state, and
 * its private constructor prevents instances.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.NavGraphDirections;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

public class ApplianceSelectionV3ApplianceEditionFragmentDirections {
  private ApplianceSelectionV3ApplianceEditionFragmentDirections() {
  }

  /**
   * Argument-free; returns the shared global loading action from the delegate.
   */
  @NonNull
  public static NavDirections actionGlobalLoading() {
    return NavGraphDirections.actionGlobalLoading();
  }

  /**
   * Forwards the data type, category list and session values as given; any null checks happen in
   * the delegate.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalCategorySelection actionGlobalCategorySelection(
      @NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType, @NonNull CategorySelectionModel[] dataList,
      @NonNull String productName, boolean isDiscoverAvailable, String userNickname,
      @NonNull String currentDomainKey) {
    return NavGraphDirections.actionGlobalCategorySelection(dataType, dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Leads back to appliance selection with a fresh appliance list plus the same session values.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      @NonNull ApplianceSelectionModel[] dataList, @NonNull String productName,
      boolean isDiscoverAvailable, String userNickname, @NonNull String currentDomainKey) {
    return NavGraphDirections.actionGlobalApplianceSelection(dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Can open another edition screen; imageUrl is nullable, while the height and flag are
   * primitives.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      @NonNull String applianceId, @NonNull String applianceName, @NonNull String domainName,
      String imageUrl, int imageHeight, boolean isAddAnotherApplianceEnabled) {
    return NavGraphDirections.actionGlobalApplianceEditionFragment(applianceId, applianceName, domainName, imageUrl, imageHeight, isAddAnotherApplianceEnabled);
  }
}

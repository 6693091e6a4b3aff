/*
 * Exposes the navigation graph's global actions from the disliked-food information screen by
 * delegating each call to NavGraphDirections and returning its result unchanged.
 */
package com.zensavo.cookeat.dislikedfood.ui.information;

import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;

public class DislikedFoodInformationFragmentDirections {
  private DislikedFoodInformationFragmentDirections() {
  }

  /**
   * The only action here that takes an argument. It returns the typed action so the appliance
   * string travels with the navigation.
   */
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      String appliance) {
    return NavGraphDirections.actionGlobalApplianceSelectionFragment(appliance);
  }

  public static NavDirections actionGlobalFeaturesFragment() {
    return NavGraphDirections.actionGlobalFeaturesFragment();
  }

  public static NavDirections actionGlobalProfileEditionFragment() {
    return NavGraphDirections.actionGlobalProfileEditionFragment();
  }

  public static NavDirections actionGlobalLoadingFragment() {
    return NavGraphDirections.actionGlobalLoadingFragment();
  }
}

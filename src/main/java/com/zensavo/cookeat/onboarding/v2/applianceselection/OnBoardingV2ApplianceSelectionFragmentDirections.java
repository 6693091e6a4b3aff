/*
 * Provides the navigation actions available from the appliance-selection screen: one local action
 * to the features screen and four global actions. The global actions only delegate to
 * NavGraphDirections, so their results match those built from any other screen.
 */
package com.zensavo.cookeat.onboarding.v2.applianceselection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;
import com.zensavo.cookeat.R;

public class OnBoardingV2ApplianceSelectionFragmentDirections {
  private OnBoardingV2ApplianceSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionApplianceSelectionFragmentToFeaturesFragment() {
    // Takes no arguments, so only the action id from R is wrapped.
    return new ActionOnlyNavDirections(R.id.action_applianceSelectionFragment_to_featuresFragment);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      @NonNull String userNickname) {
    // The nickname is passed through unchanged to the graph-level action.
    return NavGraphDirections.actionGlobalApplianceSelectionFragment(userNickname);
  }

  @NonNull
  public static NavDirections actionGlobalFeaturesFragment() {
    return NavGraphDirections.actionGlobalFeaturesFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileEditionFragment() {
    return NavGraphDirections.actionGlobalProfileEditionFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoadingFragment() {
    return NavGraphDirections.actionGlobalLoadingFragment();
  }
}

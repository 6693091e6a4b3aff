/*
 * Exposes only the four graph-wide navigation actions for the loading screen, each a direct call
 * into NavGraphDirections, with no local action of its own; the appliance-selection action is the
 * one that needs a nickname.
 */
package com.zensavo.cookeat.onboarding.v2.loading;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;

public class OnBoardingV2LoadingFragmentDirections {
  private OnBoardingV2LoadingFragmentDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      @NonNull String userNickname) {
    // The nickname goes straight through to the graph-level builder.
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

/*
 * Lists the navigation actions the features screen can trigger: a local move to profile edition
 * plus the four graph-wide actions, each of which returns whatever NavGraphDirections builds for
 * it.
 */
package com.zensavo.cookeat.onboarding.v2.features;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;
import com.zensavo.cookeat.R;

public class OnBoardingV2FeaturesFragmentDirections {
  private OnBoardingV2FeaturesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFeaturesFragmentToProfileEditionFragment() {
    // An argument-free action, so the returned directions carry only this id and an empty argument
    // bundle.
    return new ActionOnlyNavDirections(R.id.action_featuresFragment_to_profileEditionFragment);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      @NonNull String userNickname) {
    // Forwards the nickname as given.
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

/*
 * Gives the profile-edition screen its navigation actions: a local, argument-free step to the
 * disliked-food information screen, plus the four global actions it shares with the other
 * onboarding screens through NavGraphDirections.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;
import com.zensavo.cookeat.R;

public class OnBoardingV2ProfileEditionFragmentDirections {
  private OnBoardingV2ProfileEditionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProfileEditionFragmentToDislikedFoodInformationFragment() {
    // Only this id is carried; no Bundle entries are added.
    return new ActionOnlyNavDirections(R.id.action_profileEditionFragment_to_dislikedFoodInformationFragment);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      @NonNull String userNickname) {
    // Delegates with the nickname unchanged and returns the graph's own action type rather than
    // plain NavDirections.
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

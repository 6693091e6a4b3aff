/*
 * Builds the navigation actions that leave the welcome screen: a local action to the V3 appliance
 * selection that carries a nickname, a local argument-free action to features, and the four
 * graph-wide actions forwarded to NavGraphDirections. The nested action class keeps its nickname
 * in a map, turns it into a Bundle on demand and reports a fixed action id. Its equals and
 * hashCode take both the nickname and the id into account.
 */
package com.zensavo.cookeat.onboarding.v2.welcome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.NavGraphDirections;
import com.zensavo.cookeat.R;

import java.util.HashMap;

public class OnBoardingV2WelcomeFragmentDirections {
  private OnBoardingV2WelcomeFragmentDirections() {
  }

  @NonNull
  public static ActionWelcomeFragmentToApplianceSelectionV3Fragment actionWelcomeFragmentToApplianceSelectionV3Fragment(
      @NonNull String userNickname) {
    // The action's constructor is private, so this factory is the way to obtain the action from
    // outside.
    return new ActionWelcomeFragmentToApplianceSelectionV3Fragment(userNickname);
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToFeaturesFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_featuresFragment);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      @NonNull String userNickname) {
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

  public static class ActionWelcomeFragmentToApplianceSelectionV3Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The nickname is stored at construction, so getArguments always finds the key to write.
     */
    private ActionWelcomeFragmentToApplianceSelectionV3Fragment(@NonNull String userNickname) {
      this.arguments.put("userNickname", userNickname);
    }

    @NonNull
    public ActionWelcomeFragmentToApplianceSelectionV3Fragment setUserNickname(
        @NonNull String userNickname) {
      // Overwrites the stored nickname and returns this same object, so calls can chain before the
      // action is handed to navigation.
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes a caller makes to it do not reach the
      // stored map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("userNickname")) {
        String userNickname = (String) arguments.get("userNickname");
        __result.putString("userNickname", userNickname);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserNickname() {
      return (String) arguments.get("userNickname");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWelcomeFragmentToApplianceSelectionV3Fragment that = (ActionWelcomeFragmentToApplianceSelectionV3Fragment) object;
      if (arguments.containsKey("userNickname") != that.arguments.containsKey("userNickname")) {
        return false;
      }
      if (getUserNickname() != null ? !getUserNickname().equals(that.getUserNickname()) : that.getUserNickname() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
      // Mixes in the action id: a null nickname yields 31 * 31 + actionId, that is 961 plus the
      // id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWelcomeFragmentToApplianceSelectionV3Fragment(actionId=" + getActionId() + "){"
          + "userNickname=" + getUserNickname()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id is fixed for every instance; the nickname never changes it.
      return R.id.action_welcomeFragment_to_applianceSelectionV3Fragment;
    }
  }
}

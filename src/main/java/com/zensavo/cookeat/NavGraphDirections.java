/*
 * Builds navigation directions for global actions in the navigation graph. Three actions carry no
 * arguments and wrap only an action id. The appliance-selection action carries a userNickname
 * argument, kept in a map and copied into a Bundle when navigation asks for its arguments. Its
 * equality and hash both depend on the nickname and the action id, so two directions with the same
 * nickname compare equal.
 */
package com.zensavo.cookeat;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavGraphDirections {
  private NavGraphDirections() {
  }

  public static NavDirections actionGlobalFeaturesFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_featuresFragment);
  }

  public static NavDirections actionGlobalProfileEditionFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_profileEditionFragment);
  }

  public static NavDirections actionGlobalLoadingFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_loadingFragment);
  }

  public static ActionGlobalApplianceSelectionFragment actionGlobalApplianceSelectionFragment(
      String userNickname) {
    return new ActionGlobalApplianceSelectionFragment(userNickname);
  }

  public static class ActionGlobalApplianceSelectionFragment implements NavDirections {
    /**
     * Holds the nickname under the key "userNickname"; the constructor always puts it, so the key
     * is present even when the value is null.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalApplianceSelectionFragment(String userNickname) {
      this.arguments.put("userNickname", userNickname);
    }

    /**
     * Overwrites the nickname and returns this so calls can be chained before navigating.
     */
    public ActionGlobalApplianceSelectionFragment setUserNickname(String userNickname) {
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_applianceSelectionFragment;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // A null nickname is still written, since the key is present; the receiving side then reads
      // null for it.
      if (arguments.containsKey("userNickname")) {
        String userNickname = (String) arguments.get("userNickname");
        __outArguments.putString("userNickname", userNickname);
      }
      return __outArguments;
    }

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
      ActionGlobalApplianceSelectionFragment that = (ActionGlobalApplianceSelectionFragment) object;
      // Key presence is compared before the value so that a missing key and a null value differ.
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalApplianceSelectionFragment(actionId=" + getActionId() + "){"
          + "userNickname=" + getUserNickname()
          + "}";
    }
  }
}

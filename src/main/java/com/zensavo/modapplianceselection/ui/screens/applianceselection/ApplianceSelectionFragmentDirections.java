/*
 * Describes the one navigation action leaving the appliance selection screen, which carries only
 * the isFirstSelection flag. The static factory creates the action, `setIsFirstSelection` may
 * change the flag, and the navigation framework reads `getActionId` and `getArguments` to move to
 * the destination with a Bundle holding that flag.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.R;

import java.util.HashMap;

public class ApplianceSelectionFragmentDirections {
  /**
   * Holds only the static factory, so there is nothing to instantiate.
   */
  private ApplianceSelectionFragmentDirections() {
  }

  public static ActionApplianceSelectionFragmentToOwnedApplianceFragment actionApplianceSelectionFragmentToOwnedApplianceFragment(
      boolean isFirstSelection) {
    return new ActionApplianceSelectionFragmentToOwnedApplianceFragment(isFirstSelection);
  }

  public static class ActionApplianceSelectionFragmentToOwnedApplianceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionApplianceSelectionFragmentToOwnedApplianceFragment(boolean isFirstSelection) {
      // The flag is the only argument, and it is always stored here, so the getter's unboxing
      // never meets a missing key.
      this.arguments.put("isFirstSelection", isFirstSelection);
    }

    @SuppressWarnings("unchecked")
    public ActionApplianceSelectionFragmentToOwnedApplianceFragment setIsFirstSelection(
        boolean isFirstSelection) {
      // Returns the same object so calls can be chained before the action is used.
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changing the action later does not alter Bundles
      // already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isFirstSelection")) {
        boolean isFirstSelection = (boolean) arguments.get("isFirstSelection");
        __result.putBoolean("isFirstSelection", isFirstSelection);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_applianceSelectionFragment_to_ownedApplianceFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      return (boolean) arguments.get("isFirstSelection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionApplianceSelectionFragmentToOwnedApplianceFragment that = (ActionApplianceSelectionFragmentToOwnedApplianceFragment) object;
      if (arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
        return false;
      }
      if (getIsFirstSelection() != that.getIsFirstSelection()) {
        return false;
      }
      // Two actions match only when both their flag and their action id match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with the flag true the result is 31*(31*1+1) + actionId = 992 + actionId; with
      // false it is 961 + actionId.
      result = 31 * result + (getIsFirstSelection() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionApplianceSelectionFragmentToOwnedApplianceFragment(actionId=" + getActionId() + "){"
          + "isFirstSelection=" + getIsFirstSelection()
          + "}";
    }
  }
}

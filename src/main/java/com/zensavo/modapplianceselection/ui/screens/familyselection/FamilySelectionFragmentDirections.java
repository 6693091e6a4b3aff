/*
 * Describes the navigation action from family selection to appliance selection. The static factory
 * checks and stores the five arguments, optional setters change them, and the navigation framework
 * reads `getActionId` and `getArguments`. The Bundle from `getArguments` always holds the five
 * keys that `ApplianceSelectionFragmentArgs.fromBundle` requires, with a non-null domain id, so
 * that screen can read it without throwing. `equals` and `hashCode` include the action id along
 * with every argument.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.R;

import java.util.HashMap;

public class FamilySelectionFragmentDirections {
  /**
   * Only the static factory is meant to be used, so construction is blocked.
   */
  private FamilySelectionFragmentDirections() {
  }

  /**
   * The only entry point; the private constructor below throws if applianceDomainId is null.
   */
  public static ActionFamilySelectionFragmentToApplianceSelectionFragment actionFamilySelectionFragmentToApplianceSelectionFragment(
      String applianceDomainId, String applianceFamilyId, boolean isFirstSelection,
      String userApplianceId, String productId) {
    return new ActionFamilySelectionFragmentToApplianceSelectionFragment(applianceDomainId, applianceFamilyId, isFirstSelection, userApplianceId, productId);
  }

  public static class ActionFamilySelectionFragmentToApplianceSelectionFragment implements NavDirections {
    /**
     * Keyed by argument name; the constructor always fills all five keys, so every getter finds
     * its key.
     */
    private final HashMap arguments = new HashMap();

    private ActionFamilySelectionFragmentToApplianceSelectionFragment(String applianceDomainId,
        String applianceFamilyId, boolean isFirstSelection, String userApplianceId,
        String productId) {
      // Checked before any put, so a rejected call leaves no half-filled action.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      this.arguments.put("applianceFamilyId", applianceFamilyId);
      this.arguments.put("isFirstSelection", isFirstSelection);
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("productId", productId);
    }

    @SuppressWarnings("unchecked")
    public ActionFamilySelectionFragmentToApplianceSelectionFragment setApplianceDomainId(
        String applianceDomainId) {
      // Keeps the non-null domain id rule after construction, matching the check the destination's
      // `fromBundle` applies.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFamilySelectionFragmentToApplianceSelectionFragment setApplianceFamilyId(
        String applianceFamilyId) {
      // Null is allowed here and is carried through to the destination as a null string.
      this.arguments.put("applianceFamilyId", applianceFamilyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFamilySelectionFragmentToApplianceSelectionFragment setIsFirstSelection(
        boolean isFirstSelection) {
      // Setters return the same object so changes can be chained before navigating.
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFamilySelectionFragmentToApplianceSelectionFragment setUserApplianceId(
        String userApplianceId) {
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFamilySelectionFragmentToApplianceSelectionFragment setProductId(
        String productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle on each call, so later setter calls do not alter Bundles already handed out.
      // Null strings are still written under their keys, and the destination's presence checks
      // find all five.
      Bundle __result = new Bundle();
      if (arguments.containsKey("applianceDomainId")) {
        String applianceDomainId = (String) arguments.get("applianceDomainId");
        __result.putString("applianceDomainId", applianceDomainId);
      }
      if (arguments.containsKey("applianceFamilyId")) {
        String applianceFamilyId = (String) arguments.get("applianceFamilyId");
        __result.putString("applianceFamilyId", applianceFamilyId);
      }
      if (arguments.containsKey("isFirstSelection")) {
        boolean isFirstSelection = (boolean) arguments.get("isFirstSelection");
        __result.putBoolean("isFirstSelection", isFirstSelection);
      }
      if (arguments.containsKey("userApplianceId")) {
        String userApplianceId = (String) arguments.get("userApplianceId");
        __result.putString("userApplianceId", userApplianceId);
      }
      if (arguments.containsKey("productId")) {
        String productId = (String) arguments.get("productId");
        __result.putString("productId", productId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The framework looks up this id to find the destination and any options it carries.
      return R.id.action_familySelectionFragment_to_applianceSelectionFragment;
    }

    @SuppressWarnings("unchecked")
    public String getApplianceDomainId() {
      return (String) arguments.get("applianceDomainId");
    }

    @SuppressWarnings("unchecked")
    public String getApplianceFamilyId() {
      return (String) arguments.get("applianceFamilyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      // Unboxes the flag that the constructor always stores.
      return (boolean) arguments.get("isFirstSelection");
    }

    @SuppressWarnings("unchecked")
    public String getUserApplianceId() {
      return (String) arguments.get("userApplianceId");
    }

    @SuppressWarnings("unchecked")
    public String getProductId() {
      return (String) arguments.get("productId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFamilySelectionFragmentToApplianceSelectionFragment that = (ActionFamilySelectionFragmentToApplianceSelectionFragment) object;
      // Each argument is compared by key presence, then by value, with two nulls counting as
      // equal. The action id is compared last.
      if (arguments.containsKey("applianceDomainId") != that.arguments.containsKey("applianceDomainId")) {
        return false;
      }
      if (getApplianceDomainId() != null ? !getApplianceDomainId().equals(that.getApplianceDomainId()) : that.getApplianceDomainId() != null) {
        return false;
      }
      if (arguments.containsKey("applianceFamilyId") != that.arguments.containsKey("applianceFamilyId")) {
        return false;
      }
      if (getApplianceFamilyId() != null ? !getApplianceFamilyId().equals(that.getApplianceFamilyId()) : that.getApplianceFamilyId() != null) {
        return false;
      }
      if (arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
        return false;
      }
      if (getIsFirstSelection() != that.getIsFirstSelection()) {
        return false;
      }
      if (arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
        return false;
      }
      if (getUserApplianceId() != null ? !getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
        return false;
      }
      if (arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
        return false;
      }
      if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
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
      // Folds the five arguments and then the action id with multiplier 31. With all strings null
      // and the flag false, the arguments give 28629151 and the result is 31*28629151 + actionId =
      // 887503681 + actionId. Int arithmetic wraps on overflow.
      result = 31 * result + (getApplianceDomainId() != null ? getApplianceDomainId().hashCode() : 0);
      result = 31 * result + (getApplianceFamilyId() != null ? getApplianceFamilyId().hashCode() : 0);
      result = 31 * result + (getIsFirstSelection() ? 1 : 0);
      result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
      result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id first and then every argument in `equals` order, printing null strings
      // as "null".
      return "ActionFamilySelectionFragmentToApplianceSelectionFragment(actionId=" + getActionId() + "){"
          + "applianceDomainId=" + getApplianceDomainId()
          + ", applianceFamilyId=" + getApplianceFamilyId()
          + ", isFirstSelection=" + getIsFirstSelection()
          + ", userApplianceId=" + getUserApplianceId()
          + ", productId=" + getProductId()
          + "}";
    }
  }
}

/*
 * Offers static factories for the three navigation actions that leave the appliance detail screen,
 * each returning an object that pairs its destination arguments with a fixed action id. Each
 * action class stores its arguments in its own untyped HashMap, filled completely by a private
 * constructor and changed afterwards through chained setters. The navigation library receives the
 * arguments as a fresh Bundle from getArguments and the destination route from getActionId.
 * Arguments marked non-null (userApplianceId for the kitchenware action, applianceDomainId for the
 * other two) throw IllegalArgumentException when null, while the remaining strings accept null.
 * equals and hashCode cover both the argument values and the action id.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.R;

import java.util.HashMap;

public class ApplianceDetailFragmentDirections {
  /**
   * The class only groups the static factories and nested action types, so it is never
   * instantiated.
   */
  private ApplianceDetailFragmentDirections() {
  }

  /**
   * Factory for the kitchenware action. All four values are stored by the constructor, which also
   * rejects a null userApplianceId.
   */
  @NonNull
  public static ActionApplianceDetailFragmentToKitchenwareSelectionFragment actionApplianceDetailFragmentToKitchenwareSelectionFragment(
      boolean isFinishButtonFirstlyEnabled, boolean shouldFinishActivityWhenFinishButtonClicked,
      @NonNull String userApplianceId, boolean isFirstSelection) {
    return new ActionApplianceDetailFragmentToKitchenwareSelectionFragment(isFinishButtonFirstlyEnabled, shouldFinishActivityWhenFinishButtonClicked, userApplianceId, isFirstSelection);
  }

  /**
   * Factory for the appliance selection action. Only applianceDomainId is checked for null, so
   * applianceFamilyId, userApplianceId and productId may be passed as null and are stored as such.
   */
  @NonNull
  public static ActionApplianceDetailFragmentToApplianceSelectionFragment actionApplianceDetailFragmentToApplianceSelectionFragment(
      @NonNull String applianceDomainId, String applianceFamilyId, boolean isFirstSelection,
      String userApplianceId, String productId) {
    return new ActionApplianceDetailFragmentToApplianceSelectionFragment(applianceDomainId, applianceFamilyId, isFirstSelection, userApplianceId, productId);
  }

  /**
   * Factory for the family selection action. It takes the same values as the appliance selection
   * factory minus applianceFamilyId, and applies the same null rule.
   */
  @NonNull
  public static ActionApplianceDetailFragmentToFamilySelectionFragment actionApplianceDetailFragmentToFamilySelectionFragment(
      @NonNull String applianceDomainId, boolean isFirstSelection, String userApplianceId,
      String productId) {
    return new ActionApplianceDetailFragmentToFamilySelectionFragment(applianceDomainId, isFirstSelection, userApplianceId, productId);
  }

  /**
   * Carries two boolean flags plus userApplianceId and isFirstSelection. Unlike the other two
   * actions, it requires a non-null userApplianceId and has no domain, family or product id.
   */
  public static class ActionApplianceDetailFragmentToKitchenwareSelectionFragment implements NavDirections {
    /**
     * The constructor puts all four keys and nothing removes them, so each getter below finds a
     * value and the boolean unboxing casts never meet a missing entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionApplianceDetailFragmentToKitchenwareSelectionFragment(
        boolean isFinishButtonFirstlyEnabled, boolean shouldFinishActivityWhenFinishButtonClicked,
        @NonNull String userApplianceId, boolean isFirstSelection) {
      this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
      this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
      // Checked at construction, so getArguments never writes a null userApplianceId for this
      // action.
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("isFirstSelection", isFirstSelection);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToKitchenwareSelectionFragment setIsFinishButtonFirstlyEnabled(
        boolean isFinishButtonFirstlyEnabled) {
      this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToKitchenwareSelectionFragment setShouldFinishActivityWhenFinishButtonClicked(
        boolean shouldFinishActivityWhenFinishButtonClicked) {
      this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToKitchenwareSelectionFragment setUserApplianceId(
        @NonNull String userApplianceId) {
      // Repeats the constructor's null check, so a setter can't undo the non-null guarantee on
      // userApplianceId.
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToKitchenwareSelectionFragment setIsFirstSelection(
        boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, using putBoolean for the flags and putString for the id,
      // under keys identical to the map keys. Changes made through setters after a call don't
      // affect a Bundle already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isFinishButtonFirstlyEnabled")) {
        boolean isFinishButtonFirstlyEnabled = (boolean) arguments.get("isFinishButtonFirstlyEnabled");
        __result.putBoolean("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
      }
      if (arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked")) {
        boolean shouldFinishActivityWhenFinishButtonClicked = (boolean) arguments.get("shouldFinishActivityWhenFinishButtonClicked");
        __result.putBoolean("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
      }
      if (arguments.containsKey("userApplianceId")) {
        String userApplianceId = (String) arguments.get("userApplianceId");
        __result.putString("userApplianceId", userApplianceId);
      }
      if (arguments.containsKey("isFirstSelection")) {
        boolean isFirstSelection = (boolean) arguments.get("isFirstSelection");
        __result.putBoolean("isFirstSelection", isFirstSelection);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id comes from the module's R class. It is the same for every instance of this class
      // and identifies the route taken rather than any argument value.
      return R.id.action_applianceDetailFragment_to_kitchenwareSelectionFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFinishButtonFirstlyEnabled() {
      return (boolean) arguments.get("isFinishButtonFirstlyEnabled");
    }

    @SuppressWarnings("unchecked")
    public boolean getShouldFinishActivityWhenFinishButtonClicked() {
      return (boolean) arguments.get("shouldFinishActivityWhenFinishButtonClicked");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserApplianceId() {
      return (String) arguments.get("userApplianceId");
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
      ActionApplianceDetailFragmentToKitchenwareSelectionFragment that = (ActionApplianceDetailFragmentToKitchenwareSelectionFragment) object;
      // Because the constructor sets every key, these presence checks always agree for two
      // instances of this class. The result therefore depends on the four values and the action
      // id.
      if (arguments.containsKey("isFinishButtonFirstlyEnabled") != that.arguments.containsKey("isFinishButtonFirstlyEnabled")) {
        return false;
      }
      if (getIsFinishButtonFirstlyEnabled() != that.getIsFinishButtonFirstlyEnabled()) {
        return false;
      }
      if (arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked") != that.arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked")) {
        return false;
      }
      if (getShouldFinishActivityWhenFinishButtonClicked() != that.getShouldFinishActivityWhenFinishButtonClicked()) {
        return false;
      }
      if (arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
        return false;
      }
      if (getUserApplianceId() != null ? !getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
        return false;
      }
      if (arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
        return false;
      }
      if (getIsFirstSelection() != that.getIsFirstSelection()) {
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
      // Starts from 1 and multiplies by 31 before each field is added, with int overflow wrapping.
      // With both flags true, the first two steps give 31*1+1=32 and then 31*32+1=993, before
      // userApplianceId's hash, isFirstSelection and the action id are folded in.
      result = 31 * result + (getIsFinishButtonFirstlyEnabled() ? 1 : 0);
      result = 31 * result + (getShouldFinishActivityWhenFinishButtonClicked() ? 1 : 0);
      result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
      result = 31 * result + (getIsFirstSelection() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id is printed ahead of the argument values, so two actions with equal arguments
      // still read differently.
      return "ActionApplianceDetailFragmentToKitchenwareSelectionFragment(actionId=" + getActionId() + "){"
          + "isFinishButtonFirstlyEnabled=" + getIsFinishButtonFirstlyEnabled()
          + ", shouldFinishActivityWhenFinishButtonClicked=" + getShouldFinishActivityWhenFinishButtonClicked()
          + ", userApplianceId=" + getUserApplianceId()
          + ", isFirstSelection=" + getIsFirstSelection()
          + "}";
    }
  }

  /**
   * Carries the domain id, an optional family id and the current selection context to the
   * appliance selection destination. The constructor sets all five keys, and only the domain id
   * must be non-null.
   */
  public static class ActionApplianceDetailFragmentToApplianceSelectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionApplianceDetailFragmentToApplianceSelectionFragment(
        @NonNull String applianceDomainId, String applianceFamilyId, boolean isFirstSelection,
        String userApplianceId, String productId) {
      // Only applianceDomainId is checked. The other strings are stored exactly as given,
      // including null, so their keys always exist.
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
    @NonNull
    public ActionApplianceDetailFragmentToApplianceSelectionFragment setApplianceDomainId(
        @NonNull String applianceDomainId) {
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToApplianceSelectionFragment setApplianceFamilyId(
        String applianceFamilyId) {
      this.arguments.put("applianceFamilyId", applianceFamilyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToApplianceSelectionFragment setIsFirstSelection(
        boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToApplianceSelectionFragment setUserApplianceId(
        String userApplianceId) {
      // Unlike the kitchenware action's setter, this one accepts null, because userApplianceId
      // carries no non-null rule for this destination.
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToApplianceSelectionFragment setProductId(
        String productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Presence in the map, not the value, decides what is written. A null applianceFamilyId,
      // userApplianceId or productId still produces a Bundle key mapped to null.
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
    @IdRes
    public int getActionId() {
      // Fixed per class, so two instances of this class always share it, and it differs from the
      // ids used by the sibling actions.
      return R.id.action_applianceDetailFragment_to_applianceSelectionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getApplianceDomainId() {
      return (String) arguments.get("applianceDomainId");
    }

    @SuppressWarnings("unchecked")
    public String getApplianceFamilyId() {
      return (String) arguments.get("applianceFamilyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      // The constructor always stores this key, so unboxing finds a Boolean.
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
      ActionApplianceDetailFragmentToApplianceSelectionFragment that = (ActionApplianceDetailFragmentToApplianceSelectionFragment) object;
      // Checks run in constructor order, and the first mismatch returns false. Two null optional
      // ids compare equal, while null against a non-null string fails at that field's step.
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
      // For two instances of this class the action id always matches, so this last check never
      // changes the outcome here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, the first step gives 31 plus the hash of applianceDomainId. Each later
      // field multiplies the running value by 31 before adding its own part: 0 for a null string
      // or false, 1 for true. The action id is added last.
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
      return "ActionApplianceDetailFragmentToApplianceSelectionFragment(actionId=" + getActionId() + "){"
          + "applianceDomainId=" + getApplianceDomainId()
          + ", applianceFamilyId=" + getApplianceFamilyId()
          + ", isFirstSelection=" + getIsFirstSelection()
          + ", userApplianceId=" + getUserApplianceId()
          + ", productId=" + getProductId()
          + "}";
    }
  }

  /**
   * Carries the domain id and selection context to the family selection destination. It is shaped
   * like the appliance selection action but without applianceFamilyId, and only the domain id must
   * be non-null.
   */
  public static class ActionApplianceDetailFragmentToFamilySelectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionApplianceDetailFragmentToFamilySelectionFragment(
        @NonNull String applianceDomainId, boolean isFirstSelection, String userApplianceId,
        String productId) {
      // Rejecting null here keeps getApplianceDomainId consistent with its NonNull annotation for
      // every instance.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      this.arguments.put("isFirstSelection", isFirstSelection);
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("productId", productId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToFamilySelectionFragment setApplianceDomainId(
        @NonNull String applianceDomainId) {
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToFamilySelectionFragment setIsFirstSelection(
        boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToFamilySelectionFragment setUserApplianceId(
        String userApplianceId) {
      // Accepts null, as the constructor does for this argument.
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionApplianceDetailFragmentToFamilySelectionFragment setProductId(
        String productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Writes four entries in constructor order. A null userApplianceId or productId becomes a
      // Bundle key mapped to null rather than a missing key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("applianceDomainId")) {
        String applianceDomainId = (String) arguments.get("applianceDomainId");
        __result.putString("applianceDomainId", applianceDomainId);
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
    @IdRes
    public int getActionId() {
      // Fixed per class and independent of the argument values, so it selects the route while
      // getArguments supplies the data.
      return R.id.action_applianceDetailFragment_to_familySelectionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getApplianceDomainId() {
      return (String) arguments.get("applianceDomainId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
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
      ActionApplianceDetailFragmentToFamilySelectionFragment that = (ActionApplianceDetailFragmentToFamilySelectionFragment) object;
      // Compares presence and then value for each of the four arguments, treating two nulls as
      // equal, and finishes with the action id.
      if (arguments.containsKey("applianceDomainId") != that.arguments.containsKey("applianceDomainId")) {
        return false;
      }
      if (getApplianceDomainId() != null ? !getApplianceDomainId().equals(that.getApplianceDomainId()) : that.getApplianceDomainId() != null) {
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
      // Isolated from everything else, a change in isFirstSelection shifts the running value by 1
      // at its step. That difference is then multiplied by 31 three more times, at the
      // userApplianceId, productId and action id steps, so the final hash codes differ by 29791.
      // The difference holds under int wrapping as well.
      result = 31 * result + (getApplianceDomainId() != null ? getApplianceDomainId().hashCode() : 0);
      result = 31 * result + (getIsFirstSelection() ? 1 : 0);
      result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
      result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads every value through its getter, so a null optional id prints as the word null.
      return "ActionApplianceDetailFragmentToFamilySelectionFragment(actionId=" + getActionId() + "){"
          + "applianceDomainId=" + getApplianceDomainId()
          + ", isFirstSelection=" + getIsFirstSelection()
          + ", userApplianceId=" + getUserApplianceId()
          + ", productId=" + getProductId()
          + "}";
    }
  }
}

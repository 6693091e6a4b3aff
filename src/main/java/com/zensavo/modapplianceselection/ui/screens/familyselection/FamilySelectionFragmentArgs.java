/*
 * Carries the four values the family selection screen receives through androidx.navigation:
 * `fromBundle` checks them and stores them in one map, the getters read them, and `toBundle`
 * writes them back. The nested Builder keeps its own map and copies it into each built instance,
 * so later setter calls do not reach instances already built. Every instance from `fromBundle` or
 * the Builder holds all four keys, and only "applianceDomainId" must be non-null.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilySelectionFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; isFirstSelection is kept as a boxed Boolean and unboxed by its
   * getters.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by `fromBundle`, which fills the map itself.
   */
  private FamilySelectionFragmentArgs() {
  }

  private FamilySelectionFragmentArgs(HashMap argumentsMap) {
    // Copying keeps the instance apart from the Builder's mutable map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static FamilySelectionFragmentArgs fromBundle(Bundle bundle) {
    FamilySelectionFragmentArgs __result = new FamilySelectionFragmentArgs();
    // Runs before any read so unparceling uses this class's loader.
    bundle.setClassLoader(FamilySelectionFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order and the first missing one throws. A Bundle with only
    // "applianceDomainId" fails on "isFirstSelection".
    if (bundle.containsKey("applianceDomainId")) {
      String applianceDomainId;
      applianceDomainId = bundle.getString("applianceDomainId");
      // A present but null domain id is rejected; null user appliance and product ids are accepted
      // and stored as null.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("applianceDomainId", applianceDomainId);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceDomainId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFirstSelection")) {
      boolean isFirstSelection;
      isFirstSelection = bundle.getBoolean("isFirstSelection");
      __result.arguments.put("isFirstSelection", isFirstSelection);
    } else {
      throw new IllegalArgumentException("Required argument \"isFirstSelection\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("userApplianceId")) {
      String userApplianceId;
      userApplianceId = bundle.getString("userApplianceId");
      __result.arguments.put("userApplianceId", userApplianceId);
    } else {
      throw new IllegalArgumentException("Required argument \"userApplianceId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("productId")) {
      String productId;
      productId = bundle.getString("productId");
      __result.arguments.put("productId", productId);
    } else {
      throw new IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getApplianceDomainId() {
    return (String) arguments.get("applianceDomainId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFirstSelection() {
    // Unboxes without a null check; every instance holds this key, since `fromBundle` throws
    // without it and both Builder constructors set it.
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

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Skips keys absent from the map and writes null strings under their keys, so `fromBundle`
    // accepts the result.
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
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    // From here each argument is compared first by key presence, then by value, with two nulls
    // counting as equal.
    FamilySelectionFragmentArgs that = (FamilySelectionFragmentArgs) object;
    if (arguments.containsKey("applianceDomainId") != that.arguments.containsKey("applianceDomainId")) {
      return false;
    }
    if (getApplianceDomainId() != null ? !getApplianceDomainId().equals(that.getApplianceDomainId()) : that.getApplianceDomainId() != null) {
      return false;
    }
    if (arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
      return false;
    }
    // Primitive comparison; both instances hold the key by this point.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds fields with multiplier 31 in `equals` order; null is 0, true is 1. With all strings
    // null and the flag true: 1→31→962→29822→924482. Any overflow wraps.
    int result = 1;
    result = 31 * result + (getApplianceDomainId() != null ? getApplianceDomainId().hashCode() : 0);
    result = 31 * result + (getIsFirstSelection() ? 1 : 0);
    result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
    result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FamilySelectionFragmentArgs{"
        + "applianceDomainId=" + getApplianceDomainId()
        + ", isFirstSelection=" + getIsFirstSelection()
        + ", userApplianceId=" + getUserApplianceId()
        + ", productId=" + getProductId()
        + "}";
  }

  /**
   * Lets callers start from all values or from an existing instance and change them one by one
   * before `build`.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(FamilySelectionFragmentArgs original) {
      // Takes all four entries from the given instance, so every key stays present.
      this.arguments.putAll(original.arguments);
    }

    public Builder(String applianceDomainId, boolean isFirstSelection, String userApplianceId,
        String productId) {
      // The null check comes before any put, matching the rule `fromBundle` applies.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      this.arguments.put("isFirstSelection", isFirstSelection);
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("productId", productId);
    }

    public FamilySelectionFragmentArgs build() {
      // Copies the map on each call, so the builder can keep being changed and reused.
      FamilySelectionFragmentArgs result = new FamilySelectionFragmentArgs(arguments);
      return result;
    }

    public Builder setApplianceDomainId(String applianceDomainId) {
      // Keeps built instances from ever holding a null domain id.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      return this;
    }

    public Builder setIsFirstSelection(boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    public Builder setUserApplianceId(String userApplianceId) {
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    public Builder setProductId(String productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getApplianceDomainId() {
      return (String) arguments.get("applianceDomainId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      // Both constructors put this key, so unboxing does not meet null.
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
  }
}

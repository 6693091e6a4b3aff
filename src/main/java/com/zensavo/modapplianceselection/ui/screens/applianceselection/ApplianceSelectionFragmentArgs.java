/*
 * Carries the five values the appliance selection screen receives through androidx.navigation:
 * `fromBundle` reads and checks them from a Bundle, the getters read them back, and `toBundle`
 * writes them out again. Every value sits in one map keyed by argument name, and the nested
 * Builder fills its own map the same way. `build` copies that map, so an instance never shares
 * state with its builder. `fromBundle` and both Builder constructors always store all five keys.
 * So `getIsFirstSelection` never unboxes a missing value, and `equals`/`hashCode` compare like
 * with like.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ApplianceSelectionFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names. String values may be null except "applianceDomainId", and
   * isFirstSelection is stored as a boxed Boolean that the getters unbox.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map that `fromBundle` fills key by key; callers get instances only
   * through `fromBundle` or the Builder.
   */
  private ApplianceSelectionFragmentArgs() {
  }

  /**
   * Copies entries instead of keeping the given map, so a Builder that keeps calling setters after
   * `build` cannot change an instance it already built.
   */
  private ApplianceSelectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ApplianceSelectionFragmentArgs fromBundle(Bundle bundle) {
    ApplianceSelectionFragmentArgs __result = new ApplianceSelectionFragmentArgs();
    // Set before any value is read so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(ApplianceSelectionFragmentArgs.class.getClassLoader());
    // The keys are checked in a fixed order and the first missing one throws. A Bundle lacking
    // both "applianceFamilyId" and "productId" reports only "applianceFamilyId".
    if (bundle.containsKey("applianceDomainId")) {
      String applianceDomainId;
      applianceDomainId = bundle.getString("applianceDomainId");
      // Only this argument rejects null; the other string arguments are stored as null when the
      // Bundle maps their key to null.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("applianceDomainId", applianceDomainId);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceDomainId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("applianceFamilyId")) {
      String applianceFamilyId;
      applianceFamilyId = bundle.getString("applianceFamilyId");
      __result.arguments.put("applianceFamilyId", applianceFamilyId);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceFamilyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFirstSelection")) {
      boolean isFirstSelection;
      // A present key is read as a boolean; there is no default, because a missing key already
      // threw in the else branch.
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
  public String getApplianceFamilyId() {
    return (String) arguments.get("applianceFamilyId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFirstSelection() {
    // Unboxes the stored Boolean, which every instance from `fromBundle` or the Builder holds, so
    // this does not meet a null.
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
    // Writes only keys found in the map, in the same order `fromBundle` checks them. A null string
    // is still written under its key, so passing the result back to `fromBundle` finds every key
    // present.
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
  public boolean equals(Object object) {
    // Same reference short-circuits; other classes, subclasses included, never compare equal
    // because of the exact getClass test.
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ApplianceSelectionFragmentArgs that = (ApplianceSelectionFragmentArgs) object;
    // For each argument, key presence is compared first and then the value. A null on both sides
    // counts as equal, while a null against "x" does not.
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
    // Booleans compare with != directly, with no null handling, since both sides hold the key by
    // this point.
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
    // Folds the fields in with multiplier 31 in the same order as `equals`; null counts as 0, true
    // as 1 and false as 0. With all strings null and isFirstSelection true:
    // 1→31→961→29792→923552→28630112. Any overflow wraps by int arithmetic.
    int result = 1;
    result = 31 * result + (getApplianceDomainId() != null ? getApplianceDomainId().hashCode() : 0);
    result = 31 * result + (getApplianceFamilyId() != null ? getApplianceFamilyId().hashCode() : 0);
    result = 31 * result + (getIsFirstSelection() ? 1 : 0);
    result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
    result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ApplianceSelectionFragmentArgs{"
        + "applianceDomainId=" + getApplianceDomainId()
        + ", applianceFamilyId=" + getApplianceFamilyId()
        + ", isFirstSelection=" + getIsFirstSelection()
        + ", userApplianceId=" + getUserApplianceId()
        + ", productId=" + getProductId()
        + "}";
  }

  /**
   * Collects values in its own map so callers can change single arguments before calling `build`.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ApplianceSelectionFragmentArgs original) {
      // Starts from every entry of an existing instance, so all five keys are present and only the
      // changed ones need setters.
      this.arguments.putAll(original.arguments);
    }

    public Builder(String applianceDomainId, String applianceFamilyId, boolean isFirstSelection,
        String userApplianceId, String productId) {
      // The domain id is checked before anything is stored, so a null here leaves no partial
      // builder.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      this.arguments.put("applianceFamilyId", applianceFamilyId);
      this.arguments.put("isFirstSelection", isFirstSelection);
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("productId", productId);
    }

    public ApplianceSelectionFragmentArgs build() {
      // Each call copies the current map, so one builder can produce several independent
      // instances.
      ApplianceSelectionFragmentArgs result = new ApplianceSelectionFragmentArgs(arguments);
      return result;
    }

    public Builder setApplianceDomainId(String applianceDomainId) {
      // Matches the null rule in `fromBundle`, so a built instance always holds a non-null domain
      // id.
      if (applianceDomainId == null) {
        throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceDomainId", applianceDomainId);
      return this;
    }

    public Builder setApplianceFamilyId(String applianceFamilyId) {
      this.arguments.put("applianceFamilyId", applianceFamilyId);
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
    public String getApplianceFamilyId() {
      return (String) arguments.get("applianceFamilyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      // Unboxes safely because both constructors put this key.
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

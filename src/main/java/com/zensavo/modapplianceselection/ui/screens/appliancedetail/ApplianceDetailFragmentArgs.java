/*
 * Carries the four navigation arguments of the appliance detail screen in one untyped HashMap
 * keyed by argument name, and converts them to and from an Android Bundle. fromBundle reads and
 * checks a received Bundle, and toBundle writes the map back out. The nested Builder lets callers
 * assemble or edit a set of values, then build copies them into a new instance. applianceId and
 * userApplianceId are rejected with IllegalArgumentException when null wherever a value is
 * supplied for them, while productId may be null. The typed getters cast map values back out, and
 * equals, hashCode and toString all read through those getters.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ApplianceDetailFragmentArgs implements NavArgs {
  /**
   * Values are String or boxed Boolean under the argument's name. A key exists only once it has
   * been set, and because both constructors are private, instances come only from fromBundle or
   * Builder.build.
   */
  private final HashMap arguments = new HashMap();

  private ApplianceDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ApplianceDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ApplianceDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplianceDetailFragmentArgs __result = new ApplianceDetailFragmentArgs();
    // Sets the class loader before any read so the Bundle unparcels its contents with this app's
    // classes.
    bundle.setClassLoader(ApplianceDetailFragmentArgs.class.getClassLoader());
    // Each of the four keys is required, and a missing key throws IllegalArgumentException, so a
    // partial Bundle never yields an instance.
    if (bundle.containsKey("applianceId")) {
      String applianceId;
      applianceId = bundle.getString("applianceId");
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("applianceId", applianceId);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("userApplianceId")) {
      String userApplianceId;
      userApplianceId = bundle.getString("userApplianceId");
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userApplianceId", userApplianceId);
    } else {
      throw new IllegalArgumentException("Required argument \"userApplianceId\" is missing and does not have an android:defaultValue");
    }
    // productId must be present as a key, but its value may be null: a Bundle holding productId
    // mapped to null is accepted and stored as null.
    if (bundle.containsKey("productId")) {
      String productId;
      productId = bundle.getString("productId");
      __result.arguments.put("productId", productId);
    } else {
      throw new IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFirstSelection")) {
      boolean isFirstSelection;
      isFirstSelection = bundle.getBoolean("isFirstSelection");
      __result.arguments.put("isFirstSelection", isFirstSelection);
    } else {
      throw new IllegalArgumentException("Required argument \"isFirstSelection\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getApplianceId() {
    return (String) arguments.get("applianceId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserApplianceId() {
    return (String) arguments.get("userApplianceId");
  }

  @SuppressWarnings("unchecked")
  public String getProductId() {
    return (String) arguments.get("productId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFirstSelection() {
    // Unboxes the stored Boolean. Every instance from fromBundle, or from a Builder made with the
    // four-argument constructor, holds this key.
    return (boolean) arguments.get("isFirstSelection");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only keys present in the map. For an instance from fromBundle all four are present,
    // including a null productId, so the result can be read back by fromBundle without error.
    Bundle __result = new Bundle();
    if (arguments.containsKey("applianceId")) {
      String applianceId = (String) arguments.get("applianceId");
      __result.putString("applianceId", applianceId);
    }
    if (arguments.containsKey("userApplianceId")) {
      String userApplianceId = (String) arguments.get("userApplianceId");
      __result.putString("userApplianceId", userApplianceId);
    }
    if (arguments.containsKey("productId")) {
      String productId = (String) arguments.get("productId");
      __result.putString("productId", productId);
    }
    if (arguments.containsKey("isFirstSelection")) {
      boolean isFirstSelection = (boolean) arguments.get("isFirstSelection");
      __result.putBoolean("isFirstSelection", isFirstSelection);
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
    ApplianceDetailFragmentArgs that = (ApplianceDetailFragmentArgs) object;
    // Each argument is compared first by presence, then by value, with two nulls counting as
    // equal. For example, productId null on both sides matches, but null against a non-null string
    // returns false.
    if (arguments.containsKey("applianceId") != that.arguments.containsKey("applianceId")) {
      return false;
    }
    if (getApplianceId() != null ? !getApplianceId().equals(that.getApplianceId()) : that.getApplianceId() != null) {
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
    if (arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
      return false;
    }
    if (getIsFirstSelection() != that.getIsFirstSelection()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the fields in declaration order with multiplier 31, counting null as 0 and letting int
    // overflow wrap. The last step adds 1 for true and 0 for false, so two instances differing
    // only in isFirstSelection have hash codes exactly 1 apart.
    result = 31 * result + (getApplianceId() != null ? getApplianceId().hashCode() : 0);
    result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
    result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
    result = 31 * result + (getIsFirstSelection() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ApplianceDetailFragmentArgs{"
        + "applianceId=" + getApplianceId()
        + ", userApplianceId=" + getUserApplianceId()
        + ", productId=" + getProductId()
        + ", isFirstSelection=" + getIsFirstSelection()
        + "}";
  }

  /**
   * Mutable holder for assembling arguments. The setters return this for chaining, and build
   * snapshots the current map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the entries of an existing instance, so edits made here never reach
     * original.
     */
    public Builder(ApplianceDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires all four values up front, so build always yields an instance with every key present
     * and the boolean getter can unbox safely.
     */
    public Builder(@NonNull String applianceId, @NonNull String userApplianceId,
        String productId, boolean isFirstSelection) {
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceId", applianceId);
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("productId", productId);
      this.arguments.put("isFirstSelection", isFirstSelection);
    }

    @NonNull
    public ApplianceDetailFragmentArgs build() {
      // Each call makes a separate instance from a copy of the map, so the builder can keep being
      // edited and reused after build.
      ApplianceDetailFragmentArgs result = new ApplianceDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setApplianceId(@NonNull String applianceId) {
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceId", applianceId);
      return this;
    }

    @NonNull
    public Builder setUserApplianceId(@NonNull String userApplianceId) {
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @NonNull
    public Builder setProductId(String productId) {
      this.arguments.put("productId", productId);
      return this;
    }

    @NonNull
    public Builder setIsFirstSelection(boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getApplianceId() {
      return (String) arguments.get("applianceId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserApplianceId() {
      return (String) arguments.get("userApplianceId");
    }

    @SuppressWarnings("unchecked")
    public String getProductId() {
      return (String) arguments.get("productId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      // The key is always present here, because both constructors either put it directly or copy
      // it from an instance that has it.
      return (boolean) arguments.get("isFirstSelection");
    }
  }
}

/*
 * Carries one required boolean navigation argument, isFirstSelection, for the owned appliance
 * screen in a private HashMap. Builder sets it and toBundle writes it out, while fromBundle reads
 * it back and throws IllegalArgumentException when the key is absent; the getter, equals, hashCode
 * and toString all read the same map entry.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OwnedApplianceFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OwnedApplianceFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OwnedApplianceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OwnedApplianceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OwnedApplianceFragmentArgs __result = new OwnedApplianceFragmentArgs();
    // Sets the loader before reading, as the bundle may need it to unparcel its contents.
    bundle.setClassLoader(OwnedApplianceFragmentArgs.class.getClassLoader());
    // A missing key throws; a present key is read as a boolean and boxed into the map.
    if (bundle.containsKey("isFirstSelection")) {
      boolean isFirstSelection;
      isFirstSelection = bundle.getBoolean("isFirstSelection");
      __result.arguments.put("isFirstSelection", isFirstSelection);
    }
    else {
      throw new IllegalArgumentException("Required argument \"isFirstSelection\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFirstSelection() {
    // Unboxes the stored Boolean; construction through fromBundle or Builder ensures the key
    // exists, otherwise the unboxing would throw NullPointerException.
    return (boolean) arguments.get("isFirstSelection");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only when present, under the same name fromBundle expects, so the two
    // round-trip to an equal instance.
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
    OwnedApplianceFragmentArgs that = (OwnedApplianceFragmentArgs) object;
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
    // With a single boolean the hash can only be 31*1+1=32 for true or 31*1+0=31 for false.
    result = 31 * result + (getIsFirstSelection() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OwnedApplianceFragmentArgs{"
        + "isFirstSelection=" + getIsFirstSelection()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setting a value here does not alter the original instance.
     */
    public Builder(OwnedApplianceFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
    }

    @NonNull
    public OwnedApplianceFragmentArgs build() {
      // The private constructor copies this map, so later setIsFirstSelection calls do not reach
      // instances already built.
      OwnedApplianceFragmentArgs result = new OwnedApplianceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsFirstSelection(boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFirstSelection() {
      return (boolean) arguments.get("isFirstSelection");
    }
  }
}

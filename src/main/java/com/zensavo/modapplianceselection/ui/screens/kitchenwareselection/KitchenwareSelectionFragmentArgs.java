/*
 * Carries four navigation arguments for the kitchenware selection screen: three booleans and a
 * non-null appliance id string, all held as boxed values in one private HashMap keyed by the
 * argument names. A caller either builds an instance with Builder and turns it into a Bundle with
 * toBundle, or the receiving side rebuilds it from a Bundle with fromBundle, which rejects any
 * missing key. The getters, equals, hashCode and toString all read that same map, so every key
 * must be present before they are called.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class KitchenwareSelectionFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names as strings; values are Boolean or String. The getters unbox the
   * Boolean values, so an absent key would make them throw NullPointerException; fromBundle and
   * the four-value Builder constructor both fill every key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only fromBundle uses this empty constructor, and it fills the map itself before returning.
   */
  private KitchenwareSelectionFragmentArgs() {
  }

  /**
   * Copies the given map rather than keeping a reference to it, so later Builder setter calls do
   * not change an instance already built.
   */
  @SuppressWarnings("unchecked")
  private KitchenwareSelectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static KitchenwareSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    KitchenwareSelectionFragmentArgs __result = new KitchenwareSelectionFragmentArgs();
    // Sets the class loader before any key is read so the bundle unparcels its contents with this
    // class's loader.
    bundle.setClassLoader(KitchenwareSelectionFragmentArgs.class.getClassLoader());
    // Each required key is checked in turn; the first missing one throws IllegalArgumentException
    // and the remaining keys are not read.
    if (bundle.containsKey("isFinishButtonFirstlyEnabled")) {
      boolean isFinishButtonFirstlyEnabled;
      isFinishButtonFirstlyEnabled = bundle.getBoolean("isFinishButtonFirstlyEnabled");
      __result.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
    }
    else {
      throw new IllegalArgumentException("Required argument \"isFinishButtonFirstlyEnabled\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("shouldFinishActivityWhenFinishButtonClicked")) {
      boolean shouldFinishActivityWhenFinishButtonClicked;
      shouldFinishActivityWhenFinishButtonClicked = bundle.getBoolean("shouldFinishActivityWhenFinishButtonClicked");
      __result.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
    }
    else {
      throw new IllegalArgumentException("Required argument \"shouldFinishActivityWhenFinishButtonClicked\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("userApplianceId")) {
      String userApplianceId;
      userApplianceId = bundle.getString("userApplianceId");
      // Bundle.getString returns null when the key is present but mapped to null, so key presence
      // alone does not prove a usable id.
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userApplianceId", userApplianceId);
    }
    else {
      throw new IllegalArgumentException("Required argument \"userApplianceId\" is missing and does not have an android:defaultValue");
    }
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
  public boolean getIsFinishButtonFirstlyEnabled() {
    // Casting the Object from the map to boolean unboxes a Boolean; an absent key yields null and
    // the unboxing throws NullPointerException.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only keys present in the map, under the same names fromBundle reads, so a bundle from
    // toBundle round-trips through fromBundle to an equal instance.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    KitchenwareSelectionFragmentArgs that = (KitchenwareSelectionFragmentArgs) object;
    // For each argument, key presence is compared first and then the value through the getter;
    // instances built by fromBundle or Builder hold all four keys, so the getters do not hit an
    // absent key.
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
    // The id is compared with equals rather than by reference, and this null-safe form treats two
    // null ids as equal.
    if (getUserApplianceId() != null ? !getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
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
    // Folds each argument in order with the multiplier 31, booleans counting as 1 or 0; for false,
    // false, id "a", false the steps are 31, 961, 961*31+97=29888, then 29888*31=926528, so
    // instances that are equal by equals get equal hashes.
    int result = 1;
    result = 31 * result + (getIsFinishButtonFirstlyEnabled() ? 1 : 0);
    result = 31 * result + (getShouldFinishActivityWhenFinishButtonClicked() ? 1 : 0);
    result = 31 * result + (getUserApplianceId() != null ? getUserApplianceId().hashCode() : 0);
    result = 31 * result + (getIsFirstSelection() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Formats all four values through the getters, so it throws on an instance missing a boolean
    // key.
    return "KitchenwareSelectionFragmentArgs{"
        + "isFinishButtonFirstlyEnabled=" + getIsFinishButtonFirstlyEnabled()
        + ", shouldFinishActivityWhenFinishButtonClicked=" + getShouldFinishActivityWhenFinishButtonClicked()
        + ", userApplianceId=" + getUserApplianceId()
        + ", isFirstSelection=" + getIsFirstSelection()
        + "}";
  }

  /**
   * Mutable collector for the four arguments; build copies its map into a new instance, so one
   * Builder can produce several instances with different values.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setters here leave the original instance unchanged.
     */
    public Builder(KitchenwareSelectionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isFinishButtonFirstlyEnabled, boolean shouldFinishActivityWhenFinishButtonClicked, @NonNull String userApplianceId, boolean isFirstSelection) {
      this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
      this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      this.arguments.put("isFirstSelection", isFirstSelection);
    }

    @NonNull
    public KitchenwareSelectionFragmentArgs build() {
      KitchenwareSelectionFragmentArgs result = new KitchenwareSelectionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsFinishButtonFirstlyEnabled(boolean isFinishButtonFirstlyEnabled) {
      this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShouldFinishActivityWhenFinishButtonClicked(boolean shouldFinishActivityWhenFinishButtonClicked) {
      this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUserApplianceId(@NonNull String userApplianceId) {
      // Same non-null rule as fromBundle and the constructor, so this path never stores a null id.
      if (userApplianceId == null) {
        throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplianceId", userApplianceId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsFirstSelection(boolean isFirstSelection) {
      this.arguments.put("isFirstSelection", isFirstSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFinishButtonFirstlyEnabled() {
      // Reads the Builder's current value, including any change made by setters since
      // construction.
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
  }
}

/*
 * Carries the five navigation arguments of the appliance selection screen in a private untyped map
 * keyed by argument name, and converts them to and from an Android Bundle. fromBundle reads and
 * validates a received Bundle, toBundle writes the map back out, and the typed getters cast
 * entries back to their declared types. The nested Builder keeps its own map, applies the same
 * null rules on each setter, and hands its map to the private constructor in build(), which copies
 * it. Every instance made by fromBundle or build() holds all five keys, which the unboxing getters
 * rely on.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;

import java.util.Arrays;
import java.util.HashMap;

public class ApplianceSelectionV3ApplianceFragmentArgs implements NavArgs {
  /**
   * Values are stored boxed under their argument names; only the constructors and fromBundle write
   * to it, so an instance's map never changes once it has been returned.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Called only from fromBundle, which fills the map itself before returning the instance.
   */
  private ApplianceSelectionV3ApplianceFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later builder setters do not affect an already built instance;
   * the values, including the dataList array, are shared rather than cloned.
   */
  private ApplianceSelectionV3ApplianceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ApplianceSelectionV3ApplianceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplianceSelectionV3ApplianceFragmentArgs __result = new ApplianceSelectionV3ApplianceFragmentArgs();
    // The class loader must be set before any parcelable is read, or the Bundle may fail to find
    // the model class while unmarshalling the array.
    bundle.setClassLoader(ApplianceSelectionV3ApplianceFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order and the first missing or null-but-required value throws
    // IllegalArgumentException, so a Bundle lacking both dataList and productName reports only
    // dataList.
    if (bundle.containsKey("dataList")) {
      ApplianceSelectionModel[] dataList;
      // A Parcelable[] cannot be cast to ApplianceSelectionModel[] unless that is its runtime
      // type, so the elements are copied into a typed array; System.arraycopy throws
      // ArrayStoreException if any element is of another class.
      Parcelable[] __array = bundle.getParcelableArray("dataList");
      if (__array != null) {
        dataList = new ApplianceSelectionModel[__array.length];
        System.arraycopy(__array, 0, dataList, 0, __array.length);
      } else {
        dataList = null;
      }
      // A null array stored under the key is rejected just like a missing key.
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dataList", dataList);
    } else {
      throw new IllegalArgumentException("Required argument \"dataList\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("productName")) {
      String productName;
      productName = bundle.getString("productName");
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productName", productName);
    } else {
      throw new IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue");
    }
    // containsKey is tested first because getBoolean returns false for a missing key, which would
    // otherwise hide an absent argument.
    if (bundle.containsKey("isDiscoverAvailable")) {
      boolean isDiscoverAvailable;
      isDiscoverAvailable = bundle.getBoolean("isDiscoverAvailable");
      __result.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
    } else {
      throw new IllegalArgumentException("Required argument \"isDiscoverAvailable\" is missing and does not have an android:defaultValue");
    }
    // userNickname is the only nullable argument: the key must be present, but a null value is
    // stored as is.
    if (bundle.containsKey("userNickname")) {
      String userNickname;
      userNickname = bundle.getString("userNickname");
      __result.arguments.put("userNickname", userNickname);
    } else {
      throw new IllegalArgumentException("Required argument \"userNickname\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("currentDomainKey")) {
      String currentDomainKey;
      currentDomainKey = bundle.getString("currentDomainKey");
      if (currentDomainKey == null) {
        throw new IllegalArgumentException("Argument \"currentDomainKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("currentDomainKey", currentDomainKey);
    } else {
      throw new IllegalArgumentException("Required argument \"currentDomainKey\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ApplianceSelectionModel[] getDataList() {
    // Returns the stored array itself, so element changes made through it are visible in this
    // instance and in any copy sharing the array.
    return (ApplianceSelectionModel[]) (ApplianceSelectionModel[]) arguments.get("dataList");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProductName() {
    return (String) arguments.get("productName");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsDiscoverAvailable() {
    // The cast unboxes a Boolean and would throw NullPointerException if the key were absent,
    // which no construction path allows.
    return (boolean) arguments.get("isDiscoverAvailable");
  }

  @SuppressWarnings("unchecked")
  public String getUserNickname() {
    return (String) arguments.get("userNickname");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCurrentDomainKey() {
    return (String) arguments.get("currentDomainKey");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances from fromBundle or build() every containsKey guard passes, so all five keys
    // are written, a null userNickname included.
    if (arguments.containsKey("dataList")) {
      ApplianceSelectionModel[] dataList = (ApplianceSelectionModel[]) arguments.get("dataList");
      __result.putParcelableArray("dataList", (Parcelable[]) dataList);
    }
    if (arguments.containsKey("productName")) {
      String productName = (String) arguments.get("productName");
      __result.putString("productName", productName);
    }
    if (arguments.containsKey("isDiscoverAvailable")) {
      boolean isDiscoverAvailable = (boolean) arguments.get("isDiscoverAvailable");
      __result.putBoolean("isDiscoverAvailable", isDiscoverAvailable);
    }
    if (arguments.containsKey("userNickname")) {
      String userNickname = (String) arguments.get("userNickname");
      __result.putString("userNickname", userNickname);
    }
    if (arguments.containsKey("currentDomainKey")) {
      String currentDomainKey = (String) arguments.get("currentDomainKey");
      __result.putString("currentDomainKey", currentDomainKey);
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
    ApplianceSelectionV3ApplianceFragmentArgs that = (ApplianceSelectionV3ApplianceFragmentArgs) object;
    // Each argument is compared first by presence, then by value; dataList uses the array's own
    // equals, which is reference identity, so two instances holding distinct arrays with the same
    // elements are not equal.
    if (arguments.containsKey("dataList") != that.arguments.containsKey("dataList")) {
      return false;
    }
    if (getDataList() != null ? !getDataList().equals(that.getDataList()) : that.getDataList() != null) {
      return false;
    }
    if (arguments.containsKey("productName") != that.arguments.containsKey("productName")) {
      return false;
    }
    if (getProductName() != null ? !getProductName().equals(that.getProductName()) : that.getProductName() != null) {
      return false;
    }
    if (arguments.containsKey("isDiscoverAvailable") != that.arguments.containsKey("isDiscoverAvailable")) {
      return false;
    }
    if (getIsDiscoverAvailable() != that.getIsDiscoverAvailable()) {
      return false;
    }
    if (arguments.containsKey("userNickname") != that.arguments.containsKey("userNickname")) {
      return false;
    }
    if (getUserNickname() != null ? !getUserNickname().equals(that.getUserNickname()) : that.getUserNickname() != null) {
      return false;
    }
    if (arguments.containsKey("currentDomainKey") != that.arguments.containsKey("currentDomainKey")) {
      return false;
    }
    if (getCurrentDomainKey() != null ? !getCurrentDomainKey().equals(that.getCurrentDomainKey()) : that.getCurrentDomainKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements: an empty dataList gives 1, so this step yields 31 * 1 +
    // 1 = 32; null strings add 0 and the flag adds 1 or 0 in its step.
    result = 31 * result + Arrays.hashCode(getDataList());
    result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
    result = 31 * result + (getIsDiscoverAvailable() ? 1 : 0);
    result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
    result = 31 * result + (getCurrentDomainKey() != null ? getCurrentDomainKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The array is concatenated through its default toString, which prints its type and identity
    // hash, not the elements.
    return "ApplianceSelectionV3ApplianceFragmentArgs{"
        + "dataList=" + getDataList()
        + ", productName=" + getProductName()
        + ", isDiscoverAvailable=" + getIsDiscoverAvailable()
        + ", userNickname=" + getUserNickname()
        + ", currentDomainKey=" + getCurrentDomainKey()
        + "}";
  }

  public static class Builder {
    /**
     * Independent of any built instance's map; because build() copies it, one Builder can produce
     * several separate instances.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts from all values of an existing instance, so single arguments can be changed with the
     * setters before build().
     */
    public Builder(@NonNull ApplianceSelectionV3ApplianceFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each non-null argument is checked before it is stored and a null throws at once, so a
     * Builder that is returned always holds all five keys.
     */
    public Builder(@NonNull ApplianceSelectionModel[] dataList, @NonNull String productName,
        boolean isDiscoverAvailable, String userNickname, @NonNull String currentDomainKey) {
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productName", productName);
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      this.arguments.put("userNickname", userNickname);
      if (currentDomainKey == null) {
        throw new IllegalArgumentException("Argument \"currentDomainKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentDomainKey", currentDomainKey);
    }

    @NonNull
    public ApplianceSelectionV3ApplianceFragmentArgs build() {
      ApplianceSelectionV3ApplianceFragmentArgs result = new ApplianceSelectionV3ApplianceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDataList(@NonNull ApplianceSelectionModel[] dataList) {
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      return this;
    }

    @NonNull
    public Builder setProductName(@NonNull String productName) {
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productName", productName);
      return this;
    }

    @NonNull
    public Builder setIsDiscoverAvailable(boolean isDiscoverAvailable) {
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      return this;
    }

    @NonNull
    public Builder setUserNickname(String userNickname) {
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @NonNull
    public Builder setCurrentDomainKey(@NonNull String currentDomainKey) {
      if (currentDomainKey == null) {
        throw new IllegalArgumentException("Argument \"currentDomainKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentDomainKey", currentDomainKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApplianceSelectionModel[] getDataList() {
      return (ApplianceSelectionModel[]) (ApplianceSelectionModel[]) arguments.get("dataList");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductName() {
      return (String) arguments.get("productName");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsDiscoverAvailable() {
      return (boolean) arguments.get("isDiscoverAvailable");
    }

    @SuppressWarnings("unchecked")
    public String getUserNickname() {
      return (String) arguments.get("userNickname");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCurrentDomainKey() {
      return (String) arguments.get("currentDomainKey");
    }
  }
}

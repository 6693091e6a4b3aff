/*
 * Carries the six navigation arguments of the category selection screen: a data type, an array of
 * category models, a product name, a discover flag, a user nickname and a domain key. The values
 * live in one HashMap keyed by argument name. fromBundle fills it from a Bundle, and the Builder
 * fills it from parameters or from another instance. toBundle writes the map back under the same
 * keys and Bundle types that fromBundle reads. fromBundle throws on any missing key and on a null
 * dataType or dataList, while the three strings may hold null, and the getters simply read the map
 * and cast.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ApplianceSelectionV3CategoryFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value, with the boolean boxed. Both private constructors are
   * reached only through fromBundle and Builder.build, and each of those paths either leaves all
   * six keys in the map or throws.
   */
  private final HashMap arguments = new HashMap();

  private ApplianceSelectionV3CategoryFragmentArgs() {
  }

  private ApplianceSelectionV3CategoryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ApplianceSelectionV3CategoryFragmentArgs fromBundle(Bundle bundle) {
    ApplianceSelectionV3CategoryFragmentArgs __result = new ApplianceSelectionV3CategoryFragmentArgs();
    // Set before any read so that the bundle unmarshals this module's Parcelable and Serializable
    // classes with this class's loader; without it, looking up those classes while unparcelling
    // can fail.
    bundle.setClassLoader(ApplianceSelectionV3CategoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("dataType")) {
      // The test is on the DataType class, not on the value, so if that type were neither
      // Parcelable nor Serializable, every bundle carrying dataType would fail here.
      if (!Parcelable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class) && !Serializable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class)) {
        throw new UnsupportedOperationException(ApplianceSelectionV3OrchestratorFragment.DataType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ApplianceSelectionV3OrchestratorFragment.DataType dataType;
      dataType = (ApplianceSelectionV3OrchestratorFragment.DataType) bundle.get("dataType");
      if (dataType == null) {
        throw new IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dataType", dataType);
    } else {
      throw new IllegalArgumentException("Required argument \"dataType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dataList")) {
      CategorySelectionModel[] dataList;
      // getParcelableArray returns an array whose runtime type is Parcelable[], so casting it to
      // CategorySelectionModel[] would fail. Instead, arraycopy moves each element into a new
      // array of the same length: three parcelables become a CategorySelectionModel[3]. arraycopy
      // throws ArrayStoreException if any element is of another type.
      Parcelable[] __array = bundle.getParcelableArray("dataList");
      if (__array != null) {
        dataList = new CategorySelectionModel[__array.length];
        System.arraycopy(__array, 0, dataList, 0, __array.length);
      } else {
        dataList = null;
      }
      // A key that is present but holds a null array is rejected, just like a null dataType.
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dataList", dataList);
    } else {
      throw new IllegalArgumentException("Required argument \"dataList\" is missing and does not have an android:defaultValue");
    }
    // Only the presence of the key is required. getString can still yield null, and that null is
    // stored, so getProductName, getUserNickname and getCurrentDomainKey may return null.
    if (bundle.containsKey("productName")) {
      String productName;
      productName = bundle.getString("productName");
      __result.arguments.put("productName", productName);
    } else {
      throw new IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isDiscoverAvailable")) {
      boolean isDiscoverAvailable;
      // getBoolean yields false when the stored value is not a boolean; the result is boxed into
      // the map.
      isDiscoverAvailable = bundle.getBoolean("isDiscoverAvailable");
      __result.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
    } else {
      throw new IllegalArgumentException("Required argument \"isDiscoverAvailable\" is missing and does not have an android:defaultValue");
    }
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
      __result.arguments.put("currentDomainKey", currentDomainKey);
    } else {
      throw new IllegalArgumentException("Required argument \"currentDomainKey\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ApplianceSelectionV3OrchestratorFragment.DataType getDataType() {
    return (ApplianceSelectionV3OrchestratorFragment.DataType) arguments.get("dataType");
  }

  @SuppressWarnings("unchecked")
  public CategorySelectionModel[] getDataList() {
    return (CategorySelectionModel[]) arguments.get("dataList");
  }

  @SuppressWarnings("unchecked")
  public String getProductName() {
    return (String) arguments.get("productName");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsDiscoverAvailable() {
    // The cast unboxes the stored Boolean and relies on the key being present, which every
    // construction path ensures; a missing key would unbox null.
    return (boolean) arguments.get("isDiscoverAvailable");
  }

  @SuppressWarnings("unchecked")
  public String getUserNickname() {
    return (String) arguments.get("userNickname");
  }

  @SuppressWarnings("unchecked")
  public String getCurrentDomainKey() {
    return (String) arguments.get("currentDomainKey");
  }

  /**
   * Writes every key held in the map with the Bundle type that fromBundle reads, so fromBundle can
   * read the result back; keys absent from the map are simply left out.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("dataType")) {
      ApplianceSelectionV3OrchestratorFragment.DataType dataType = (ApplianceSelectionV3OrchestratorFragment.DataType) arguments.get("dataType");
      // Parcelable is used when the DataType class implements it, and a null value also takes this
      // branch and is stored as a null Parcelable. Otherwise Serializable is used, and a type that
      // is neither throws.
      if (Parcelable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class) || dataType == null) {
        __result.putParcelable("dataType", Parcelable.class.cast(dataType));
      } else if (Serializable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class)) {
        __result.putSerializable("dataType", Serializable.class.cast(dataType));
      } else {
        throw new UnsupportedOperationException(ApplianceSelectionV3OrchestratorFragment.DataType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("dataList")) {
      CategorySelectionModel[] dataList = (CategorySelectionModel[]) arguments.get("dataList");
      // putParcelableArray accepts the model array because CategorySelectionModel[] is a
      // Parcelable[] subtype, which is why fromBundle has to copy the array back into the narrower
      // type.
      __result.putParcelableArray("dataList", dataList);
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
    ApplianceSelectionV3CategoryFragmentArgs that = (ApplianceSelectionV3CategoryFragmentArgs) object;
    // Compares argument by argument: first whether both maps hold the key, then the value with a
    // null-aware equals. dataList goes through the array's own equals, which is true only for the
    // same array instance.
    if (arguments.containsKey("dataType") != that.arguments.containsKey("dataType")) {
      return false;
    }
    if (getDataType() != null ? !getDataType().equals(that.getDataType()) : that.getDataType() != null) {
      return false;
    }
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
    // Combines the six values with the usual multiplier of 31, using 0 for a null object and 1 or
    // 0 for the flag. Arrays.hashCode hashes dataList by its elements and gives 0 for null.
    int result = 1;
    result = 31 * result + (getDataType() != null ? getDataType().hashCode() : 0);
    result = 31 * result + Arrays.hashCode(getDataList());
    result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
    result = 31 * result + (getIsDiscoverAvailable() ? 1 : 0);
    result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
    result = 31 * result + (getCurrentDomainKey() != null ? getCurrentDomainKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // dataList is concatenated directly, so it prints as the array's type and identity hash, not
    // its elements.
    return "ApplianceSelectionV3CategoryFragmentArgs{"
        + "dataType=" + getDataType()
        + ", dataList=" + getDataList()
        + ", productName=" + getProductName()
        + ", isDiscoverAvailable=" + getIsDiscoverAvailable()
        + ", userNickname=" + getUserNickname()
        + ", currentDomainKey=" + getCurrentDomainKey()
        + "}";
  }

  /**
   * Builds an instance either from all six values or by copying another instance's map, then
   * overriding single values through the chained setters.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ApplianceSelectionV3CategoryFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects a null dataType or dataList up front, as fromBundle does; the other four values are
     * stored as given, null included.
     */
    public Builder(ApplianceSelectionV3OrchestratorFragment.DataType dataType, CategorySelectionModel[] dataList, String productName, boolean isDiscoverAvailable, String userNickname, String currentDomainKey) {
      if (dataType == null) {
        throw new IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataType", dataType);
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      this.arguments.put("productName", productName);
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      this.arguments.put("userNickname", userNickname);
      this.arguments.put("currentDomainKey", currentDomainKey);
    }

    /**
     * The new instance copies the map, so later setter calls on this builder do not change it,
     * though values such as the dataList array are shared.
     */
    public ApplianceSelectionV3CategoryFragmentArgs build() {
      ApplianceSelectionV3CategoryFragmentArgs result = new ApplianceSelectionV3CategoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDataType(ApplianceSelectionV3OrchestratorFragment.DataType dataType) {
      // Same null rule as the constructor, and setDataList below keeps it too, while the string
      // setters accept null.
      if (dataType == null) {
        throw new IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataType", dataType);
      return this;
    }

    @NonNull
    public Builder setDataList(CategorySelectionModel[] dataList) {
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      return this;
    }

    @NonNull
    public Builder setProductName(String productName) {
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
    public Builder setCurrentDomainKey(String currentDomainKey) {
      this.arguments.put("currentDomainKey", currentDomainKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApplianceSelectionV3OrchestratorFragment.DataType getDataType() {
      return (ApplianceSelectionV3OrchestratorFragment.DataType) arguments.get("dataType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CategorySelectionModel[] getDataList() {
      return (CategorySelectionModel[]) arguments.get("dataList");
    }

    @SuppressWarnings("unchecked")
    public String getProductName() {
      return (String) arguments.get("productName");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsDiscoverAvailable() {
      // Unboxes the stored flag, which both constructors always put in the map.
      return (boolean) arguments.get("isDiscoverAvailable");
    }

    @SuppressWarnings("unchecked")
    public String getUserNickname() {
      return (String) arguments.get("userNickname");
    }

    @SuppressWarnings("unchecked")
    public String getCurrentDomainKey() {
      return (String) arguments.get("currentDomainKey");
    }
  }
}

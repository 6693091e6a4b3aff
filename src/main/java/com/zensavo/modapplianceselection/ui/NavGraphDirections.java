/*
 * Builds the navigation actions that carry arguments into the appliance-selection screens, plus
 * one argument-free loading action. Static factories on the outer class create one of three
 * NavDirections classes. Each class keeps its arguments in a private map, which its constructor
 * fills and its chainable setters overwrite. When the navigation component calls getArguments, the
 * map is copied into a new Bundle under the same string keys, and getActionId supplies the
 * resource id of the action. Required references are checked for null when they are stored, so a
 * bad value fails at construction or in a setter rather than while navigating.
 */
package com.zensavo.modapplianceselection.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class  NavGraphDirections {
  /**
   * The private constructor means the class is only a holder for its static factories and nested
   * action types.
   */
  private NavGraphDirections() {
  }

  /**
   * ActionOnlyNavDirections returns an empty Bundle, so this action passes no arguments, only the
   * resource id.
   */
  @NonNull
  public static NavDirections actionGlobalLoading() {
    return new ActionOnlyNavDirections(R.id.action_global_loading);
  }

  /**
   * A null dataType or dataList throws IllegalArgumentException from the constructor. productName,
   * userNickname and currentDomainKey may be null and are then stored as null entries.
   */
  @NonNull
  public static ActionGlobalCategorySelection actionGlobalCategorySelection(
      @NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType,
      @NonNull CategorySelectionModel[] dataList, String productName,
      boolean isDiscoverAvailable, String userNickname, String currentDomainKey) {
    return new ActionGlobalCategorySelection(
        dataType, dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * Unlike the category factory, this one also requires productName and currentDomainKey to be
   * non-null. Only userNickname may be null.
   */
  @NonNull
  public static ActionGlobalApplianceSelection actionGlobalApplianceSelection(
      @NonNull ApplianceSelectionModel[] dataList, @NonNull String productName,
      boolean isDiscoverAvailable, String userNickname, @NonNull String currentDomainKey) {
    return new ActionGlobalApplianceSelection(
        dataList, productName, isDiscoverAvailable, userNickname, currentDomainKey);
  }

  /**
   * applianceId, applianceName and domainName must be non-null. imageUrl may be null, and
   * imageHeight is stored exactly as given with no range check, so 0 or a negative value passes
   * through.
   */
  @NonNull
  public static ActionGlobalApplianceEditionFragment actionGlobalApplianceEditionFragment(
      @NonNull String applianceId, @NonNull String applianceName, @NonNull String domainName,
      String imageUrl, int imageHeight, boolean isAddAnotherApplianceEnabled) {
    return new ActionGlobalApplianceEditionFragment(
        applianceId, applianceName, domainName, imageUrl, imageHeight, isAddAnotherApplianceEnabled);
  }

  /**
   * Carries six arguments for the category-selection action. The values live in one map that the
   * getters, getArguments, equals, hashCode and toString all read.
   */
  public static class ActionGlobalCategorySelection implements NavDirections {
    /**
     * Raw map keyed by argument name, with primitives boxed. The constructor puts all six keys,
     * the setters only overwrite them, and nothing removes them, so every key is present for the
     * life of the instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalCategorySelection(@NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType,
        @NonNull CategorySelectionModel[] dataList, String productName, boolean isDiscoverAvailable,
        String userNickname, String currentDomainKey) {
      // The check runs before the value is stored. A null here throws, so no instance with a
      // missing dataType can exist.
      if (dataType == null) {
        throw new IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataType", dataType);
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      // Nullable values are still put, even when null, so containsKey stays true and the Bundle
      // later receives an explicit null under this key.
      this.arguments.put("productName", productName);
      // The boolean is autoboxed to Boolean in the raw map. The getter and getArguments unbox it
      // again.
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      this.arguments.put("userNickname", userNickname);
      this.arguments.put("currentDomainKey", currentDomainKey);
    }

    /**
     * Each setter returns this so calls can chain, e.g.
     * actionGlobalCategorySelection(...).setProductName("x").setIsDiscoverAvailable(true).
     */
    @NonNull
    public ActionGlobalCategorySelection setDataType(
        @NonNull ApplianceSelectionV3OrchestratorFragment.DataType dataType) {
      // The setter repeats the constructor's null check, so neither path can break the rule that
      // getDataType returns a non-null value.
      if (dataType == null) {
        throw new IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataType", dataType);
      return this;
    }

    @NonNull
    public ActionGlobalCategorySelection setDataList(@NonNull CategorySelectionModel[] dataList) {
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      return this;
    }

    /**
     * Accepts null and overwrites any earlier value. The key stays present.
     */
    @NonNull
    public ActionGlobalCategorySelection setProductName(String productName) {
      this.arguments.put("productName", productName);
      return this;
    }

    @NonNull
    public ActionGlobalCategorySelection setIsDiscoverAvailable(boolean isDiscoverAvailable) {
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      return this;
    }

    @NonNull
    public ActionGlobalCategorySelection setUserNickname(String userNickname) {
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @NonNull
    public ActionGlobalCategorySelection setCurrentDomainKey(String currentDomainKey) {
      this.arguments.put("currentDomainKey", currentDomainKey);
      return this;
    }

    /**
     * A fresh Bundle is built on every call, so setters called afterwards do not change a Bundle
     * that was already returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Because all keys are always present, each branch in this method is taken and every
      // argument reaches the Bundle.
      if (arguments.containsKey("dataType")) {
        ApplianceSelectionV3OrchestratorFragment.DataType dataType = (ApplianceSelectionV3OrchestratorFragment.DataType) arguments.get("dataType");
        // The storage form depends on the declared type. A Parcelable type goes in as a
        // Parcelable. Otherwise a Serializable type goes in as Serializable, which covers any Java
        // enum. The null test only routes a null through the Parcelable path.
        if (Parcelable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class) || dataType == null) {
          __outBundle.putParcelable("dataType", (Parcelable) Parcelable.class.cast(dataType));
        } else if (Serializable.class.isAssignableFrom(ApplianceSelectionV3OrchestratorFragment.DataType.class)) {
          __outBundle.putSerializable("dataType", (Serializable) Serializable.class.cast(dataType));
        } else {
          // This failure surfaces when the arguments are read, not when the action is constructed.
          throw new UnsupportedOperationException(ApplianceSelectionV3OrchestratorFragment.DataType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("dataList")) {
        CategorySelectionModel[] dataList = (CategorySelectionModel[]) arguments.get("dataList");
        // putParcelableArray takes a Parcelable[], so passing this array directly compiles only
        // because CategorySelectionModel is a Parcelable type.
        __outBundle.putParcelableArray("dataList", dataList);
      }
      if (arguments.containsKey("productName")) {
        String productName = (String) arguments.get("productName");
        __outBundle.putString("productName", productName);
      }
      if (arguments.containsKey("isDiscoverAvailable")) {
        // The cast unboxes the stored Boolean. Only booleans are ever put under this key, so the
        // value is never null here.
        boolean isDiscoverAvailable = (boolean) arguments.get("isDiscoverAvailable");
        __outBundle.putBoolean("isDiscoverAvailable", isDiscoverAvailable);
      }
      if (arguments.containsKey("userNickname")) {
        String userNickname = (String) arguments.get("userNickname");
        __outBundle.putString("userNickname", userNickname);
      }
      if (arguments.containsKey("currentDomainKey")) {
        String currentDomainKey = (String) arguments.get("currentDomainKey");
        __outBundle.putString("currentDomainKey", currentDomainKey);
      }
      return __outBundle;
    }

    /**
     * Each instance of this class reports the same constant resource id, whatever its arguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_global_categorySelection;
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

    /**
     * Unboxing cannot fail because the constructor always stores this key with a primitive value.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsDiscoverAvailable() {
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
     * Two actions are equal when they are the same class, have matching key presence and equal
     * values for each argument, and share an action id. For dataList, equals on an array compares
     * identity, so two actions built from different arrays with identical elements are not equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalCategorySelection that = (ActionGlobalCategorySelection) object;
      // Given the all-keys-present rule, these presence checks always agree between two instances
      // of this class. The value checks that follow decide the result.
      if (arguments.containsKey("dataType") != that.arguments.containsKey("dataType")) {
        return false;
      }
      if (getDataType() != null ? !getDataType().equals(that.getDataType()) : that.getDataType() != null) {
        return false;
      }
      if (arguments.containsKey("dataList") != that.arguments.containsKey("dataList")) {
        return false;
      }
      // Array equals is reference identity, so this passes only when both actions hold the very
      // same dataList array.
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
      // The getClass check above already requires the same class, and the id is constant per
      // class, so this comparison always matches.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each argument into result with the usual 31 multiplier, starting from 1. A null
     * contributes 0 and a true flag contributes 1. Int overflow simply wraps. The hash is
     * consistent with equals: equal actions share one dataList array, so Arrays.hashCode yields
     * the same content hash for both.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDataType() != null ? getDataType().hashCode() : 0);
      // Arrays.hashCode hashes the elements, and returns 0 for a null array.
      result = 31 * result + java.util.Arrays.hashCode(getDataList());
      result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
      result = 31 * result + (getIsDiscoverAvailable() ? 1 : 0);
      result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
      result = 31 * result + (getCurrentDomainKey() != null ? getCurrentDomainKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * dataList is concatenated as an array, so it prints as its type and identity hash, not its
     * elements.
     */
    @Override
    public String toString() {
      return "ActionGlobalCategorySelection(actionId=" + getActionId() + "){"
          + "dataType=" + getDataType()
          + ", dataList=" + getDataList()
          + ", productName=" + getProductName()
          + ", isDiscoverAvailable=" + getIsDiscoverAvailable()
          + ", userNickname=" + getUserNickname()
          + ", currentDomainKey=" + getCurrentDomainKey()
          + "}";
    }
  }

  /**
   * Carries five arguments for the appliance-selection action, using the same map-backed pattern
   * as the category action but with no dataType.
   */
  public static class ActionGlobalApplianceSelection implements NavDirections {
    /**
     * As in the other action types, every key is put in the constructor and never removed, so all
     * five are always present.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and puts alternate. If a later check fails, the exception discards the half-filled
     * instance, so no caller ever sees it.
     */
    private ActionGlobalApplianceSelection(@NonNull ApplianceSelectionModel[] dataList,
        @NonNull String productName, boolean isDiscoverAvailable, String userNickname,
        @NonNull String currentDomainKey) {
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
      // currentDomainKey is required here, while the category action accepts null for the same
      // key.
      if (currentDomainKey == null) {
        throw new IllegalArgumentException("Argument \"currentDomainKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentDomainKey", currentDomainKey);
    }

    @NonNull
    public ActionGlobalApplianceSelection setDataList(@NonNull ApplianceSelectionModel[] dataList) {
      if (dataList == null) {
        throw new IllegalArgumentException("Argument \"dataList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dataList", dataList);
      return this;
    }

    /**
     * Same non-null rule as the constructor, so getProductName never returns null.
     */
    @NonNull
    public ActionGlobalApplianceSelection setProductName(@NonNull String productName) {
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productName", productName);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceSelection setIsDiscoverAvailable(boolean isDiscoverAvailable) {
      this.arguments.put("isDiscoverAvailable", isDiscoverAvailable);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceSelection setUserNickname(String userNickname) {
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceSelection setCurrentDomainKey(@NonNull String currentDomainKey) {
      if (currentDomainKey == null) {
        throw new IllegalArgumentException("Argument \"currentDomainKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentDomainKey", currentDomainKey);
      return this;
    }

    /**
     * Every value here is a string, a boolean or a parcelable array, so no type-based branching or
     * UnsupportedOperationException is needed.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("dataList")) {
        ApplianceSelectionModel[] dataList = (ApplianceSelectionModel[]) arguments.get("dataList");
        // ApplianceSelectionModel[] must be a Parcelable array type for this call to compile.
        __outBundle.putParcelableArray("dataList", dataList);
      }
      if (arguments.containsKey("productName")) {
        String productName = (String) arguments.get("productName");
        __outBundle.putString("productName", productName);
      }
      if (arguments.containsKey("isDiscoverAvailable")) {
        // The unboxing is safe because only a primitive boolean is ever stored under this key.
        boolean isDiscoverAvailable = (boolean) arguments.get("isDiscoverAvailable");
        __outBundle.putBoolean("isDiscoverAvailable", isDiscoverAvailable);
      }
      if (arguments.containsKey("userNickname")) {
        String userNickname = (String) arguments.get("userNickname");
        __outBundle.putString("userNickname", userNickname);
      }
      if (arguments.containsKey("currentDomainKey")) {
        String currentDomainKey = (String) arguments.get("currentDomainKey");
        __outBundle.putString("currentDomainKey", currentDomainKey);
      }
      return __outBundle;
    }

    /**
     * Constant per class, so equals below only ever compares instances with the same id.
     */
    @Override
    public int getActionId() {
      return R.id.action_global_applianceSelection;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApplianceSelectionModel[] getDataList() {
      return (ApplianceSelectionModel[]) arguments.get("dataList");
    }

    /**
     * Non-null by construction and by setProductName's check.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductName() {
      return (String) arguments.get("productName");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsDiscoverAvailable() {
      // Unboxes the Boolean stored by the constructor or setter.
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

    /**
     * Same comparison scheme as the category action: presence and value per argument, then action
     * id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalApplianceSelection that = (ActionGlobalApplianceSelection) object;
      if (arguments.containsKey("dataList") != that.arguments.containsKey("dataList")) {
        return false;
      }
      // Array identity again: equal only when both actions hold the same dataList array.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same 31-based fold as the category action but with five arguments. The array hash depends on
     * its elements.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + java.util.Arrays.hashCode(getDataList());
      result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
      result = 31 * result + (getIsDiscoverAvailable() ? 1 : 0);
      result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
      result = 31 * result + (getCurrentDomainKey() != null ? getCurrentDomainKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * As with the category action, dataList prints by type and identity hash, not by element.
     */
    @Override
    public String toString() {
      return "ActionGlobalApplianceSelection(actionId=" + getActionId() + "){"
          + "dataList=" + getDataList()
          + ", productName=" + getProductName()
          + ", isDiscoverAvailable=" + getIsDiscoverAvailable()
          + ", userNickname=" + getUserNickname()
          + ", currentDomainKey=" + getCurrentDomainKey()
          + "}";
    }
  }

  /**
   * Carries six arguments for the appliance edit action: three required strings, a nullable image
   * URL, an int height and a flag.
   */
  public static class ActionGlobalApplianceEditionFragment implements NavDirections {
    /**
     * The int imageHeight is boxed to Integer here. Every key is put in the constructor, so all
     * six are always present.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The three identity strings are validated in order. The first null among them throws, naming
     * that argument in the message.
     */
    private ActionGlobalApplianceEditionFragment(@NonNull String applianceId,
        @NonNull String applianceName, @NonNull String domainName, String imageUrl,
        int imageHeight, boolean isAddAnotherApplianceEnabled) {
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceId", applianceId);
      if (applianceName == null) {
        throw new IllegalArgumentException("Argument \"applianceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceName", applianceName);
      if (domainName == null) {
        throw new IllegalArgumentException("Argument \"domainName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("domainName", domainName);
      // imageUrl may be null and is still stored, so the Bundle later receives an explicit null
      // string for it.
      this.arguments.put("imageUrl", imageUrl);
      // Autoboxed to Integer. getImageHeight and getArguments unbox it with an int cast.
      this.arguments.put("imageHeight", imageHeight);
      this.arguments.put("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
    }

    @NonNull
    public ActionGlobalApplianceEditionFragment setApplianceId(@NonNull String applianceId) {
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceId", applianceId);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceEditionFragment setApplianceName(@NonNull String applianceName) {
      if (applianceName == null) {
        throw new IllegalArgumentException("Argument \"applianceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceName", applianceName);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceEditionFragment setDomainName(@NonNull String domainName) {
      if (domainName == null) {
        throw new IllegalArgumentException("Argument \"domainName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("domainName", domainName);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceEditionFragment setImageUrl(String imageUrl) {
      this.arguments.put("imageUrl", imageUrl);
      return this;
    }

    /**
     * No bounds check: whatever int is passed, including 0 or a negative, is forwarded unchanged.
     */
    @NonNull
    public ActionGlobalApplianceEditionFragment setImageHeight(int imageHeight) {
      this.arguments.put("imageHeight", imageHeight);
      return this;
    }

    @NonNull
    public ActionGlobalApplianceEditionFragment setIsAddAnotherApplianceEnabled(
        boolean isAddAnotherApplianceEnabled) {
      this.arguments.put("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
      return this;
    }

    /**
     * Builds a new Bundle of strings, one int and one boolean on every call. Each key is always
     * present, so all six values are written.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("applianceId")) {
        String applianceId = (String) arguments.get("applianceId");
        __outBundle.putString("applianceId", applianceId);
      }
      if (arguments.containsKey("applianceName")) {
        String applianceName = (String) arguments.get("applianceName");
        __outBundle.putString("applianceName", applianceName);
      }
      if (arguments.containsKey("domainName")) {
        String domainName = (String) arguments.get("domainName");
        __outBundle.putString("domainName", domainName);
      }
      if (arguments.containsKey("imageUrl")) {
        String imageUrl = (String) arguments.get("imageUrl");
        __outBundle.putString("imageUrl", imageUrl);
      }
      if (arguments.containsKey("imageHeight")) {
        // Unboxing the stored Integer. Only int values are put under this key, so the value is
        // never null.
        int imageHeight = (int) arguments.get("imageHeight");
        __outBundle.putInt("imageHeight", imageHeight);
      }
      if (arguments.containsKey("isAddAnotherApplianceEnabled")) {
        boolean isAddAnotherApplianceEnabled = (boolean) arguments.get("isAddAnotherApplianceEnabled");
        __outBundle.putBoolean("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
      }
      return __outBundle;
    }

    /**
     * The resource id is the same for every instance, so it never distinguishes two edit actions
     * in equals.
     */
    @Override
    public int getActionId() {
      return R.id.action_global_applianceEditionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getApplianceId() {
      return (String) arguments.get("applianceId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getApplianceName() {
      return (String) arguments.get("applianceName");
    }

    /**
     * Non-null because both the constructor and setDomainName reject null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getDomainName() {
      return (String) arguments.get("domainName");
    }

    @SuppressWarnings("unchecked")
    public String getImageUrl() {
      return (String) arguments.get("imageUrl");
    }

    /**
     * Unboxes the stored Integer. The value is always present because the constructor puts it.
     */
    @SuppressWarnings("unchecked")
    public int getImageHeight() {
      return (int) arguments.get("imageHeight");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAddAnotherApplianceEnabled() {
      return (boolean) arguments.get("isAddAnotherApplianceEnabled");
    }

    /**
     * Unlike the other two actions, every argument here is a string or a primitive, so equality is
     * by content throughout, with no array identity involved.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalApplianceEditionFragment that = (ActionGlobalApplianceEditionFragment) object;
      if (arguments.containsKey("applianceId") != that.arguments.containsKey("applianceId")) {
        return false;
      }
      if (getApplianceId() != null ? !getApplianceId().equals(that.getApplianceId()) : that.getApplianceId() != null) {
        return false;
      }
      if (arguments.containsKey("applianceName") != that.arguments.containsKey("applianceName")) {
        return false;
      }
      if (getApplianceName() != null ? !getApplianceName().equals(that.getApplianceName()) : that.getApplianceName() != null) {
        return false;
      }
      if (arguments.containsKey("domainName") != that.arguments.containsKey("domainName")) {
        return false;
      }
      if (getDomainName() != null ? !getDomainName().equals(that.getDomainName()) : that.getDomainName() != null) {
        return false;
      }
      if (arguments.containsKey("imageUrl") != that.arguments.containsKey("imageUrl")) {
        return false;
      }
      if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
        return false;
      }
      if (arguments.containsKey("imageHeight") != that.arguments.containsKey("imageHeight")) {
        return false;
      }
      if (getImageHeight() != that.getImageHeight()) {
        return false;
      }
      if (arguments.containsKey("isAddAnotherApplianceEnabled") != that.arguments.containsKey("isAddAnotherApplianceEnabled")) {
        return false;
      }
      if (getIsAddAnotherApplianceEnabled() != that.getIsAddAnotherApplianceEnabled()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * imageHeight is folded in directly as an int. For example, a height of 120 adds 120 after the
     * running total is multiplied by 31. The flag adds 1 for true and 0 for false.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getApplianceId() != null ? getApplianceId().hashCode() : 0);
      result = 31 * result + (getApplianceName() != null ? getApplianceName().hashCode() : 0);
      result = 31 * result + (getDomainName() != null ? getDomainName().hashCode() : 0);
      result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
      result = 31 * result + getImageHeight();
      result = 31 * result + (getIsAddAnotherApplianceEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * All fields print by value here, since none is an array.
     */
    @Override
    public String toString() {
      return "ActionGlobalApplianceEditionFragment(actionId=" + getActionId() + "){"
          + "applianceId=" + getApplianceId()
          + ", applianceName=" + getApplianceName()
          + ", domainName=" + getDomainName()
          + ", imageUrl=" + getImageUrl()
          + ", imageHeight=" + getImageHeight()
          + ", isAddAnotherApplianceEnabled=" + getIsAddAnotherApplianceEnabled()
          + "}";
    }
  }
}

/*
 * Holds the six navigation arguments of the appliance edition screen in a private untyped map
 * keyed by argument name, and converts them to and from an Android Bundle. fromBundle validates a
 * received Bundle and fills a fresh instance, toBundle writes each stored value back with the
 * matching typed put, and the getters cast entries back to String, int or boolean. The nested
 * Builder collects values in its own map with the same null rules and passes it to the private
 * constructor in build(), which copies it. Instances from either path hold all six keys, which the
 * unboxing getters need.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ApplianceSelectionV3ApplianceEditionFragmentArgs implements NavArgs {
  /**
   * Only the constructors and fromBundle write here, so the stored values are fixed once an
   * instance has been returned.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which puts every key before returning.
   */
  private ApplianceSelectionV3ApplianceEditionFragmentArgs() {
  }

  /**
   * putAll copies the builder's entries, so setters called on the builder afterwards leave this
   * instance unchanged.
   */
  private ApplianceSelectionV3ApplianceEditionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ApplianceSelectionV3ApplianceEditionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplianceSelectionV3ApplianceEditionFragmentArgs __result = new ApplianceSelectionV3ApplianceEditionFragmentArgs();
    // Setting the class loader first matches the other argument readers, even though every value
    // read here is a string or primitive.
    bundle.setClassLoader(ApplianceSelectionV3ApplianceEditionFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order and the first problem aborts with
    // IllegalArgumentException, so a Bundle missing both applianceId and domainName reports only
    // applianceId.
    if (bundle.containsKey("applianceId")) {
      String applianceId;
      applianceId = bundle.getString("applianceId");
      // A key that is present but holds null is rejected the same way as a missing key for the
      // three non-null strings.
      if (applianceId == null) {
        throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("applianceId", applianceId);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("applianceName")) {
      String applianceName;
      applianceName = bundle.getString("applianceName");
      if (applianceName == null) {
        throw new IllegalArgumentException("Argument \"applianceName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("applianceName", applianceName);
    } else {
      throw new IllegalArgumentException("Required argument \"applianceName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("domainName")) {
      String domainName;
      domainName = bundle.getString("domainName");
      if (domainName == null) {
        throw new IllegalArgumentException("Argument \"domainName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("domainName", domainName);
    } else {
      throw new IllegalArgumentException("Required argument \"domainName\" is missing and does not have an android:defaultValue");
    }
    // imageUrl must be present as a key, but a null value is accepted and stored.
    if (bundle.containsKey("imageUrl")) {
      String imageUrl;
      imageUrl = bundle.getString("imageUrl");
      __result.arguments.put("imageUrl", imageUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue");
    }
    // getInt returns 0 for a missing key, so containsKey is needed to tell an absent height from a
    // real height of 0.
    if (bundle.containsKey("imageHeight")) {
      int imageHeight;
      imageHeight = bundle.getInt("imageHeight");
      __result.arguments.put("imageHeight", imageHeight);
    } else {
      throw new IllegalArgumentException("Required argument \"imageHeight\" is missing and does not have an android:defaultValue");
    }
    // getBoolean would silently return false for a missing key, hence the presence check.
    if (bundle.containsKey("isAddAnotherApplianceEnabled")) {
      boolean isAddAnotherApplianceEnabled;
      isAddAnotherApplianceEnabled = bundle.getBoolean("isAddAnotherApplianceEnabled");
      __result.arguments.put("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"isAddAnotherApplianceEnabled\" is missing and does not have an android:defaultValue");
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
  public String getApplianceName() {
    return (String) arguments.get("applianceName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDomainName() {
    return (String) arguments.get("domainName");
  }

  @SuppressWarnings("unchecked")
  public String getImageUrl() {
    return (String) arguments.get("imageUrl");
  }

  @SuppressWarnings("unchecked")
  public int getImageHeight() {
    // The cast unboxes an Integer and would throw NullPointerException if the key were absent,
    // which neither construction path allows.
    return (int) arguments.get("imageHeight");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsAddAnotherApplianceEnabled() {
    return (boolean) arguments.get("isAddAnotherApplianceEnabled");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every guard passes for instances from fromBundle or build(), so all six keys are written,
    // with imageUrl possibly null.
    if (arguments.containsKey("applianceId")) {
      String applianceId = (String) arguments.get("applianceId");
      __result.putString("applianceId", applianceId);
    }
    if (arguments.containsKey("applianceName")) {
      String applianceName = (String) arguments.get("applianceName");
      __result.putString("applianceName", applianceName);
    }
    if (arguments.containsKey("domainName")) {
      String domainName = (String) arguments.get("domainName");
      __result.putString("domainName", domainName);
    }
    if (arguments.containsKey("imageUrl")) {
      String imageUrl = (String) arguments.get("imageUrl");
      __result.putString("imageUrl", imageUrl);
    }
    if (arguments.containsKey("imageHeight")) {
      int imageHeight = (int) arguments.get("imageHeight");
      __result.putInt("imageHeight", imageHeight);
    }
    if (arguments.containsKey("isAddAnotherApplianceEnabled")) {
      boolean isAddAnotherApplianceEnabled = (boolean) arguments.get("isAddAnotherApplianceEnabled");
      __result.putBoolean("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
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
    ApplianceSelectionV3ApplianceEditionFragmentArgs that = (ApplianceSelectionV3ApplianceEditionFragmentArgs) object;
    // Each argument is compared first by presence, then by value, with null-aware equals for the
    // strings and == for the two primitives.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each step multiplies by 31 and adds the next field's hash, with 0 for a null string.
    result = 31 * result + (getApplianceId() != null ? getApplianceId().hashCode() : 0);
    result = 31 * result + (getApplianceName() != null ? getApplianceName().hashCode() : 0);
    result = 31 * result + (getDomainName() != null ? getDomainName().hashCode() : 0);
    result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
    // The height is added raw, so two instances differing only by d in imageHeight end with hashes
    // differing by 31 * d, modulo int overflow.
    result = 31 * result + getImageHeight();
    // The last step adds 1 or 0, so instances differing only in this flag have hashes exactly 1
    // apart.
    result = 31 * result + (getIsAddAnotherApplianceEnabled() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ApplianceSelectionV3ApplianceEditionFragmentArgs{"
        + "applianceId=" + getApplianceId()
        + ", applianceName=" + getApplianceName()
        + ", domainName=" + getDomainName()
        + ", imageUrl=" + getImageUrl()
        + ", imageHeight=" + getImageHeight()
        + ", isAddAnotherApplianceEnabled=" + getIsAddAnotherApplianceEnabled()
        + "}";
  }

  public static class Builder {
    /**
     * Kept separate from every built instance, so one Builder can produce several independent args
     * objects.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies all values of an existing instance so that single fields can be altered before
     * build().
     */
    public Builder(@NonNull ApplianceSelectionV3ApplianceEditionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The three non-null strings are each checked before they are stored; the remaining three
     * values are stored without checks, and a null imageUrl is allowed.
     */
    public Builder(@NonNull String applianceId, @NonNull String applianceName,
        @NonNull String domainName, String imageUrl, int imageHeight,
        boolean isAddAnotherApplianceEnabled) {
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
      this.arguments.put("imageUrl", imageUrl);
      this.arguments.put("imageHeight", imageHeight);
      this.arguments.put("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
    }

    @NonNull
    public ApplianceSelectionV3ApplianceEditionFragmentArgs build() {
      ApplianceSelectionV3ApplianceEditionFragmentArgs result = new ApplianceSelectionV3ApplianceEditionFragmentArgs(arguments);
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
    public Builder setApplianceName(@NonNull String applianceName) {
      if (applianceName == null) {
        throw new IllegalArgumentException("Argument \"applianceName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("applianceName", applianceName);
      return this;
    }

    @NonNull
    public Builder setDomainName(@NonNull String domainName) {
      if (domainName == null) {
        throw new IllegalArgumentException("Argument \"domainName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("domainName", domainName);
      return this;
    }

    @NonNull
    public Builder setImageUrl(String imageUrl) {
      this.arguments.put("imageUrl", imageUrl);
      return this;
    }

    @NonNull
    public Builder setImageHeight(int imageHeight) {
      this.arguments.put("imageHeight", imageHeight);
      return this;
    }

    @NonNull
    public Builder setIsAddAnotherApplianceEnabled(boolean isAddAnotherApplianceEnabled) {
      this.arguments.put("isAddAnotherApplianceEnabled", isAddAnotherApplianceEnabled);
      return this;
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDomainName() {
      return (String) arguments.get("domainName");
    }

    @SuppressWarnings("unchecked")
    public String getImageUrl() {
      return (String) arguments.get("imageUrl");
    }

    @SuppressWarnings("unchecked")
    public int getImageHeight() {
      return (int) arguments.get("imageHeight");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAddAnotherApplianceEnabled() {
      return (boolean) arguments.get("isAddAnotherApplianceEnabled");
    }
  }
}

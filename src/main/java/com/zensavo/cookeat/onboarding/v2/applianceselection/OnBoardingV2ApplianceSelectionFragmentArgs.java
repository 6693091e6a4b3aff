/*
 * Carries the single userNickname argument for the appliance-selection screen in a map keyed by
 * argument name, and moves it between an Android Bundle and typed getters. fromBundle reads a
 * Bundle into a new instance and toBundle writes it back out. The nested Builder either copies an
 * existing instance's map or seeds the map with a nickname, then passes it to the private map
 * constructor. equals and hashCode look only at the nickname, so instances built either way
 * compare equal when their nicknames match.
 */
package com.zensavo.cookeat.onboarding.v2.applianceselection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OnBoardingV2ApplianceSelectionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OnBoardingV2ApplianceSelectionFragmentArgs() {
  }

  private OnBoardingV2ApplianceSelectionFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's own map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static OnBoardingV2ApplianceSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnBoardingV2ApplianceSelectionFragmentArgs __result = new OnBoardingV2ApplianceSelectionFragmentArgs();
    bundle.setClassLoader(OnBoardingV2ApplianceSelectionFragmentArgs.class.getClassLoader());
    // The key must be present, even if its value is null; a missing key throws instead of falling
    // back to a default.
    if (bundle.containsKey("userNickname")) {
      String userNickname;
      userNickname = bundle.getString("userNickname");
      __result.arguments.put("userNickname", userNickname);
    } else {
      throw new IllegalArgumentException("Required argument \"userNickname\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getUserNickname() {
    return (String) arguments.get("userNickname");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key absent from the map is left out of the bundle, and fromBundle would then throw on that
    // bundle.
    if (arguments.containsKey("userNickname")) {
      String userNickname = (String) arguments.get("userNickname");
      __result.putString("userNickname", userNickname);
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
    OnBoardingV2ApplianceSelectionFragmentArgs that = (OnBoardingV2ApplianceSelectionFragmentArgs) object;
    // Presence of the key is compared first, so a map holding the key with a null value differs
    // from one without the key.
    if (arguments.containsKey("userNickname") != that.arguments.containsKey("userNickname")) {
      return false;
    }
    if (getUserNickname() != null ? !getUserNickname().equals(that.getUserNickname()) : that.getUserNickname() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null nickname contributes 0, giving 31 * 1 + 0 = 31.
    result = 31 * result + (getUserNickname() != null ? getUserNickname().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OnBoardingV2ApplianceSelectionFragmentArgs{"
        + "userNickname=" + getUserNickname()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(OnBoardingV2ApplianceSelectionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String userNickname) {
      this.arguments.put("userNickname", userNickname);
    }

    @NonNull
    public OnBoardingV2ApplianceSelectionFragmentArgs build() {
      OnBoardingV2ApplianceSelectionFragmentArgs result = new OnBoardingV2ApplianceSelectionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUserNickname(@NonNull String userNickname) {
      this.arguments.put("userNickname", userNickname);
      return this;
    }

    @NonNull
    public String getUserNickname() {
      return (String) arguments.get("userNickname");
    }
  }
}

/*
 * Static helpers that report the Android API level and a tablet flag read from a boolean resource.
 */
package com.zensavo.modcore.component;

import android.content.Context;
import android.os.Build;

import zensavo.com.modcore.R;

public class CompatibilityUtil {

  private CompatibilityUtil() {
  }

  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  @Deprecated
  public static boolean isTablet(Context context) {
    return context.getResources().getBoolean(R.bool.is_tablet);
  }

  public static boolean isMarshmallowOrNewer() {
    // LOLLIPOP_MR1 is API 22, so this is true from API 23 upward.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
  }
}

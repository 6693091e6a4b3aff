/*
 * Static fragment helpers. The replace goes on the back stack unnamed. commit only schedules the
 * transaction, so the new fragment is not yet attached when the method returns.
 */
package com.zensavo.mod.content.util;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Static fragment helpers for activities; not instantiable.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Shows the fragment in place of the container's current one; back brings the previous one back.
     */
    public static void replaceFragmentFromActivity(@NonNull FragmentManager fragmentManager,
                                                   @NonNull Fragment fragment, @IdRes int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }
}

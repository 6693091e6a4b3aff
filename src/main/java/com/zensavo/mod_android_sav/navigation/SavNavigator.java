/*
 * Adds a navigation dictionary to the shared NavigationManager whose only path pairs SAV_PATH_TAG
 * with the sav_path string resource.
 */
package com.zensavo.mod_android_sav.navigation;

import android.content.Context;

import com.zensavo.mod_android_sav.R;
import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;
import com.zensavo.modnavigation.service.NavigationManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the after-sales screen with the app's navigation, under {@link #SAV_PATH_TAG}.
 */
public class SavNavigator {

    public static final String SAV_PATH_TAG = "SavPath";

    /**
     * The context is kept by the dictionary, and the path string is read from it each time the
     * paths are requested; the returned list holds just this one path.
     */
    public void initNavigator(final Context context) {
        NavigationManager.getInstance().addNavigationDictionary(new AbsNavigationDictionary() {
            @Override
            public List<NavigationPath> getNavigationPaths() {
                return Collections.singletonList(
                        new NavigationPath.Builder(SAV_PATH_TAG, context.getString(R.string.sav_path)).build());
            }
        });
    }
}

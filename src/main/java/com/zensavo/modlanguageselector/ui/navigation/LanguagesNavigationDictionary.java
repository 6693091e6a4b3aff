/*
 * Registers the language selector's single screen with the navigation module as one
 * NavigationPath, tagged with LanguagesPath's simple class name and using the path string resolved
 * from resources at construction.
 */
package com.zensavo.modlanguageselector.ui.navigation;

import android.content.Context;

import com.zensavo.modlanguageselector.ui.R;
import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;

import java.util.Collections;
import java.util.List;

/**
 * The screens of the language selector: the market and language choice.
 */
public class LanguagesNavigationDictionary extends AbsNavigationDictionary {

    private final List<NavigationPath> mNavigationPaths;

    public LanguagesNavigationDictionary(Context context) {
        // singletonList is immutable, and getNavigationPaths returns that same list, so callers
        // cannot add or remove paths.
        mNavigationPaths = Collections.singletonList(
                new NavigationPath.Builder(LanguagesPath.TAG, context.getString(LanguagesPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    /**
     * Takes EXTRA_IS_FIRST_SELECTION; answers EXTRA_IS_LANGUAGE_CHANGED.
     */
    public static class LanguagesPath {
        public static final String TAG = LanguagesPath.class.getSimpleName();

        private static final int PATH = R.string.languages_path;

        private LanguagesPath() {
        }
    }
}

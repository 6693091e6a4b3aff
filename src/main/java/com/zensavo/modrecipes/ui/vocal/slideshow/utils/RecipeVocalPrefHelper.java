/*
 * Keeps two flags in a private preferences file behind static methods. init must run before any
 * getter or setter, since they all use the preferences it opens. It keeps only the application
 * context's preferences, so no activity is held.
 */
package com.zensavo.modrecipes.ui.vocal.slideshow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's vocal preferences for recipes, kept in the app's shared preferences: whether voice
 * commands are on (on until the user turns them off) and whether the vocal slideshow was seen.
 */
public final class RecipeVocalPrefHelper {

    private static final String PREFERENCES_NAME = "recipe_vocal_preferences";
    private static final String KEY_VOCAL_ACTIVATED = "KEY_VOCAL_ACTIVATED";
    private static final String KEY_SLIDESHOW_DISPLAYED = "KEY_SLIDESHOW_DISPLAYED";

    private static SharedPreferences sPreferences;

    private RecipeVocalPrefHelper() {
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isVocalActivated() {
        // Defaults to true: voice commands stay on until false is stored.
        return sPreferences.getBoolean(KEY_VOCAL_ACTIVATED, true);
    }

    public static void setVocalActivated(boolean isActivated) {
        // apply writes to disk in the background, but the new value can be read back at once.
        sPreferences.edit().putBoolean(KEY_VOCAL_ACTIVATED, isActivated).apply();
    }

    public static boolean isSlideshowAlreadyDisplayed() {
        return sPreferences.getBoolean(KEY_SLIDESHOW_DISPLAYED, false);
    }

    public static void setSlideshowAlreadyDisplayed() {
        sPreferences.edit().putBoolean(KEY_SLIDESHOW_DISPLAYED, true).apply();
    }
}

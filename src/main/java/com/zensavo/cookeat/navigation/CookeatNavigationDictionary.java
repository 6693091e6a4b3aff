/*
 * Builds a NavigationPath for each registered screen, pairing a tag with a path string read from
 * the app's string resources, and hands that list out through getNavigationPaths. Each tag comes
 * from a nested holder class whose TAG is its own simple class name, so the constructor and
 * callers such as NavigationHelper share one constant per screen. The list is filled once in the
 * constructor, which needs a Context to resolve the strings. Several Ckt-prefixed holders extend
 * path classes from the recipe and content modules and carry only a PATH_CKT resource id; the
 * constructor registers none of those.
 */
package com.zensavo.cookeat.navigation;

import android.content.Context;

import com.zensavo.cookeat.R;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

public class CookeatNavigationDictionary extends AbsNavigationDictionary {

    /**
     * Filled in insertion order by the constructor and returned as-is by getNavigationPaths, so a
     * caller that modifies the returned list changes this dictionary's entries.
     */
    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    /**
     * Adds 26 entries, one per holder that declares its own TAG. Each path string is resolved with
     * context.getString once, at construction, so it reflects the Context's configuration at that
     * moment, and an existing instance keeps those strings afterwards. Each call reads the
     * R.string id directly rather than the holder's PATH constant, so a changed PATH must be
     * mirrored here.
     */
    public CookeatNavigationDictionary(Context context) {
        // The Builder takes the tag first and the resolved path string second, and build() is
        // called with no further options, so every entry is configured the same way.
        mNavigationPaths.add(new NavigationPath.Builder(SplashScreenPath.TAG, context.getString(R.string.splashscreen_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(InspirationPath.TAG, context.getString(R.string.inspiration_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(RecommendationDetailPath.TAG, context.getString(R.string.recommendation_detail_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(NewsArticlePath.TAG, context.getString(R.string.news_article_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(SettingsPath.TAG, context.getString(R.string.settings_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(LegalPath.TAG, context.getString(R.string.legal_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(CookiesPath.TAG, context.getString(R.string.cookies_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(DemoPath.TAG, context.getString(R.string.demo_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(FeedbackPath.TAG, context.getString(R.string.feedback_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(DebugPath.TAG, context.getString(R.string.debug_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(DebugCompanionPath.TAG, context.getString(R.string.debug_companion_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(DebugKitchenScalePath.TAG, context.getString(R.string.debug_kitchen_scale_path))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DebugActifryPath.TAG, context.getString(R.string.debug_actifry_path))
        .build());

        mNavigationPaths.add(new NavigationPath.Builder(ConfigurationPath.TAG, context.getString(R.string.configuration_path))
        .build());

        mNavigationPaths.add(new NavigationPath.Builder(WeighingPath.TAG, context.getString(R.string.weighing_path))
        .build());

        mNavigationPaths.add(new NavigationPath.Builder(DebugCookingWheelPath.TAG, context.getString(R.string.debug_cooking_wheel_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(ScaleDeclarationPath.TAG, context.getString(R.string.scale_declaration_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(OnBoardingPath.TAG, context.getString(R.string.on_boarding_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(DebugOptigrillPath.TAG, context.getString(R.string.debug_optigrill_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(RemoteControlPath.TAG, context.getString(R.string.remote_control_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(IotPairingIncitementPath.TAG, context.getString(R.string.iot_pairing_incitement_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(IotPairingFindCodePath.TAG, context.getString(R.string.iot_pairing_find_code_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(CktNotebookListPath.TAG, context.getString(R.string.cookeat_notebook_list_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(CktMyCreationsPath.TAG, context.getString(R.string.cookeat_my_creations_path))
                .build());

        mNavigationPaths.add(new NavigationPath.Builder(CktProfilesPath.TAG, context.getString(R.string.cookeat_profile_path))
                .build());

        // Last entry, so it sits at the end of the list that getNavigationPaths returns.
        mNavigationPaths.add(new NavigationPath.Builder(DislikedFoodDeclarationPath.TAG, context.getString(R.string.disliked_food_declaration_path))
                .build());

    }


    /**
     * Returns the list built in the constructor without copying, with entries in the order they
     * were added.
     */
    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }


    /**
     * Each holder is a constants-only class with a private constructor. TAG is the class's simple
     * name, here "SplashScreenPath", so renaming the class changes the tag that is registered and
     * looked up.
     */
    public static class SplashScreenPath {
        public static final String TAG = SplashScreenPath.class.getSimpleName();

        /**
         * The constructor reads R.string.splashscreen_path itself instead of this constant, so the
         * two must be changed together.
         */
        private static final int PATH = R.string.splashscreen_path;

        private SplashScreenPath() {}
    }

    /**
     * Its TAG is also the value NavigationHelper returns as the first activity tag.
     */
    public static class InspirationPath {
        public static final String TAG = InspirationPath.class.getSimpleName();

        private static final int PATH = R.string.inspiration_path;

        private InspirationPath() {
        }
    }

    public static class RecommendationDetailPath {
        public static final String TAG = RecommendationDetailPath.class.getSimpleName();

        private static final int PATH = R.string.recommendation_detail_path;

        private RecommendationDetailPath() {
        }
    }

    public static class NewsArticlePath {
        public static final String TAG = NewsArticlePath.class.getSimpleName();

        /**
         * These extra keys are lowercase strings such as "extra_title", while LegalPath uses
         * "EXTRA_TITLE" for a title, so a sender and its receiver must take the key from the same
         * holder.
         */
        public static final String EXTRA_TITLE = "extra_title";
        public static final String EXTRA_BODY = "extra_body";
        public static final String EXTRA_ID = "extra_id";

        private static final int PATH = R.string.news_article_path;

        private NewsArticlePath() {
        }
    }

    public static class SettingsPath {
        public static final String TAG = SettingsPath.class.getSimpleName();

        private static final int PATH = R.string.settings_path;

        private SettingsPath() {
        }
    }

    public static class LegalPath {
        public static final String TAG = LegalPath.class.getSimpleName();

        /**
         * The content type key's value is "type", which does not follow the uppercase naming of
         * the two keys above, so pass it only through this constant.
         */
        public static final String EXTRA_TITLE = "EXTRA_TITLE";
        public static final String EXTRA_DATA = "EXTRA_DATA";
        public static final String EXTRA_CONTENT_TYPE = "type";

        private static final int PATH = R.string.legal_path;

        private LegalPath() {
        }
    }

    public static class CookiesPath {
        public static final String TAG = CookiesPath.class.getSimpleName();

        private static final int PATH = R.string.cookies_path;

        private CookiesPath() {
        }
    }

    public static class DebugPath {
        public static final String TAG = DebugPath.class.getSimpleName();

        private static final int PATH = R.string.debug_path;

        private DebugPath() {
        }
    }

    public static class DebugCompanionPath {
        public static final String TAG = DebugCompanionPath.class.getSimpleName();

        private static final int PATH = R.string.debug_companion_path;

        private DebugCompanionPath() {
        }
    }

    /**
     * Registered under the tag "DebugKitchenScalePath"; like the other debug holders it is added
     * to the list unconditionally by the constructor.
     */
    public static class DebugKitchenScalePath {
        public static final String TAG = DebugKitchenScalePath.class.getSimpleName();

        private static final int PATH = R.string.debug_kitchen_scale_path;

        private DebugKitchenScalePath() {
        }
    }

    public static class DebugActifryPath {
        public static final String TAG = DebugActifryPath.class.getSimpleName();

        private static final int PATH = R.string.debug_actifry_path;

        private DebugActifryPath() {
        }
    }

    public static class ConfigurationPath {
        public static final String TAG = ConfigurationPath.class.getSimpleName();

        private static final int PATH = R.string.configuration_path;

        private ConfigurationPath() {
        }
    }

    public static class FeedbackPath {
        public static final String TAG = FeedbackPath.class.getSimpleName();

        private static final int PATH = R.string.feedback_path;

        private FeedbackPath() {
        }
    }

    /**
     * Besides its TAG and PATH, this holder defines the keys for the IDs passed to the weighing
     * screen.
     */
    public static class WeighingPath {
        public static final String TAG = WeighingPath.class.getSimpleName();
        private static final int PATH = R.string.weighing_path;

        /**
         * The key values drop the EXTRA_ prefix that the constant names carry, for example
         * "FILTERED_INGREDIENTS_ID".
         */
        public static final String EXTRA_FILTERED_INGREDIENTS_ID = "FILTERED_INGREDIENTS_ID";
        public static final String EXTRA_STARTED_INGREDIENT_ID = "STARTED_INGREDIENT_ID";
        public static final String EXTRA_RECIPE_GROUPING_ID = "RECIPE_GROUPING_ID";
        public static final String EXTRA_RECIPE_VARIANT_ID = "RECIPE_VARIANT_ID";

        private WeighingPath() {
        }
    }

    public static class DemoPath {
        public static final String TAG = DemoPath.class.getSimpleName();

        private static final int PATH = R.string.demo_path;

        private DemoPath() {
        }
    }

    public static class DebugCookingWheelPath {
        public static final String TAG = DebugCookingWheelPath.class.getSimpleName();
        private static final int PATH = R.string.debug_cooking_wheel_path;

        private DebugCookingWheelPath() {
        }
    }

    /**
     * Its tag "ScaleDeclarationPath" is registered with R.string.scale_declaration_path, the same
     * resource its private PATH holds.
     */
    public static class ScaleDeclarationPath {
        public static final String TAG = ScaleDeclarationPath.class.getSimpleName();
        private static final int PATH = R.string.scale_declaration_path;

        private ScaleDeclarationPath() {
        }
    }

    /**
     * Unlike most holders here, PATH is public and the constructor is protected, so other classes
     * can read the resource id and subclass this holder.
     */
    public static class DebugOptigrillPath {
        public static final String TAG = DebugOptigrillPath.class.getSimpleName();

        public static final int PATH = R.string.debug_optigrill_path;

        protected DebugOptigrillPath() {
        }
    }

    /**
     * Extends a holder from the recipe module but declares its own TAG, and that TAG is the one
     * the constructor registers.
     */
    public static class RemoteControlPath extends RecipeNavigationDictionary.AbsRemoteControlPath {
        public static final String TAG = RemoteControlPath.class.getSimpleName();

        private static final int PATH = R.string.remote_control_path;

        private RemoteControlPath() {
        }
    }

    /**
     * Also extends a recipe-module holder with its own TAG. Its PATH is public, unlike
     * RemoteControlPath's.
     */
    public static class IotPairingIncitementPath extends RecipeNavigationDictionary.AbsStartPairingIotPath {
        public static final String TAG = IotPairingIncitementPath.class.getSimpleName();

        public static final int PATH = R.string.iot_pairing_incitement_path;

        private IotPairingIncitementPath() {
        }
    }

    /**
     * A standalone holder with a public PATH, registered under "IotPairingFindCodePath".
     */
    public static class IotPairingFindCodePath {
        public static final String TAG = IotPairingFindCodePath.class.getSimpleName();

        public static final int PATH = R.string.iot_pairing_find_code_path;

        private IotPairingFindCodePath() {
        }
    }

    /**
     * Adds only an app-specific PATH_CKT id to the recipe module's RecipeDetailPath. It declares
     * no TAG of its own, and the constructor adds no entry for it.
     */
    public static class CktRecipeDetailPath extends RecipeNavigationDictionary.RecipeDetailPath {
        public static final int PATH_CKT = R.string.ckt_recipe_detail_path;

        private CktRecipeDetailPath() {}
    }

    /**
     * Does the same for the content module's ContentDetailPath, with PATH_CKT pointing at
     * R.string.ckt_content_detail_path. It is likewise not registered in the constructor.
     */
    public static class CktContentDetailPath extends ContentNavigationDictionary.ContentDetailPath {
        public static final int PATH_CKT = R.string.ckt_content_detail_path;

        private CktContentDetailPath() {}
    }

    /**
     * Unlike the Ckt holders that extend module classes, this one stands alone with its own TAG
     * and is registered in the constructor. Its resource name uses the cookeat_ prefix rather than
     * ckt_.
     */
    public static class CktNotebookListPath {
        public static final int PATH = R.string.cookeat_notebook_list_path;
        public static final String TAG = CktNotebookListPath.class.getSimpleName();

        private CktNotebookListPath() {
        }
    }

    /**
     * Follows the same pattern as CktNotebookListPath: its own TAG, a public PATH, and an entry in
     * the constructor.
     */
    public static class CktMyCreationsPath {
        public static final int PATH = R.string.cookeat_my_creations_path;
        public static final String TAG = CktMyCreationsPath.class.getSimpleName();

        private CktMyCreationsPath() {
        }
    }

    /**
     * Registered in the constructor under "CktProfilesPath". Its resource is named
     * cookeat_profile_path, without a plural, while the class name is plural.
     */
    public static class CktProfilesPath {
        public static final int PATH = R.string.cookeat_profile_path;
        public static final String TAG = CktProfilesPath.class.getSimpleName();

        private CktProfilesPath() {
        }
    }

    /**
     * Carries only PATH_CKT on top of the recipe module's RecipesPath and is not added to the
     * list.
     */
    public static class CktRecipesPath extends RecipeNavigationDictionary.RecipesPath {
        public static final int PATH_CKT = R.string.ckt_recipes;
        private CktRecipesPath() {
        }
    }

    /**
     * Carries only PATH_CKT on top of the recipe module's RecipesFiltersPath and is not added to
     * the list either.
     */
    public static class CktRecipesFiltersPath extends RecipeNavigationDictionary.RecipesFiltersPath {
        public static final int PATH_CKT = R.string.ckt_recipes_filters;
        private CktRecipesFiltersPath() {
        }
    }

    /**
     * The only holder here without a private constructor, so the implicit public constructor lets
     * any code instantiate it. It is not registered in the list.
     */
    public static class CktSearchHomePath extends RecipeNavigationDictionary.SearchHomePath {
        public static final int PATH_CKT = R.string.ckt_search_home_path;
    }

    /**
     * Carries only PATH_CKT on top of the content module's ContentsPath and is not registered.
     */
    public static class CktContentsPath extends ContentNavigationDictionary.ContentsPath {
        public static final int PATH_CKT = R.string.ckt_contents_path;

        private CktContentsPath() {
        }
    }

    /**
     * Registered under "OnBoardingPath", with its PATH public so other classes can read the
     * resource id.
     */
    public static class OnBoardingPath {

        public static final String TAG = OnBoardingPath.class.getSimpleName();
        public static final int PATH = R.string.on_boarding_path;


        private OnBoardingPath() {
        }
    }

    /**
     * Declares a public PATH and a TAG, and is the final entry the constructor registers.
     */
    public static class DislikedFoodDeclarationPath {
        public static final String TAG = DislikedFoodDeclarationPath.class.getSimpleName();
        public static final int PATH = R.string.disliked_food_declaration_path;

        private DislikedFoodDeclarationPath() {
        }
    }
}

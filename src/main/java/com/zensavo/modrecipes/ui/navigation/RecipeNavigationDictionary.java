/*
 * Registers each recipe screen with the navigation module by pairing a string tag with a path
 * string, and groups each screen's tag, path and extra key constants in a nested holder class. The
 * constructor resolves every PATH resource id through the given Context once, wraps each tag and
 * path pair in a NavigationPath, and keeps the results in a list that getNavigationPaths returns.
 * Callers use the nested TAG and EXTRA_ constants to name a screen and the values passed to it, so
 * the sending and receiving sides must use the same key string.
 */
package com.zensavo.modrecipes.ui.navigation;

import android.content.Context;

import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;
import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the interface between the activities and the navigation module. It's where each
 * activity is linked with an ID
 */
public class RecipeNavigationDictionary extends AbsNavigationDictionary  {
    /**
     * Filled once in the constructor. getNavigationPaths returns this same list object rather than
     * a copy, so a change a caller makes to it shows up here too.
     */
    private List<NavigationPath> mNavigationPaths;

    /**
     * The Context is used only to turn each PATH resource id into its string and is not kept. A
     * screen needs its own add here to get an entry, so nested classes without one, such as
     * AbsRemoteControlPath, are not registered.
     */
    public RecipeNavigationDictionary(Context context) {
        mNavigationPaths = new ArrayList<>();

        // Each entry pairs TAG with the resolved text of PATH; TAG is the nested class's simple
        // name, for example "SearchHomePath". build() is called with nothing else set on the
        // builder.
        mNavigationPaths.add(new NavigationPath.Builder(SearchHomePath.TAG, context.getString(SearchHomePath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RecipesPath.TAG, context.getString(RecipesPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RecipesFiltersPath.TAG, context.getString(RecipesFiltersPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RecipeDetailPath.TAG, context.getString(RecipeDetailPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(FoodCookingListPath.TAG, context.getString(FoodCookingListPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(FoodCookingPath.TAG, context.getString(FoodCookingPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(VocalSlideshowPath.TAG, context.getString(VocalSlideshowPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(PackDetailPath.TAG, context.getString(PackDetailPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(PacksListPath.TAG, context.getString(PacksListPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(MyFridgeRecipesListPath.TAG, context.getString(MyFridgeRecipesListPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(MyFridgeSummaryPath.TAG, context.getString(MyFridgeSummaryPath.PATH)).build());
        // This holder has no Path suffix, so its tag is "MarketingFoodSelection".
        mNavigationPaths.add(new NavigationPath.Builder(MarketingFoodSelection.TAG, context.getString(MarketingFoodSelection.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(KitchenwareDeclarationPath.TAG, context.getString(KitchenwareDeclarationPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(SearchRecipesFiltersPath.TAG, context.getString(SearchRecipesFiltersPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(MyCreationsPath.TAG, context.getString(MyCreationsPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(NotebookDetailPath.TAG, context.getString(NotebookDetailPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(CookingPreferencesPath.TAG, context.getString(CookingPreferencesPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(NutritionalInformationPath.TAG, context.getString(NutritionalInformationPath.PATH)).build());
    }

    /**
     * Hands the base class the list built in the constructor.
     */
    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }



    /**
     * Constant holder for one screen: TAG names it to the navigation module, and PATH is a string
     * resource id, not the path text, which is resolved only in the dictionary's constructor. The
     * protected constructor limits instantiation to this package and subclasses.
     */
    public static class SearchHomePath {
        public static final String TAG = SearchHomePath.class.getSimpleName();
        public static final int PATH = R.string.search_home_path;

        protected SearchHomePath() {}
    }

    /**
     * Besides its tag and path, defines the extra keys for the recipes screen: a pack id, a facet
     * given as a field and a value, and a flag requesting search focus.
     */
    public static class RecipesPath {
        public static final String TAG = RecipesPath.class.getSimpleName();
        public static final int PATH = R.string.recipes_path;

        // Pack id
        public static final String EXTRA_PACK_ID = "EXTRA_PACK_ID";

        // Facet
        public static final String EXTRA_FACET_FIELD = "field";
        /**
         * The facet keys are the plain strings "field" and "value", not EXTRA_ prefixed like the
         * other keys here, so a reader must use exactly these strings.
         */
        public static final String EXTRA_FACET_VALUE = "value";

        public static final String EXTRA_REQUEST_SEARCH_FOCUS = "REQUEST_SEARCH_FOCUS";

        protected RecipesPath() {}
    }

    /**
     * Extends RecipesPath, so inherited keys such as EXTRA_PACK_ID can also be reached as
     * RecipesFiltersPath.EXTRA_PACK_ID. TAG and PATH are redeclared and hide the parent's:
     * RecipesFiltersPath.TAG is "RecipesFiltersPath", while RecipesPath.TAG stays "RecipesPath".
     */
    public static class RecipesFiltersPath extends RecipesPath {
        public static final String TAG = RecipesFiltersPath.class.getSimpleName();
        public static final int PATH = R.string.recipes_filters_path;

        protected RecipesFiltersPath() {}
    }

    /**
     * The image size, step index and domain keys use EXTRA_ prefixed strings, while the top recipe
     * and variant keys use camelCase strings. A value must be read with the same string it was
     * written with.
     */
    public static class RecipeDetailPath {
        public static final String TAG = RecipeDetailPath.class.getSimpleName();
        public static final int PATH = R.string.recipe_detail_path;

        public static final String EXTRA_IMG_WIDTH = "EXTRA_IMG_WIDTH";
        public static final String EXTRA_IMG_HEIGHT = "EXTRA_IMG_HEIGHT";
        public static final String EXTRA_CURRENT_STEP_INDEX = "EXTRA_CURRENT_STEP_INDEX";
        public static final String EXTRA_DOMAIN = "EXTRA_DOMAIN";
        public static final String EXTRA_TOP_RECIPE_ID = "topRecipeId";
        public static final String EXTRA_VARIANT_ID = "variantId";

        protected RecipeDetailPath() {}
    }

    public static class MyFridgeRecipesListPath {
        public static final String TAG = MyFridgeRecipesListPath.class.getSimpleName();
        public static final int PATH = R.string.my_fridge_recipes_list_path;

        /**
         * Same string, "EXTRA_QUERY", as SearchRecipesFiltersPath.EXTRA_QUERY, so both constants
         * name the same extra.
         */
        public static final String EXTRA_QUERY = "EXTRA_QUERY";

        protected MyFridgeRecipesListPath() {}
    }

    /**
     * Pack detail keys are short names. The domain key here is "domain", not the "EXTRA_DOMAIN"
     * used by RecipeDetailPath and PacksListPath, so these EXTRA_DOMAIN constants cannot be
     * swapped for one another.
     */
    public static class PackDetailPath {
        public static final String TAG = PackDetailPath.class.getSimpleName();
        public static final int PATH = R.string.pack_detail_path;

        // The domain
        public static final String EXTRA_DOMAIN = "domain";

        // Pack Key
        public static final String EXTRA_PACK_KEY = "id";

        // The pack name
        public static final String EXTRA_PACK_NAME = "name";

        // Pack image url
        public static final String EXTRA_PACK_IMAGE_URL = "imageUrl";

        protected PackDetailPath() {}
    }

    public static class FoodCookingListPath {
        public static final String TAG = FoodCookingListPath.class.getSimpleName();
        public static final int PATH = R.string.food_cooking_list_path;

        protected FoodCookingListPath() {}
    }

    public static class FoodCookingPath {
        public static final String TAG = FoodCookingPath.class.getSimpleName();
        public static final int PATH = R.string.food_cooking_path;

        public static final String EXTRA_MARKETING_FOOD = "EXTRA_MARKETING_FOOD";

        public static final String EXTRA_RECIPE_NAME = "EXTRA_RECIPE_NAME";

        public static final String EXTRA_RECIPE_IMAGE_URL = "EXTRA_RECIPE_IMAGE_URL";

        protected FoodCookingPath() {}
    }

    public static class VocalSlideshowPath {
        public static final String TAG = VocalSlideshowPath.class.getSimpleName();
        public static final int PATH = R.string.vocal_slideshow_path;

        protected VocalSlideshowPath() {}
    }

    public static class PacksListPath {
        public static final String TAG = PacksListPath.class.getSimpleName();
        public static final int PATH = R.string.packs_list_path;

        public static final String EXTRA_DOMAIN = "EXTRA_DOMAIN";

        protected PacksListPath() {}
    }

    public static class MyFridgeSummaryPath {
        public static final String TAG = MyFridgeSummaryPath.class.getSimpleName();
        public static final int PATH = R.string.my_fridge_summary_path;

        protected MyFridgeSummaryPath() {}
    }

    public static class MarketingFoodSelection {
        public static final String TAG = MarketingFoodSelection.class.getSimpleName();
        public static final int PATH = R.string.marketing_food_selection_path;

        /**
         * Three keys for ingredient selection: an upper limit on how many can be chosen, the
         * chosen marketing food keys, and an analytics action value for the validation button.
         */
        public static final String EXTRA_MAX_SELECTED_INGREDIENT = "maxSelectedIngredient";
        public static final String EXTRA_SELECTED_INGREDIENT = "marketingFoodsKeys";
        public static final String EXTRA_VALIDATION_BUTTON_ANALYTICS_ACTION_VALUE = "validationButtonAnalyticsActionValue";

        protected MarketingFoodSelection() {}
    }

    public static class KitchenwareDeclarationPath {
        public static final String TAG = KitchenwareDeclarationPath.class.getSimpleName();
        public static final int PATH = R.string.kitchenware_declaration_path;

        /**
         * This key is "EXTRA_APPLIANCE_ID", while AbsStartPairingIotPath.EXTRA_APPLIANCE_ID is
         * "appliance_id". The two constants share a name but name different extras.
         */
        public static final String EXTRA_APPLIANCE_GROUP = "EXTRA_APPLIANCE_GROUP";
        public static final String EXTRA_KITCHENWARE_KEYS = "EXTRA_KITCHENWARE_KEYS";
        public static final String EXTRA_APPLIANCE_ID = "EXTRA_APPLIANCE_ID";

        protected KitchenwareDeclarationPath() {}
    }

    public static class SearchRecipesFiltersPath {
        public static final String TAG = SearchRecipesFiltersPath.class.getSimpleName();
        public static final int PATH = R.string.search_recipes_filters_path;

        public static final String EXTRA_QUERY = "EXTRA_QUERY";
        // The type of body that was selected in the search home when we enter the search recipe filters
        public static final String EXTRA_SEARCH_BODY_TYPE = "EXTRA_SEARCH_BODY_TYPE";

        protected SearchRecipesFiltersPath() {}
    }

    public static class MyCreationsPath {
        public static final String TAG = MyCreationsPath.class.getSimpleName();
        public static final int PATH = R.string.my_creations_path;

        protected MyCreationsPath() {}
    }

    public static class NotebookDetailPath {
        public static final String TAG = NotebookDetailPath.class.getSimpleName();
        public static final int PATH = R.string.notebook_detail_path;

        public static final String EXTRA_NOTEBOOK_NAME = "EXTRA_NOTEBOOK_NAME";
        public static final String EXTRA_IS_NOTEBOOK_DEFAULT_TYPE = "EXTRA_IS_NOTEBOOK_DEFAULT_TYPE";
        public static final String EXTRA_NOTEBOOK_FUNCTIONAL_ID = "EXTRA_NOTEBOOK_FUNCTIONAL_ID";

        protected NotebookDetailPath() {}
    }

    public static class CookingPreferencesPath {
        public static final String TAG = CookingPreferencesPath.class.getSimpleName();
        public static final int PATH = R.string.cooking_preferences_path;

        public static final String EXTRA_COOKING_PREFERENCE_NAMES = "EXTRA_COOKING_PREFERENCE_NAMES";
        public static final String EXTRA_STEP_ID = "EXTRA_STEP_ID";

        protected CookingPreferencesPath() {}
    }

    /**
     * Holds only an extra key, with no TAG or PATH, and is not added to the dictionary. Being
     * abstract, it cannot be instantiated itself.
     */
    public static abstract class AbsRemoteControlPath {
        public static final String EXTRA_ADDON_ID = "EXTRA_ADDON_ID";
    }

    /**
     * Like AbsRemoteControlPath, this holder defines only a key and has no dictionary entry.
     */
    public static abstract class AbsStartPairingIotPath {
        public static final String EXTRA_APPLIANCE_ID = "appliance_id";
    }

    /**
     * Registered last in the constructor. Its extras name a variant recipe and an appliance group.
     */
    public static class NutritionalInformationPath {

        public static final String TAG = NutritionalInformationPath.class.getSimpleName();
        public static final int PATH = R.string.nutritional_information_path;
        public static final String EXTRA_VARIANT_RECIPE_ID = "EXTRA_VARIANT_RECIPE_ID";
        public static final String EXTRA_APPLIANCE_GROUP_ID = "EXTRA_APPLIANCE_GROUP_ID";
        protected NutritionalInformationPath() {}
    }
}

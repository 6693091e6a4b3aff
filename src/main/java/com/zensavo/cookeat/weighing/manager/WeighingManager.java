package com.zensavo.cookeat.weighing.manager;

import androidx.core.util.Pair;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingFormatter;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Weighing manager keeping weighing data for loaded recipes
 */

public class WeighingManager {

    /**
     * A domain may hold one provider, or two when a recipe of that domain is started, so the
     * started recipe keeps its provider while another one is browsed.
     */
    private static final int MAP_SLOT_MIN_CAPACITY_PER_DOMAIN = 1;
    private static final int MAP_SLOT_MAX_CAPACITY_PER_DOMAIN = 2;

    private AddonManager mAddonManager;
    private RecipesSearchApi mRecipeSearchApi = KoinJavaComponent.get(RecipesSearchApi.class);

    // top recipe functional ID -> (domain key, weighing ingredient provider)
    private Map<String, Pair<String, WeighingIngredientProvider>> mMapRecipeIdWeighingProvider = new HashMap<>();

    public WeighingManager(AddonManager pAddonManager) {
        this.mAddonManager = pAddonManager;
    }

    /**
     * Load the recipe weighable ingredients in the manager if slot isn't full
     *
     * @param pRecipe RecipesRecipe to be added
     */
    public void load(RecipesRecipe pRecipe) {
        if (pRecipe == null) {
            return;
        }
        // if provider is already there for this recipe id, quit load
        if (mMapRecipeIdWeighingProvider.containsKey(pRecipe.getGroupingId().getFunctionalId())) {
            return;
        }

        // When full, providers of the domain are evicted and load recurses once; after eviction
        // the count is at most one, under the capacity of two when a recipe is started, or zero
        // otherwise, so the recursion ends in the else branch.
        if (isSlotCapacityFullForDomain(pRecipe.getDomain().getKey())) {
            // if weighing slot is full for domain...

            // if there are at least one recipe started...
            RecipesRecipe recipeStarted = mAddonManager.getRecipeStartedForDomain(pRecipe.getDomain().getKey());
            if (recipeStarted != null) {
                // The iterator's remove is used because removing through the map while looping
                // over its entry set would throw a ConcurrentModificationException.
                Iterator<Map.Entry<String, Pair<String, WeighingIngredientProvider>>> i = mMapRecipeIdWeighingProvider.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry<String, Pair<String, WeighingIngredientProvider>> providerOfUpdatedRecipe = i.next();
                    //remove provider associated to same domain and which is not the one started
                    if ((providerOfUpdatedRecipe.getValue().first).equalsIgnoreCase(pRecipe.getDomain().getKey()) &&
                            !providerOfUpdatedRecipe.getKey().equalsIgnoreCase(recipeStarted.getGroupingId().getFunctionalId())) {
                        i.remove();
                    }
                }

                // reload this recipe as initial slot is now empty to be filled
                load(pRecipe);
            } else {
                // no recipe is started for this domain so get rid of the recipe already loaded

                Iterator<Map.Entry<String, Pair<String, WeighingIngredientProvider>>> i = mMapRecipeIdWeighingProvider.entrySet().iterator();
                // With no started recipe the capacity is one, so every provider of this domain is
                // dropped before the new recipe takes the slot.
                while (i.hasNext()) {
                    if ((i.next().getValue().first).equalsIgnoreCase(pRecipe.getDomain().getKey())) {
                        i.remove();
                    }
                }

                // reload this recipe as initial slot is now empty to be filled
                load(pRecipe);
            }
        } else {
            // The provider starts empty; ingredients are filled in later by loadRecipe.
            WeighingIngredientProvider provider = new WeighingIngredientProvider();
            Pair<String, WeighingIngredientProvider> providerObject = new Pair<>(pRecipe.getDomain().getKey(), provider);
            mMapRecipeIdWeighingProvider.put(pRecipe.getGroupingId().getFunctionalId(), providerObject);
        }
    }

    /**
     * Resolves the recipe through its addon; logs and does nothing if no addon exists for this ID.
     */
    public void load(String pTopRecipeFunctionalId) {
        AbsAddon addon = mAddonManager.getAddonForTopRecipeId(pTopRecipeFunctionalId);

        if (addon == null) {
            Timber.e("WeighingManager cannot load recipe for functional ID=%s as addon is not found", pTopRecipeFunctionalId);
            return;
        }

        load(addon.getRecipeHolder().getRecipe());
    }

    /**
     * Counts providers whose domain key matches, ignoring case; full means the count has reached
     * the capacity allowed for the domain.
     */
    private boolean isSlotCapacityFullForDomain(String pDomainKey) {
        int capacityToRespectPerDomain = MAP_SLOT_MIN_CAPACITY_PER_DOMAIN;
        if (mAddonManager.hasRecipeStartedForDomain(pDomainKey)) {
            capacityToRespectPerDomain = MAP_SLOT_MAX_CAPACITY_PER_DOMAIN;
        }
        int nbOfRecipeForGivenDomain = 0;
        for (String key : mMapRecipeIdWeighingProvider.keySet()) {
            if ((mMapRecipeIdWeighingProvider.get(key).first).equalsIgnoreCase(pDomainKey)) {
                nbOfRecipeForGivenDomain++;
            }
        }
        return nbOfRecipeForGivenDomain >= capacityToRespectPerDomain;
    }

    /**
     * @param pRecipesRecipe recipe to check
     * @return true if no recipe is started for this recipe's domain or if the started one is this recipe, false otherwise
     */
    public boolean isWeighingAuthorized(RecipesRecipe pRecipesRecipe) {

        // if there are at least one recipe started...

        RecipesRecipe recipeStarted = mAddonManager.getRecipeStartedForDomain(pRecipesRecipe.getDomain().getKey());
        if (recipeStarted != null) {
            return pRecipesRecipe.getGroupingId().getFunctionalId().equalsIgnoreCase(recipeStarted.getGroupingId().getFunctionalId());
        }

        return true;

    }

    /**
     * @return true if recipe has at least one ingredient with a weight unit
     */
    public boolean hasWeightibleIngredients(RecipesRecipe pRecipesRecipe) {
        // Throws a NullPointerException if no provider was loaded for this recipe; call load or
        // loadRecipe first.
        return !mMapRecipeIdWeighingProvider.get(pRecipesRecipe.getGroupingId().getFunctionalId()).second.getWeighingIngredients(true).isEmpty();
    }

    /**
     * @return list of weighing ingredients of given recipe
     */
    public List<WeighingIngredient> getWeighingIngredients(RecipesRecipe pRecipesRecipe, boolean pWithInGroups) {
        return getWeighingIngredients(pRecipesRecipe.getGroupingId().getFunctionalId(), pWithInGroups);
    }

    /**
     * @return list of weighing ingredients of given topRecipeFunctionalId
     */
    public List<WeighingIngredient> getWeighingIngredients(String pTopRecipeFunctionalId, boolean pWithInGroups) {
        // Same precondition: the ID must already be a key of the map, otherwise get returns null
        // and this throws.
        return mMapRecipeIdWeighingProvider.get(pTopRecipeFunctionalId).second.getWeighingIngredients(pWithInGroups);
    }


    /**
     * @return weighing ingredients selected from search
     */
    public WeighingIngredientProvider getSearchWeighingIngredientProvider() {

        // A new provider is built on every call from the search body currently in use, so later
        // changes to the search are not reflected in earlier results.
        WeighingIngredientProvider provider = new WeighingIngredientProvider();
        provider.setWeighingIngredients(getWeighingIngredientFromRecipesWeighingIngredient(mRecipeSearchApi.getCurrentSearchBodyUsed().getIngredientsSelected()));
        return provider;
    }

    /**
     * @return weighing ingredients for given recipe
     */
    @Nullable
    public WeighingIngredientProvider getRecipeWeighingIngredientProvider(RecipesRecipe pRecipesRecipe) {
        return getRecipeWeighingIngredientProvider(pRecipesRecipe.getGroupingId().getFunctionalId());
    }

    /**
     * @return weighing ingredients for given recipe considering functional ID
     */
    @Nullable
    public WeighingIngredientProvider getRecipeWeighingIngredientProvider(String pTopRecipeFunctionalId) {
        // Loads on demand, but the result can still be null when no addon exists for the ID.
        init(pTopRecipeFunctionalId);
        if (mMapRecipeIdWeighingProvider.containsKey(pTopRecipeFunctionalId)) {
            Pair<String, WeighingIngredientProvider> providerInfo = mMapRecipeIdWeighingProvider.get(pTopRecipeFunctionalId);
            return providerInfo.second;
        }

        return null;
    }

    /**
     * Loads the recipe in the manager if no provider exists for it yet
     *
     * @param pRecipesRecipe recipe to init
     */
    private void init(RecipesRecipe pRecipesRecipe) {
        init(pRecipesRecipe.getGroupingId().getFunctionalId());
    }

    /**
     * Loads the recipe in the manager if no provider exists for it yet
     *
     * @param pTopRecipeFunctionalId functional ID of a recipe to search for
     */
    private void init(String pTopRecipeFunctionalId) {
        if (mMapRecipeIdWeighingProvider.get(pTopRecipeFunctionalId) == null) {
            load(pTopRecipeFunctionalId);
        }
    }

    /**
     * Loads the recipe in its weighing ingredient provider, along with the ingredients selected from search
     *
     * @param pLoadedRecipesRecipe RecipesRecipe to load in its weighing ingredient provider
     */
    public void loadRecipe(RecipesRecipe pLoadedRecipesRecipe) {

        // The explicit init call is redundant with the one inside
        // getRecipeWeighingIngredientProvider, but harmless since init only loads when absent.
        if (pLoadedRecipesRecipe == null) {
            return;
        }

        // first init to avoid null provider
        init(pLoadedRecipesRecipe);

        WeighingIngredientProvider recipeWeighingIngredientProvider = getRecipeWeighingIngredientProvider(pLoadedRecipesRecipe.getGroupingId().getFunctionalId());

        if (recipeWeighingIngredientProvider != null) {
            // Search-selected ingredients are passed along so the provider can merge them with the
            // recipe's own ingredients.
            recipeWeighingIngredientProvider.loadRecipe(pLoadedRecipesRecipe, getSearchWeighingIngredientProvider().getWeighingIngredients());
        }

    }

    //////////// mapping functions ////////////

    public RecipesWeighingIngredient getRecipesWeighingIngredientFromWeighingIngredient(WeighingIngredient pWeighingIngredient) {
        // Wraps the single ingredient in a list to reuse the list mapping and returns its only
        // element.
        return getRecipesWeighingIngredientFromWeighingIngredient(Collections.singletonList(pWeighingIngredient)).get(0);
    }

    public List<RecipesWeighingIngredient> getRecipesWeighingIngredientFromWeighingIngredient(List<WeighingIngredient> pWeighingIngredientList) {
        List<RecipesWeighingIngredient> recipeWeighingIngredientList = new ArrayList<>();
        for (WeighingIngredient weighingIngredient : pWeighingIngredientList) {
            // The referenced name fills both name arguments, and the quantity stays in grams.
            RecipesWeighingIngredient recipeWeighingIngredient = new RecipesWeighingIngredient(weighingIngredient.getNameReferenced(),
                    weighingIngredient.getNameReferenced(), weighingIngredient.getWeighingQuantityGram());

            recipeWeighingIngredient.setFormattedValueDisplayed(
                    WeighingFormatter.convertAndFormatGramWeightInDcpFormat(weighingIngredient.getWeighingQuantityGram(), weighingIngredient.getUnit()));

            // A null unit leaves the recipes unit unset rather than mapping it.
            if (weighingIngredient.getUnit() != null) {
                recipeWeighingIngredient.setRecipesUnit(getRecipeUnitFromIngredientUnit(weighingIngredient.getUnit()));
            }
            recipeWeighingIngredientList.add(recipeWeighingIngredient);
        }
        return recipeWeighingIngredientList;
    }


    private List<WeighingIngredient> getWeighingIngredientFromRecipesWeighingIngredient(List<RecipesWeighingIngredient> pRecipesWeighingIngredientList) {

        List<WeighingIngredient> weighingIngredients = new ArrayList<>();
        for (RecipesWeighingIngredient recipesWeighingIngredient : pRecipesWeighingIngredientList) {
            WeighingIngredient weighingIngredient = new WeighingIngredient();
            // The displayed and referenced names both take the recipe ingredient's name, since
            // only one name is available.
            weighingIngredient.setNameDisplayed(recipesWeighingIngredient.getName());
            weighingIngredient.setNameReferenced(recipesWeighingIngredient.getName());
            weighingIngredient.setWeighingQuantityGram(recipesWeighingIngredient.getWeighingQuantityGram());
            weighingIngredient.setFunctionalId(recipesWeighingIngredient.getIngredientId());
            weighingIngredient.setAlreadyWeighed(recipesWeighingIngredient.isAlreadyWeighed());

            if (recipesWeighingIngredient.getRecipesUnit() != null) {
                weighingIngredient.setUnit(getIngredientUnitFromRecipeUnit(recipesWeighingIngredient.getRecipesUnit()));
            }
            weighingIngredients.add(weighingIngredient);
        }
        return weighingIngredients;
    }


    public IngredientUnit getIngredientUnitFromRecipeUnit(MeasureUnit pMeasureUnit) {
        // Copies key, name, abbreviation and plural name so the mapping back in
        // getRecipeUnitFromIngredientUnit round-trips these four fields.
        IngredientUnit ingredientUnit = new IngredientUnit(pMeasureUnit.getKey());
        ingredientUnit.setName(pMeasureUnit.getName());
        ingredientUnit.setAbbreviation(pMeasureUnit.getAbbreviation());
        ingredientUnit.setPluralName(pMeasureUnit.getPluralName());
        return ingredientUnit;
    }

    private MeasureUnit getRecipeUnitFromIngredientUnit(IngredientUnit pIngredientUnit) {
        MeasureUnit measureUnit = new MeasureUnit(pIngredientUnit.getKey(), pIngredientUnit.getName(), pIngredientUnit.getAbbreviation(), pIngredientUnit.getPluralName());
        return measureUnit;
    }

}

/*
 * Models a whole recipe variant as one Realm object graph. Scalar fields hold texts and ids, while
 * nested objects and RealmLists hold the domain, durations, yield, steps, ingredients, packs,
 * nutrition and more, each matched to its JSON key through @SerializedName. Realm stores the
 * nested objects as linked rows under this object's primary key. The two helper methods at the end
 * read only the appliance group list, tolerating a null or empty list, either to pick a first key
 * or to test membership against a set of keys.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Collection;
import java.util.Date;

/**
 * A recipe variant as the get-recipe answer gives it (GET /common-api/v3/recipes/PRO/{variantId}), kept in the recipe cache
 * under cacheDataId; search results are turned into it by RecipesUtils.
 */
public class RecipesRecipe extends RealmObject {

    /**
     * Realm allows one row per primary key value, so a second recipe saved with the same
     * cacheDataId either replaces or clashes with the first, depending on the insert call used. A
     * primitive long defaults to 0, so every recipe whose JSON lacks cacheDataId would share the
     * key 0 unless it is set before saving.
     */
    @PrimaryKey
    @SerializedName("cacheDataId")
    private long cacheDataId;
    /**
     * A string of its own, separate from fid.functionalId; nothing here keeps the two equal.
     */
    @SerializedName("functionalId")
    private String functionalId;
    @SerializedName("fid")
    private RecipesFid fid;
    @SerializedName("groupingId")
    private RecipesGroupingId groupingId;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    @SerializedName("tips")
    private String tips;
    @SerializedName("lang")
    private String lang;
    @SerializedName("market")
    private String market;
    /**
     * Gson turns the JSON text into a Date using the date settings of the Gson instance in use; a
     * value those settings cannot parse makes the whole parse fail rather than leaving this field
     * null.
     */
    @SerializedName("publicationDate")
    private Date publicationDate;
    @SerializedName("domain")
    private RecipesDomain domain;
    @SerializedName("privacyLevel")
    private RecipesPrivacyLevel privacyLevel;
    @SerializedName("recipeType")
    private RecipesRecipeType recipeType;
    @SerializedName("creator")
    private RecipesCreator creator;
    @SerializedName("brand")
    private RecipesBrand brand;
    @SerializedName("communityTopRecipe")
    private RecipesCommunity communityTopRecipe;
    /**
     * Like every RealmList field here, this is null when the answer omits the key and empty when
     * it sends an empty array, so readers check both.
     */
    @SerializedName("resourceMedias")
    private RealmList<RecipesResourceMedia> resourceMedias;
    @SerializedName("marketingFood")
    private String marketingFood;
    @SerializedName("classifications")
    private RealmList<RecipesClassification> classifications;
    @SerializedName("durations")
    private RecipesDuration durations;
    /**
     * A primitive int, so a missing JSON value reads as 0, the same as an explicit 0; no range is
     * checked here.
     */
    @SerializedName("difficulty")
    private int difficulty;
    @SerializedName("yield")
    private RecipesYield yield;
    @SerializedName("variants")
    private RealmList<RecipesVariant> variants;
    /**
     * The only list the helper methods below read; its order matters, because
     * getFirstApplianceGroupKey takes element 0 and ignores the rest.
     */
    @SerializedName("applianceGroups")
    private RealmList<RecipesApplianceGroup> applianceGroups;
    @SerializedName("steps")
    private RealmList<RecipesStep> steps;
    @SerializedName("kitchenwares")
    private RealmList<RecipesKitchenware> kitchenwares;
    @SerializedName("ingredients")
    private RealmList<RecipesIngredient> ingredients;
    /**
     * RecipesBinary objects held directly on the recipe, apart from those inside each pack's own
     * binaries list.
     */
    @SerializedName("binaries")
    private RealmList<RecipesBinary> binaries;
    @SerializedName("packs")
    private RealmList<RecipesPack> packs;
    /**
     * nutrition and detectedNutrition are separate objects; nothing here derives one from the
     * other.
     */
    @SerializedName("nutrition")
    private RecipesNutrition nutrition;
    @SerializedName("detectedNutrition")
    private RecipesDetectedNutrition detectedNutrition;
    @SerializedName("isAutomaticallyGenerated")
    private boolean isAutomaticallyGenerated;

    public long getCacheDataId() {
        return cacheDataId;
    }

    public void setCacheDataId(long cacheDataId) {
        this.cacheDataId = cacheDataId;
    }

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public RecipesFid getFid() {
        return fid;
    }

    public void setFid(RecipesFid fid) {
        this.fid = fid;
    }

    public RecipesGroupingId getGroupingId() {
        return groupingId;
    }

    public void setGroupingId(RecipesGroupingId groupingId) {
        this.groupingId = groupingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public RecipesDomain getDomain() {
        return domain;
    }

    public void setDomain(RecipesDomain domain) {
        this.domain = domain;
    }

    public RecipesPrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(RecipesPrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public RecipesRecipeType getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(RecipesRecipeType recipeType) {
        this.recipeType = recipeType;
    }

    public RecipesCreator getCreator() {
        return creator;
    }

    public void setCreator(RecipesCreator creator) {
        this.creator = creator;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public void setBrand(RecipesBrand brand) {
        this.brand = brand;
    }

    public RecipesCommunity getCommunityTopRecipe() {
        return communityTopRecipe;
    }

    public void setCommunityTopRecipe(RecipesCommunity communityTopRecipe) {
        this.communityTopRecipe = communityTopRecipe;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public String getMarketingFood() {
        return marketingFood;
    }

    public void setMarketingFood(String marketingFood) {
        this.marketingFood = marketingFood;
    }

    public RealmList<RecipesClassification> getClassifications() {
        return classifications;
    }

    public void setClassifications(RealmList<RecipesClassification> classifications) {
        this.classifications = classifications;
    }

    public RecipesDuration getDurations() {
        return durations;
    }

    public void setDurations(RecipesDuration durations) {
        this.durations = durations;
    }

    public int getDifficulty() {
        return difficulty;
    }

    /** The variants of the recipe's top recipe, this one included, one per yield. */
    public RealmList<RecipesVariant> getVariants() {
        return variants;
    }

    public RecipesYield getYield() {
        return yield;
    }

    public void setYield(RecipesYield yield) {
        this.yield = yield;
    }

    public RealmList<RecipesApplianceGroup> getApplianceGroups() {
        return applianceGroups;
    }

    public void setApplianceGroups(RealmList<RecipesApplianceGroup> applianceGroups) {
        this.applianceGroups = applianceGroups;
    }

    public RealmList<RecipesStep> getSteps() {
        return steps;
    }

    public void setSteps(RealmList<RecipesStep> steps) {
        this.steps = steps;
    }

    public RealmList<RecipesKitchenware> getKitchenwares() {
        return kitchenwares;
    }

    public void setKitchenwares(RealmList<RecipesKitchenware> kitchenwares) {
        this.kitchenwares = kitchenwares;
    }

    public RealmList<RecipesIngredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(RealmList<RecipesIngredient> ingredients) {
        this.ingredients = ingredients;
    }

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }

    public void setBinaries(RealmList<RecipesBinary> binaries) {
        this.binaries = binaries;
    }

    public RealmList<RecipesPack> getPacks() {
        return packs;
    }

    public void setPacks(RealmList<RecipesPack> packs) {
        this.packs = packs;
    }

    public RecipesNutrition getNutrition() {
        return nutrition;
    }

    public void setNutrition(RecipesNutrition nutrition) {
        this.nutrition = nutrition;
    }

    public RecipesDetectedNutrition getDetectedNutrition() {
        return detectedNutrition;
    }

    public void setDetectedNutrition(RecipesDetectedNutrition detectedNutrition) {
        this.detectedNutrition = detectedNutrition;
    }

    public boolean isAutomaticallyGenerated() {
        return isAutomaticallyGenerated;
    }

    public void setIsAutomaticallyGenerated(boolean isAutomaticallyGenerated) {
        this.isAutomaticallyGenerated = isAutomaticallyGenerated;
    }

    /** The key of the recipe's first appliance group, or null when it names none. */
    public String getFirstApplianceGroupKey() {
        // Checks for null first and then for isEmpty, so get(0) runs only on a list with at least
        // one item; the result can still be null when that first group's key is null. For example,
        // groups ["A", "B"] give "A", and an empty list gives null.
        return applianceGroups == null || applianceGroups.isEmpty() ? null : applianceGroups.get(0).getKey();
    }

    /** Whether one of the recipe's appliance groups is among the given keys. */
    public boolean doesContainApplianceGroupKey(Collection<String> applianceGroupKeys) {
        // A null or empty group list returns false without calling contains, so applianceGroupKeys
        // is read only when groups exist; in that case it must be non-null, or the first contains
        // call throws.
        if (applianceGroups != null) {
            for (RecipesApplianceGroup group : applianceGroups) {
                // Stops at the first group whose key is in the collection: with keys {"B", "C"}
                // and groups ["A", "B"], it returns true on the second group. A group whose key is
                // null is looked up as null, which some Collection types reject with an exception.
                if (applianceGroupKeys.contains(group.getKey())) {
                    return true;
                }
            }
        }
        // Reached when no group matched, including when the list is null or empty.
        return false;
    }
}

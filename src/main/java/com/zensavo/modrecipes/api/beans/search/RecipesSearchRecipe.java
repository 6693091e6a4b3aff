/*
 * Holds one recipe as a listing answer gives it, read by Gson from the JSON keys named in the
 * annotations. It mixes plain search types such as RecipesCover and Yield with get-recipe types
 * such as RecipesBrand and RecipesDuration. Every accessor passes its field straight through, so a
 * missing key leaves an object, list or string null, and only the nested Yield holds numbers.
 */
package com.zensavo.modrecipes.api.beans.search;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.api.beans.get.RecipesBrand;
import com.zensavo.modrecipes.api.beans.get.RecipesClassification;
import com.zensavo.modrecipes.api.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.api.beans.get.RecipesDuration;
import io.realm.RealmList;
import java.util.Date;

/**
 * A recipe as the search, notebook and recommendation answers list it; RecipesUtils turns it into a RecipesRecipe.
 */
public class RecipesSearchRecipe {

    /**
     * Null when the answer has no identifier. StubRecipesUtils builds one per recipe that holds
     * only the functional id and the source system.
     */
    @SerializedName("identifier")
    private RecipesIdentifier identifier;
    /**
     * StubRecipesUtils gives each of its recipes a value of its own, from STUB_TOP_1 to
     * STUB_TOP_3.
     */
    @SerializedName("groupingId")
    private String groupingId;
    @SerializedName("title")
    private String title;
    @SerializedName("market")
    private String market;
    @SerializedName("lang")
    private String lang;
    /**
     * Gson turns the JSON value into a Date with whatever date handling its builder is given. The
     * getter returns the same mutable instance, so changing that Date changes this bean.
     */
    @SerializedName("publicationDate")
    private Date publicationDate;
    @SerializedName("tips")
    private String tips;
    @SerializedName("domain")
    private String domain;
    /**
     * The privacy level, recipe type and creator stay raw strings, and nothing here checks them
     * against a fixed set.
     */
    @SerializedName("privacyLevel")
    private String privacyLevel;
    @SerializedName("recipeType")
    private String recipeType;
    @SerializedName("creator")
    private String creator;
    @SerializedName("cover")
    private RecipesCover cover;
    /**
     * The community and brand objects come from the get-recipe models and stay null when the
     * answer omits them.
     */
    @SerializedName("community")
    private RecipesCommunity community;
    @SerializedName("brand")
    private RecipesBrand brand;
    @SerializedName("marketingFood")
    private String marketingFood;
    /**
     * Core classifications are objects of the get-recipe model, while the classifications below
     * are bare strings.
     */
    @SerializedName("coreClassifications")
    private RealmList<RecipesClassification> coreClassifications;
    @SerializedName("classifications")
    private RealmList<String> classifications;
    /**
     * This is a single RecipesDuration object, even though the JSON key is the plural durations.
     */
    @SerializedName("durations")
    private RecipesDuration durations;
    /**
     * Read into the nested Yield type rather than a get-recipe model, and null when the answer has
     * no yield key.
     */
    @SerializedName("yield")
    private Yield yield;

    public RecipesIdentifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(RecipesIdentifier identifier) {
        this.identifier = identifier;
    }

    public String getGroupingId() {
        return groupingId;
    }

    public void setGroupingId(String groupingId) {
        this.groupingId = groupingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(String privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(String recipeType) {
        this.recipeType = recipeType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public RecipesCover getCover() {
        return cover;
    }

    public void setCover(RecipesCover cover) {
        this.cover = cover;
    }

    public RecipesCommunity getCommunity() {
        return community;
    }

    public void setCommunity(RecipesCommunity community) {
        this.community = community;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public void setBrand(RecipesBrand brand) {
        this.brand = brand;
    }

    public String getMarketingFood() {
        return marketingFood;
    }

    public void setMarketingFood(String marketingFood) {
        this.marketingFood = marketingFood;
    }

    public RealmList<RecipesClassification> getCoreClassifications() {
        return coreClassifications;
    }

    public void setCoreClassifications(RealmList<RecipesClassification> coreClassifications) {
        this.coreClassifications = coreClassifications;
    }

    public RealmList<String> getClassifications() {
        return classifications;
    }

    public void setClassifications(RealmList<String> classifications) {
        this.classifications = classifications;
    }

    public RecipesDuration getDurations() {
        return durations;
    }

    public void setDurations(RecipesDuration durations) {
        this.durations = durations;
    }

    public Yield getYield() {
        return yield;
    }

    public void setYield(Yield yield) {
        this.yield = yield;
    }

    /** The yield of a listed recipe: a quantity and the abbreviation of its unit. */
    public static class Yield {

        /**
         * The field is a primitive, so it reads 0 when the answer omits quantity. Yield has no
         * setters, so only Gson fills it.
         */
        @SerializedName("quantity")
        private float quantity;
        @SerializedName("unit")
        private String unit;
        @SerializedName("abbreviation")
        private String abbreviation;

        public float getQuantity() {
            return quantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getAbbreviation() {
            return abbreviation;
        }
    }
}

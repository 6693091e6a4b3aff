/*
 * Holds one recipe step as a Realm-persisted object whose fields Gson fills from the JSON keys
 * kept as constants in the companion. Each relation is a nullable RealmList or object with plain
 * getters and setters, so callers must handle null for any missing part. getFirstProgram reads
 * through the nested sequences and operations to reach a program, so the caller does not have to
 * walk them.
 */
package com.zensavo.modrecipes.api.beans.get

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Kept open because Realm generates proxy subclasses of its model classes.
 */
open class RecipesStep : RealmObject() {

    @SerializedName(SEQUENCES)
    private var sequences: RealmList<RecipesSequence>? = null
    @SerializedName(RESOURCE_MEDIAS)
    private var resourceMedias: RealmList<RecipesResourceMedia>? = null
    @SerializedName(TYPE)
    private var type: RecipesStepType? = null
    @SerializedName(APPLICATION_DESCRIPTION)
    private var applicationDescription: String? = null
    /**
     * Serialized under kitchenwares, in the plural, while the field and its accessors use the
     * singular name.
     */
    @SerializedName(KITCHENWARES)
    private var kitchenware: RealmList<RecipesKitchenware>? = null
    @SerializedName(UTENSILS)
    private var utensils: RealmList<RecipesUtensil>? = null
    @SerializedName(INGREDIENTS)
    private var ingredients: RealmList<RecipesIngredient>? = null
    @SerializedName(FID)
    private var fid: RecipesFid? = null


    fun getSequences(): RealmList<RecipesSequence>? {
        return sequences
    }

    fun setSequences(sequences: RealmList<RecipesSequence>?) {
        this.sequences = sequences
    }

    fun getResourceMedias(): RealmList<RecipesResourceMedia>? {
        return resourceMedias
    }

    fun setResourceMedias(resourceMedias: RealmList<RecipesResourceMedia>?) {
        this.resourceMedias = resourceMedias
    }

    fun getType(): RecipesStepType? {
        return type
    }

    fun setType(type: RecipesStepType?) {
        this.type = type
    }

    fun getApplicationDescription(): String? {
        return applicationDescription
    }

    fun setApplicationDescription(applicationDescription: String?) {
        this.applicationDescription = applicationDescription
    }

    fun getKitchenware(): RealmList<RecipesKitchenware>? {
        return kitchenware
    }

    fun setKitchenware(kitchenware: RealmList<RecipesKitchenware>?) {
        this.kitchenware = kitchenware
    }

    fun getUtensils(): RealmList<RecipesUtensil>? {
        return utensils
    }

    fun setUtensils(utensils: RealmList<RecipesUtensil>?) {
        this.utensils = utensils
    }

    fun getIngredients(): RealmList<RecipesIngredient>? {
        return ingredients
    }

    fun setIngredients(ingredients: RealmList<RecipesIngredient>?) {
        this.ingredients = ingredients
    }

    fun getFid(): RecipesFid? {
        return fid
    }

    fun setFid(fid: RecipesFid?) {
        this.fid = fid
    }

    /**
     * Gets the [RecipesProgram] associated with the very first [RecipesOperation].
     */
    fun getFirstProgram(): RecipesProgram? {
        // Takes the first sequence, then that sequence's first operation; a null or empty list at
        // either level skips the let and yields null, and a found operation can still return a
        // null program.
        sequences?.firstOrNull()?.operations?.firstOrNull()?.let { return it.program }

        return null
    }

    /**
     * These are const vals so they can be used as SerializedName annotation arguments, which must
     * be compile-time constants.
     */
    companion object {

        const val SEQUENCES = "sequences"
        const val RESOURCE_MEDIAS = "resourceMedias"
        const val TYPE = "type"
        const val APPLICATION_DESCRIPTION = "applicationDescription"
        const val KITCHENWARES = "kitchenwares"
        const val UTENSILS = "utensils"
        const val INGREDIENTS = "ingredients"
        const val FID = "fid"
    }
}

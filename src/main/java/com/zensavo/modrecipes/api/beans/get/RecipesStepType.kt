/*
 * Stores a step type's key and name from JSON, and exposes the key only as a resolved KnownType.
 */
package com.zensavo.modrecipes.api.beans.get

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RecipesStepType : RealmObject() {

    @SerializedName(KEY)
    private var key: String? = null
    @SerializedName(NAME)
    private var name: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Resolved again on each call; a null or unmatched key gives UNKNOWN.
     */
    fun getKnownType() = KnownType.getTypeFromTechnicalKey(key)

    /**
     * List of all the known types of recipe step.
     */
    enum class KnownType constructor(private val technicalKey: String) {
        COOKING("COOKING"),
        ADD_INGREDIENT("ADD_INGREDIENT"),
        PREPARATION("PREPARATION"),
        REST("REST"),
        WEIGHING("WEIGHING"),
        UNKNOWN("");

        companion object {

            /**
             * Matching is exact and case-sensitive, so a key such as cooking resolves to UNKNOWN
             * rather than COOKING.
             */
            fun getTypeFromTechnicalKey(technicalKey: String?): KnownType {
                return values().firstOrNull { it.technicalKey == technicalKey } ?: UNKNOWN
            }
        }
    }

    /**
     * Used as SerializedName arguments, hence const.
     */
    companion object {
        const val KEY = "key"
        const val NAME = "name"
    }
}

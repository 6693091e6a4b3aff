/*
 * Gathers the plain string and integer constants of the recipes module: source system and domain
 * codes, recipe privacy levels and statuses, classification types and values, recipe types,
 * parameter types and two image-size placeholder strings. Nested objects only group const vals
 * under a shared prefix, such as RecipesConstants.Classification.Type.COOKING. Each enum stores a
 * string value equal to its own name.
 */
package com.zensavo.modrecipes.api

/**
 * Constant values provided by the recipe service
 *
 */
object RecipesConstants {

    /**
     * The source system.
     */
    const val SOURCE_SYSTEM = "PRO"

    /**
     * Timer not set value
     */
    const val TIMER_NOT_SET = -1

    /**
     * Source system domain
     */
    object Domain {
        /**
         * PRO is the only domain whose value differs from its name. Every other constant here
         * equals its own name.
         */
        const val PRO = "PRO_COOKEAT"
        const val PRO_ACT = "PRO_ACT"
        const val PRO_AUT = "PRO_AUT"
        const val PRO_CAK = "PRO_CAK"
        const val PRO_COM = "PRO_COM"
        const val PRO_COO = "PRO_COO"
        const val PRO_COP = "PRO_COP"
        const val PRO_EPC = "PRO_EPC"
        const val PRO_OPG = "PRO_OPG"
        const val PRO_STE = "PRO_STE"
    }

    /**
     * Privacy level of a recipe.
     */
    enum class PrivacyLevel(val value: String) {
        /**
         * The value string equals the enum name, so value and name give the same text.
         */
        COMMUNITY("COMMUNITY"),
        PUBLIC("PUBLIC")
    }

    /**
     * Status of a recipe.
     */
    enum class Status(val value: String) {
        /**
         * Each value string equals its enum name.
         */
        PUBLISHED("PUBLISHED"),
        VALIDATED_MARKET("VALIDATED_MARKET"),
        VALIDATED_PARTNER("VALIDATED_PARTNER"),
        TO_BE_CORRECTED("TO_BE_CORRECTED")
    }

    /**
     * Classification of a recipe.
     */
    object Classification {

        /**
         * Classification types.
         */
        object Type{
            const val COOKING = "COOKING"
            const val COOKING_MODE = "COOKING_MODE"
            const val FOOD_CUTTING = "FOOD_CUTTING"
            const val FOOD_FRESHNESS = "FOOD_FRESHNESS"
            const val FOOD_COOKING = "FOOD_COOKING"
            const val SPECIFIC_RECIPE = "SPECIFIC_RECIPE"
        }

        /**
         * Classification values.
         */
        object Value{
            const val IS_FOOD_COOKING = "IS_FOOD_COOKING"
            const val GOURMET = "GOURMET"
        }
    }

    /**
     * Recipe kinds kept as plain strings rather than an enum.
     */
    object RecipeType{
        const val BRAND = "BRAND"
        const val UGC = "UGC"
    }

    /**
     * Parameter kinds kept as plain strings. Each value equals its constant's name.
     */
    object ParameterType{

        const val DURATION = "DURATION"
        const val TEMPERATURE = "TEMPERATURE"
        const val SPEED = "SPEED"
        const val KEEP_WARM = "KEEP_WARM"
    }

    /**
     * This lower-case value differs from the upper-case codes above.
     */
    const val RECIPE_PLACEHOLDER_SIZE_THUMB = "thumb"
    /**
     * The token includes its braces, so any match against it must include them too.
     */
    const val PLACEHOLDER_SIZE = "{size}"
}

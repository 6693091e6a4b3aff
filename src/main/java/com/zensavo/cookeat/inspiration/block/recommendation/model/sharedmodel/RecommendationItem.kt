/*
 * Models the items a recommendation list can hold as a closed set, so handlers can use an
 * exhaustive when. The recipe variants share one base class that holds the common recipe fields,
 * and they differ only in constructor shape or in extra tracking fields.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel

sealed class RecommendationItem {

    class GalleryToDetailItem(val message: Int) : RecommendationItem()
    /**
     * A singleton with no data, so it is matched with is or compared by identity.
     */
    object GalleryInfoItem : RecommendationItem()

    /**
     * All five values are plain Ints with no checks. This is not a data class, so two instances
     * with equal values are not equal.
     */
    class ActionItem(val action: Int, val backgroundImage: Int, val foregroundImage: Int, val message: Int, val link: Int) : RecommendationItem()



    // ----- RECIPES :
    sealed class RecipeItem(val topRecipeId: String, val variantId: String, val title: String, val coverUrl: String,
                           val domain: String, val brandName: String?, val brandThumbnailUrl: String?, val creator: String?, val totalTime: Int,
                           val rating: Float, val isUGCRecipe: Boolean) : RecommendationItem() {

        class GalleryRecipeItem(topRecipeId: String, variantId: String, title: String, coverUrl: String,
                                domain: String, brandName: String?, brandThumbnailUrl: String?, creator: String?, totalTime: Int,
                                rating: Float, isUGCRecipe: Boolean) : RecipeItem(topRecipeId, variantId, title, coverUrl, domain, brandName,
                brandThumbnailUrl, creator, totalTime, rating, isUGCRecipe)



        /**
         * The gallery and algorithm fields exist only on this subclass, so reading them needs a
         * cast or an is-check.
         */
        class MixedGalleryRecipeItem(topRecipeId: String, variantId: String, title: String, coverUrl: String,
                                domain: String, brandName: String?, brandThumbnailUrl: String?, creator: String?, totalTime: Int,
                                rating: Float, isUGCRecipe: Boolean, val galleryId: String?,
                                val algoCode: String?, val algoVersion: String?, val fallback: Boolean) : RecipeItem(topRecipeId, variantId, title, coverUrl, domain, brandName,
                brandThumbnailUrl, creator, totalTime, rating, isUGCRecipe)



        /**
         * The argument order differs from the base class: creator comes last, and the brand name
         * arrives as brand and is forwarded to brandName. Positional callers must follow this
         * order.
         */
        class SuggestionRecipeItem(topRecipeId: String, variantId: String, title: String, coverUrl: String,
                                   domain: String, brand: String?, brandThumbnailUrl: String?, totalTime: Int,
                                   rating: Float, isUGCRecipe: Boolean, creator: String?)
            : RecipeItem(topRecipeId, variantId, title, coverUrl, domain, brand, brandThumbnailUrl, creator, totalTime, rating, isUGCRecipe)
    }
}

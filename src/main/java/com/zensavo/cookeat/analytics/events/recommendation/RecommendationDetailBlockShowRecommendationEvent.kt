/*
 * Builds a carousel exposure event from the gallery recipe items shown in a recommendation detail
 * block. The constructor records the carousel type and the item count. It then turns each item
 * into a string map holding the item's id, its one-based rank, and the gallery and algorithm
 * fields shared by all items. The list of maps is stored under a single parameter and also logged
 * at debug level.
 */
package com.zensavo.cookeat.analytics.events.recommendation

import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.modeventcollector.events.GSEventImpl
import timber.log.Timber

/**
 * Event describing the show of a RecommendationDetailBlock
 */
internal class RecommendationDetailBlockShowRecommendationEvent(carouselType: String,
                                                                galleryId: String,
                                                                algoCode: String,
                                                                algoVersion: String,
                                                                isFallback: Boolean,
                                                                galleryRecipeItems: List<RecommendationItem.RecipeItem.GalleryRecipeItem>)
    : GSEventImpl("CAROUSEL_EXPOSURE", "DATATRACKING_SEBANALYTICS") {

    init {
        with(parameters) {
            put("carousel_type", carouselType)
            // The count comes from the input list, so an empty list gives "0" and an empty
            // carousel_elements list.
            put("nb_display_elements", galleryRecipeItems.size.toString())

            galleryRecipeItems.mapIndexed { index, galleryRecipeItem ->
                val currentIndex : Int = index + 1
                CarouselElementParameters(galleryRecipeItem.topRecipeId, currentIndex.toString(), galleryId, algoCode, algoVersion, isFallback)
            }.let {
                put("carousel_elements", it)
                Timber.d(it.toString())
            }
        }
    }


    /**
     * Parameters of one carousel element, stored as a string map.
     */
    private class CarouselElementParameters(elementId : String, ranking : String, galleryId : String,
                                            algoCode : String, algoVersion : String, isFallback : Boolean)
        : HashMap<String, String>() {
        init {
            with(this) {
                put("element_id", elementId)
                put("gallery_id", galleryId)
                put("ranking", ranking)
                put("algo_code", algoCode)
                put("algo_version", algoVersion)
                // reco_type is "fallback" when isFallback is true and "nominal" otherwise, so
                // every element of one event gets the same value.
                if (isFallback)
                    put("reco_type", "fallback")
                else
                    put("reco_type", "nominal")
            }


        }
    }
}

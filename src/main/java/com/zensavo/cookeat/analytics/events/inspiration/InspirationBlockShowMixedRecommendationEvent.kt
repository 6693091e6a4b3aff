/*
 * Builds the CAROUSEL_EXPOSURE event for a mixed gallery. It creates one string map per displayed
 * item, in list order. The parameters hold values of different types: a list of maps, the string
 * "mix", and an Int count.
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.modeventcollector.events.GSEventImpl

class InspirationBlockShowMixedRecommendationEvent(mixedRecommendationGalleryContent: List<RecommendationItem.RecipeItem.MixedGalleryRecipeItem>) :
    GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        val carouselElementsList = ArrayList<CarouselElementParameters>()
        // Ranking is one-based from the list position, so the first item gets "1". Null gallery
        // id, algo code and algo version become empty strings.
        mixedRecommendationGalleryContent.forEachIndexed{ index: Int, recommendation: RecommendationItem.RecipeItem.MixedGalleryRecipeItem ->
            carouselElementsList.add(
                CarouselElementParameters(
                    recommendation.topRecipeId,
                    (index + 1).toString(),
                    recommendation.galleryId.orEmpty(),
                    recommendation.algoCode.orEmpty(),
                    recommendation.algoVersion.orEmpty(),
                    recommendation.fallback
                )
            )
        }
        parameters["carousel_elements"] = carouselElementsList
        parameters["carousel_type"] = "mix"
        // The count is stored as an Int, unlike the string values inside each element.
        parameters["nb_display_elements"] = mixedRecommendationGalleryContent.size
    }

    /**
     * Each element is itself a String-to-String map, so it can be put into the carousel_elements
     * list directly.
     */
    private class CarouselElementParameters(
        element_id: String,
        ranking: String,
        gallery_id: String,
        algo_code: String,
        algo_version: String,
        isFallback: Boolean,
    ) : HashMap<String, String>() {
        init {
            put("element_id", element_id)
            put("ranking", ranking)
            put("gallery_id", gallery_id)
            put("algo_code", algo_code)
            put("algo_version", algo_version)
            // Fallback takes priority. Otherwise "nominal" is used only when a gallery id exists,
            // and "" otherwise. For example, fallback false with a null gallery id gives
            // gallery_id "" and reco_type "".
            if (isFallback)
                put("reco_type", PARAM_RECO_TYPE_FALLBACK)
            else if (gallery_id.isNotEmpty())
                put("reco_type", PARAM_RECO_TYPE_NOMINAL)
            else
                put("reco_type", "")
        }
    }

    companion object {
        private const val EVENT_TYPE = "CAROUSEL_EXPOSURE"
        private const val PARAM_RECO_TYPE_NOMINAL = "nominal"
        private const val PARAM_RECO_TYPE_FALLBACK = "fallback"
    }
}

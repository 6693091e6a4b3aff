/*
 * Builds the GALLERY_CONSULT event for a recommended recipe the user opened. All seven inputs are
 * stored as string parameters under fixed keys.
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_RECO_ELEMENT_ID = "element_id"
private const val PARAM_RECO_RANKING_KEY = "ranking"
private const val PARAM_RECO_RANKING_MAX_KEY = "max_ranking"
private const val PARAM_RECO_TYPE_KEY = "reco_type"
private const val PARAM_ALGO_CODE_KEY = "algo_code"
private const val PARAM_ALGO_VERSION_KEY = "algo_version"
private const val PARAM_GALLERY_ID_KEY = "gallery_id"

private const val PARAM_RECO_TYPE_NOMINAL = "nominal"
private const val PARAM_RECO_TYPE_FALLBACK = "fallback"

/**
 * Represent the event setup when the user click and display a recipe on the AI block [InspirationCard]
 */
class InspirationBlockRecommendationCardEvent(galleryId: String, algoCode: String, algoVersion: String, isFallback: Boolean, ranking: Int, maxRanking: Int, elementId: String):
    GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[PARAM_GALLERY_ID_KEY] = galleryId
        parameters[PARAM_ALGO_CODE_KEY] = algoCode
        parameters[PARAM_ALGO_VERSION_KEY] = algoVersion
        // isFallback is sent as a label rather than a boolean: true gives "fallback", false gives
        // "nominal".
        if(isFallback) {
            parameters[PARAM_RECO_TYPE_KEY] = PARAM_RECO_TYPE_FALLBACK
        } else {
            parameters[PARAM_RECO_TYPE_KEY] = PARAM_RECO_TYPE_NOMINAL
        }
        // The Ints are turned into strings. For example, ranking 3 and maxRanking 10 are stored as
        // "3" and "10".
        parameters[PARAM_RECO_RANKING_KEY] = ranking.toString()
        parameters[PARAM_RECO_RANKING_MAX_KEY] = maxRanking.toString()
        parameters[PARAM_RECO_ELEMENT_ID] = elementId
    }

    companion object {
        private const val EVENT_TYPE = "GALLERY_CONSULT"
    }
}

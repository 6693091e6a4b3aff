/*
 * Builds the GALLERY_EXPOSURE event sent when the recommendation block is shown. It carries the
 * same gallery id, algo code, algo version and reco type as the consult event, but no ranking or
 * element id.
 */
package com.zensavo.cookeat.analytics.events.inspiration

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_RECO_TYPE_KEY = "reco_type"
private const val PARAM_ALGO_CODE_KEY = "algo_code"
private const val PARAM_ALGO_VERSION_KEY = "algo_version"
private const val PARAM_GALLERY_ID_KEY = "gallery_id"

private const val PARAM_RECO_TYPE_NOMINAL = "nominal"
private const val PARAM_RECO_TYPE_FALLBACK = "fallback"

/**
 * Represent the event setup when the AI block [InspirationCard] is display
 */
class InspirationBlockShowRecommendationEvent(galleryId: String, algoCode: String, algoVersion: String, isFallback: Boolean):
    GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[PARAM_GALLERY_ID_KEY] = galleryId
        parameters[PARAM_ALGO_CODE_KEY] = algoCode
        parameters[PARAM_ALGO_VERSION_KEY] = algoVersion
        // The boolean becomes a label: true gives "fallback", false gives "nominal". No other
        // value is possible here.
        if(isFallback) {
            parameters[PARAM_RECO_TYPE_KEY] = PARAM_RECO_TYPE_FALLBACK
        } else {
            parameters[PARAM_RECO_TYPE_KEY] = PARAM_RECO_TYPE_NOMINAL
        }
    }

    companion object {
        private const val EVENT_TYPE = "GALLERY_EXPOSURE"
    }
}

/*
 * Aggregates six feature setting objects; every parameter is required and none has a default.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class Feature(val youtube: YoutubeFeature, val batch: BatchFeature, val facebook: FacebookFeature,
                   val feedback: FeedbackFeature, val remote: RemoteFeature, val weighing: WeighingFeature)

/*
 * Converts the feature configuration between its plain model and its Realm-persisted form, in both
 * directions. Feature.toRealm builds a fresh FeatureRealm and fills its six sub-objects through
 * private per-feature converters. FeatureRealm.toSharedModel reads the same six sub-objects back
 * and rebuilds a Feature. Each pair of converters copies the same fields, so a field added to a
 * sub-feature must be mapped in both directions or it is lost on a round trip.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.zensavo.cookeat.appconfig.local.model.json.feature.BatchFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FacebookFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FeedbackFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.RemoteFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.WeighingFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.YoutubeFeature
import com.zensavo.cookeat.appconfig.local.model.realm.feature.BatchFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FacebookFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeedbackFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.RemoteFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.WeighingFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.YoutubeFeatureRealm

/**
 * Each call creates new Realm objects with their constructors and looks nothing up, so saving the
 * result to a Realm is up to the caller.
 */
fun Feature.toRealm(): FeatureRealm {
    val featureRealm = FeatureRealm()
    featureRealm.feedbackFeatureRealm = feedback.toRealm()
    featureRealm.batchFeatureRealm = batch.toRealm()
    featureRealm.facebookFeatureRealm = facebook.toRealm()
    featureRealm.youtubeFeatureRealm = youtube.toRealm()
    featureRealm.remoteFeature = remote.toRealm()
    featureRealm.weighingFeature = weighing.toRealm()
    return featureRealm
}

private fun FeedbackFeature.toRealm(): FeedbackFeatureRealm {
    val feedbackFeatureRealm = FeedbackFeatureRealm()
    feedbackFeatureRealm.feedbackPositionList = feedbackPositionList
    feedbackFeatureRealm.minCollectionSize = minCollectionSize
    feedbackFeatureRealm.minLaunches = minLaunches
    feedbackFeatureRealm.minLaunchesInterval = minLaunchesInterval
    feedbackFeatureRealm.minRating = minRating
    feedbackFeatureRealm.minRecipeLaunches = minRecipeLaunches
    feedbackFeatureRealm.minRecipesWatched = minRecipesWatched
    feedbackFeatureRealm.minShoppingListCreated = minShoppingListCreated
    feedbackFeatureRealm.minTimeWatching = minTimeWatching
    return feedbackFeatureRealm
}

private fun BatchFeature.toRealm(): BatchFeatureRealm {
    val batchFeatureRealm = BatchFeatureRealm()
    batchFeatureRealm.apiKey = apiKey
    return batchFeatureRealm
}

private fun FacebookFeature.toRealm(): FacebookFeatureRealm {
    val facebookFeatureRealm = FacebookFeatureRealm()
    facebookFeatureRealm.appId = appId
    facebookFeatureRealm.appName = appName
    return facebookFeatureRealm
}

private fun YoutubeFeature.toRealm(): YoutubeFeatureRealm {
    val youtubeFeatureRealm = YoutubeFeatureRealm()
    youtubeFeatureRealm.apiKey = apiKey
    return youtubeFeatureRealm
}

private fun RemoteFeature.toRealm(): RemoteFeatureRealm {
    val remoteFeatureRealm = RemoteFeatureRealm()
    remoteFeatureRealm.isEnabled = isEnabled
    return remoteFeatureRealm
}

/**
 * The weighing converter copies both the enabled flag and the range; its reverse converter at the
 * end of the file passes them back by name.
 */
private fun WeighingFeature.toRealm(): WeighingFeatureRealm {
    val weighingFeatureRealm = WeighingFeatureRealm()
    weighingFeatureRealm.isEnabled = isEnabled
    weighingFeatureRealm.range = range
    return weighingFeatureRealm
}

/**
 * Sub-features are converted into locals first and then passed by position, so the order youtube,
 * batch, facebook, feedback, remote, weighing must match Feature's constructor, which differs from
 * the order toRealm assigns them.
 */
fun FeatureRealm.toSharedModel(): Feature {
    val feedback = feedbackFeatureRealm.toSharedModel()
    val batch = batchFeatureRealm.toSharedModel()
    val facebook = facebookFeatureRealm.toSharedModel()
    val youtube = youtubeFeatureRealm.toSharedModel()
    val remote = remoteFeature.toSharedModel()
    val weighing = weighingFeature.toSharedModel()
    return Feature(
            youtube,
            batch,
            facebook,
            feedback,
            remote,
            weighing)
}

/**
 * Arguments are positional, so their order must follow FeedbackFeature's constructor parameters.
 * Swapping two thresholds of the same type, such as minLaunches and minLaunchesInterval, would
 * still compile but would put each value in the wrong field.
 */
private fun FeedbackFeatureRealm.toSharedModel(): FeedbackFeature {
    return FeedbackFeature(
            minLaunches,
            minLaunchesInterval,
            minTimeWatching,
            minRating,
            minRecipesWatched,
            minRecipeLaunches,
            minShoppingListCreated,
            minCollectionSize,
            feedbackPositionList
    )
}

private fun BatchFeatureRealm.toSharedModel(): BatchFeature {
    return BatchFeature(apiKey)
}

/**
 * Named arguments here and in the youtube and weighing converters keep those mappings independent
 * of constructor parameter order.
 */
private fun FacebookFeatureRealm.toSharedModel(): FacebookFeature {
    return FacebookFeature(
            appId = appId,
            appName = appName)
}

private fun YoutubeFeatureRealm.toSharedModel(): YoutubeFeature {
    return YoutubeFeature(apiKey = apiKey)
}

/**
 * RemoteFeature is built by position from its single flag.
 */
private fun RemoteFeatureRealm.toSharedModel() = RemoteFeature(isEnabled)

private fun WeighingFeatureRealm.toSharedModel() = WeighingFeature(range = range, isEnabled = isEnabled)

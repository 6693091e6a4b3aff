/*
 * Realm model grouping six feature sub-objects, each filled by Gson from the JSON key named in its
 * SerializedName annotation, such as "feedback" or "weighing".
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Every property is lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
open class FeatureRealm : RealmObject() {

    @SerializedName("feedback")
    lateinit var feedbackFeatureRealm: FeedbackFeatureRealm

    @SerializedName("youtube")
    lateinit var youtubeFeatureRealm: YoutubeFeatureRealm

    @SerializedName("facebook")
    lateinit var facebookFeatureRealm: FacebookFeatureRealm

    @SerializedName("batch")
    lateinit var batchFeatureRealm: BatchFeatureRealm

    @SerializedName("remote")
    lateinit var remoteFeature: RemoteFeatureRealm

    @SerializedName("weighing")
    lateinit var weighingFeature: WeighingFeatureRealm

}

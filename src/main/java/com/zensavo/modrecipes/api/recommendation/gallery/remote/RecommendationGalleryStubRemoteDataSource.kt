/*
 * Serves fixed recommendation responses from bundled JSON assets instead of making network calls.
 * Every request returns the same parsed file, whatever content type, size or appliances are
 * passed. Assets are read on the IO scheduler and parsed with Gson into the same models the
 * network source returns.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.remote

import android.content.Context
import com.google.gson.Gson
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendation
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * @suppress
 */
private const val RECOMMENDATION_DATA_FILE_PATH = "recommendationStub.json"

private const val MIXED_RECOMMENDATION_DATA_FILE_PATH = "mixedRecommendationStub.json"

/**
 * @suppress
 */
class RecommendationGalleryStubRemoteDataSource(private val context: Context): RecommendationGalleryRemoteDataSource {

    override fun getRecommendationGallery(galleryContentType: RecommendationGalleryContentType, maxResult: Int, appliances: Set<Appliance>): Single<DcpRecommendationGallery> =
        loadStubFromAsset(context, RECOMMENDATION_DATA_FILE_PATH).map { parse(it) }

    override fun getMixedRecommendation(appliances: Set<Appliance>): Single<DcpMixedRecommendation> =
        loadStubFromAsset(context, MIXED_RECOMMENDATION_DATA_FILE_PATH).map { parseMixed(it) }

    /**
     * Reads the whole asset into memory on each call. An exception from opening or reading the
     * asset is thrown inside create, so it reaches subscribers as an error.
     */
    private fun loadStubFromAsset(context: Context, assetName: String): Single<String> =
        Single.create<String> { emitter ->
            val json = context.assets.open(assetName).bufferedReader().readText()
            emitter.safeOnSuccess(json)
        }.subscribeOn(Schedulers.io())

    /**
     * A new Gson instance parses each response, and malformed JSON makes the map step emit an
     * error.
     */
    private fun parse(content: String): DcpRecommendationGallery = Gson().fromJson(content, DcpRecommendationGallery::class.java)
    private fun parseMixed(content: String): DcpMixedRecommendation = Gson().fromJson(content, DcpMixedRecommendation::class.java)

    /**
     * Always errors, as the network source does.
     */
    override fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean> = Single.error(Throwable("Should not be called"))

    override fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean) {
        // Cannot do anything, cannot be called in remote data source
    }
}

/*
 * Serves news parsed from a bundled asset JSON file instead of the network, using the same Gson
 * setup as the remote source.
 */
package com.zensavo.modnews.api.repository.remote

import android.content.Context

import com.google.gson.Gson
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsDataRoot
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
import com.zensavo.modnews.api.repository.remote.retrofit.NewsGsonBuilderFactory

import io.reactivex.Single

internal class NewsStubRemoteDataSource(private val context: Context, private val emptyResponse : Boolean) : NewsRemoteDataSource {
    private val gson: Gson by lazy { NewsGsonBuilderFactory().getGsonBuilder(context).create() }

    override fun getNews(): Single<List<DcpNewsObjects>> =
        Single.fromCallable {
            // The constructor flag picks the empty or the full stub file, and the file is read
            // again on each subscription.
            val fileName = if (emptyResponse) "stubEmpty.json" else "stubFull.json"
            val jsonString = loadStringFromAssetFile(context, fileName)
            gson.fromJson(jsonString, DcpNewsDataRoot::class.java).objects
    }

    private fun loadStringFromAssetFile(context: Context, filename: String) : String{
        val assetManager = context.assets
        // use closes the reader even when reading throws, and fromCallable turns an open or read
        // failure into the Single's error.
        return assetManager.open(filename).bufferedReader().use {it.readText()}
    }
}

/*
 * Downloads a URL's whole body into memory as bytes, using the first OkHttp client the gateway
 * emits and blocking on the IO scheduler, and any failure becomes the Single's error.
 */
package com.zensavo.modrecipes.api.downloadbinary.remote

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.Request
import java.io.IOException

internal class DownloadBinaryRemoteDataSourceImpl(private val gateway: DownloadBinaryGateway) : DownloadBinaryRemoteDataSource {

    /**
     * If the client stream completes without emitting, firstOrError fails the Single.
     */
    override fun downloadBinary(binaryUrl: String): Single<ByteArray> =
            gateway.httpClient
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .map {
                        val request = Request.Builder().url(binaryUrl).build()
                        val response = it.newCall(request).execute()
                        // A non-2xx status closes the response before failing.
                        if (!response.isSuccessful) {
                            response.close()
                            throw IOException("Unexpected response code ${response.code}")
                        }
                        // A null body also fails.
                        return@map response.body?.bytes() ?: throw IOException("Empty response body")
                    }
}

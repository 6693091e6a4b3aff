/*
 * Repository that hands binary downloads straight to the remote data source, with no caching.
 */
package com.zensavo.modrecipes.api.downloadbinary

import com.zensavo.modrecipes.api.downloadbinary.remote.DownloadBinaryRemoteDataSource

import io.reactivex.Single

internal class BinaryRepositoryImpl(private val remoteDataSource: DownloadBinaryRemoteDataSource) : BinaryRepository {

    /**
     * Errors from the data source pass through unchanged.
     */
    override fun downloadBinary(binaryUrl: String): Single<ByteArray> = remoteDataSource.downloadBinary(binaryUrl)
}

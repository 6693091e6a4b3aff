/*
 * Remote source contract that returns a URL's whole body as bytes.
 */
package com.zensavo.modrecipes.api.downloadbinary.remote

import io.reactivex.Single

interface DownloadBinaryRemoteDataSource {
    fun downloadBinary(binaryUrl: String): Single<ByteArray>
}

/*
 * Contract for fetching the binary payload at a URL asynchronously.
 */
package com.zensavo.modrecipes.api.downloadbinary

import io.reactivex.Single

interface BinaryRepository {
    fun downloadBinary(binaryUrl: String): Single<ByteArray>
}

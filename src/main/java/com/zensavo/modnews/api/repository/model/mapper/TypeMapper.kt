/*
 * Translates the source news type enum into the shared NewsType.
 */
package com.zensavo.modnews.api.repository.model.mapper

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsType
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType

/**
 * Recipe, pack, link and article map one to one; any other DcpNewsType value becomes UNKNOWN
 * instead of failing.
 */
fun DcpNewsType.toSharedModel(): NewsType = when (this) {
    DcpNewsType.RECIPE -> NewsType.RECIPE
    DcpNewsType.PACK -> NewsType.PACK
    DcpNewsType.LINK -> NewsType.LINK
    DcpNewsType.ARTICLE -> NewsType.ARTICLE
    else -> NewsType.UNKNOWN
}

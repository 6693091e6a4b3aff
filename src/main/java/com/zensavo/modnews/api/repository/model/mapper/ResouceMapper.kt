/*
 * Copies a DcpNewsResourceMedias into ResourceMedias; NewsMapper applies it to each element of a
 * news item's media list.
 */
package com.zensavo.modnews.api.repository.model.mapper

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias
import com.zensavo.modnews.api.repository.model.sharedmodel.ResourceMedias

fun DcpNewsResourceMedias.toSharedModel() = ResourceMedias(
    id,
    thumbs,
    isCoverMedia,
    resource_uri
)

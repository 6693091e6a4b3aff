/*
 * Maps a DcpNewsObjects to News, handing nested type, recipe, pack and media conversion to the
 * sibling toSharedModel mappers.
 */
package com.zensavo.modnews.api.repository.model.mapper

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias
import com.zensavo.modnews.api.repository.model.sharedmodel.News

/**
 * Arguments are positional in News's constructor order, and appliances fills applianceIds; null
 * resourceMedias becomes an empty list, while a null recipe or pack stays null.
 */
fun DcpNewsObjects.toSharedModel(): News = News(
    order,
    id,
    title,
    subtitle,
    type.toSharedModel(),
    domain,
    state,
    body,
    externalLink,
    recipe?.toSharedModel(),
    pack?.toSharedModel(),
    publicationStartDate,
    publicationEndDate,
    appliances,
    resourceMedias?.map(DcpNewsResourceMedias::toSharedModel) ?: emptyList()
)

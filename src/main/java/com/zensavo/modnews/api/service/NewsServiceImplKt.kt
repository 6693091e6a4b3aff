@file:JvmName("NewsServiceImplKt")

package com.zensavo.modnews.api.service

import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType

/**
 * Check if a news is corrupted (missing or empty fields) for an [News] element
 */
fun News.isCorrupted(): Boolean = when(type) {
    // Recipe and pack news need a non-empty nested id; a null recipe or pack counts as corrupted.
    NewsType.RECIPE -> recipe?.id.isNullOrEmpty()
    NewsType.PACK -> pack?.id.isNullOrEmpty()
    NewsType.LINK -> externalLink.isNullOrEmpty()
    NewsType.ARTICLE -> body.isNullOrEmpty()
    // Types not listed are treated as corrupted and dropped from every list.
    NewsType.SHOULD_UPGRADE -> false
    else -> true
}

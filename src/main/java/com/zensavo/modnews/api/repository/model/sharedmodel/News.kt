/*
 * Holds one news item for the app and derives YouTube details from its external link.
 */
package com.zensavo.modnews.api.repository.model.sharedmodel

import com.zensavo.modnews.api.YOUTUBE_PATTERN
import java.util.Date

data class News(
    val order: String,
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val type: NewsType,
    val domain: String? = null,
    val state: String? = null,
    val body: String? = null,
    val externalLink: String? = null,
    val recipe: RecipeData? = null,
    val pack: PackData? = null,
    val publicationStartDate: Date? = null,
    val publicationEndDate: Date? = null,
    val applianceIds: List<String>? = null,
    val resourceMedias: List<ResourceMedias>? = null
) {
    /**
     * True when externalLink contains "youtube." or "youtu.be", false for a null link; as a body
     * property it is computed once and left out of equals, hashCode and copy.
     */
    val isYoutubeVideo = externalLink?.let {
        it.contains("youtube.") || it.contains("youtu.be")
    } ?: false
    /**
     * First capture group of YOUTUBE_PATTERN's first match; null when the link is null, nothing
     * matches, or that group took no part in the match.
     */
    val youtubeVideoId = externalLink?.let {
        YOUTUBE_PATTERN.find(it)?.groups?.get(1)?.value
    }
}

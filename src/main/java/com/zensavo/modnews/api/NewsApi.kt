package com.zensavo.modnews.api

import com.zensavo.modnews.api.service.NewsService

/**
 * Matches a YouTube watch, embed or short link; group 1 is the video id.
 */
val YOUTUBE_PATTERN = Regex("(?:youtube\\.[a-z.]+/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([\\w-]+)")

/**
 * Entry point of the news module, bound in Koin by newsSharedDiModule.
 */
interface NewsApi : NewsService

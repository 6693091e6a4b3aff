/*
 * Converts news models into item beans in input order, stopping after MAX_COUNT items. Each bean
 * copies type, title, image URL, recipe and pack ids, body, link and id, and YouTube news is also
 * marked as video.
 */
@file:JvmName("NewsBlockKt")

package com.zensavo.cookeat.inspiration.block.news

import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.ui.utils.NewsUtils

/**
 * Cap on converted items: from a list of 12 news, only the first 8 are built.
 */
private const val MAX_COUNT = 8

/**
 * Brief builder to transform [News] list into [NewsBlockItemsBean] list.
 */
@SuppressWarnings("MagicNumber")
fun toNewsBlock(newsList: List<News>): List<NewsBlockItemsBean> {
    var cpt = 0
    val newsBlocks = mutableListOf<NewsBlockItemsBean>()

    for (news: News in newsList) {
        val recipe = news.recipe
        val pack = news.pack
        val newsBlockItemsBean = NewsBlockItemsBean.Builder(news.type, news.title, NewsUtils.getImageUrlFromNewsObject(news))
            .setRecipeId(recipe?.id)
            .setRecipeDomain(recipe?.domain)
            .setPackId(pack?.id)
            .setBody(news.body)
            .setExternalLink(news.externalLink)
            .setId(news.id)
        if (news.isYoutubeVideo) {
            newsBlockItemsBean.setIsVideo(true)
        }

        newsBlocks.add(newsBlockItemsBean.build())
        // The cap is checked after adding, so the loop stops right after the eighth bean. A list
        // of eight or fewer is converted whole.
        cpt++
        if (cpt >= MAX_COUNT) {
            break
        }
    }

    return newsBlocks
}

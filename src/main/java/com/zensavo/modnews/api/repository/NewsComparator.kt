/*
 * Equal orders compare as 0, so a stable sort keeps such news in their incoming order.
 */
package com.zensavo.modnews.api.repository

import com.zensavo.modnews.api.repository.model.sharedmodel.News

/**
 * Orders news by their display order, ascending.
 */
class NewsComparator : Comparator<News> {
    override fun compare(first: News, second: News): Int = first.order.compareTo(second.order)
}

/*
 * Callback contract for reacting to a selected news item; the initializer exposes the configured
 * implementation through Koin.
 */
package com.zensavo.modnews.ui

import com.zensavo.modnews.api.repository.model.sharedmodel.News

interface OnNewsEventListener {

    fun onNewsSelected(news: News)

}

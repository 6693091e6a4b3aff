/*
 * Default listener for NewsUiModuleConfiguration; it only writes the selected news item to the
 * debug log through Timber.
 */
package com.zensavo.modnews.ui.config

import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.ui.OnNewsEventListener
import timber.log.Timber

class LoggingOnNewsEventListener : OnNewsEventListener {

    override fun onNewsSelected(news: News) {
        Timber.d("News elected: %s", news)
    }

}

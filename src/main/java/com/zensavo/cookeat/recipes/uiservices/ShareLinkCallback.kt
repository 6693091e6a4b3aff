/*
 * Adapts the dynamic link lookup's callback to the share callback. A loaded link, null included,
 * is passed on as the share URI, and a failure becomes a share error with the throwable dropped.
 */
package com.zensavo.cookeat.recipes.uiservices

import com.zensavo.cookeat.dynamiclink.data.DynamicLinkDataSource
import com.zensavo.modrecipes.ui.service.ShareRecipeListener

/**
 * Hands a recipe's dynamic link, or its failure, on to the recipe module's share callback.
 */
class ShareLinkCallback(private val callback: ShareRecipeListener.OnShareRecipeCallback) : DynamicLinkDataSource.GetLinkCallback {

    override fun onLinkLoaded(link: String?) {
        callback.onShareUriReady(link)
    }

    override fun onDataNotAvailable(throwable: Throwable?) {
        callback.onShareUriError()
    }
}

/*
 * Tracks the position in a flow of pages keyed by string: next() follows nextPageKey, back()
 * follows previousPageKey, and onError()/onErrorNext() detour through an error page looked up on
 * the current page. The methods share currentPageKey, the current error page, the consecutive
 * error count and a map from page key to step number. Until next() is first called, currentPageKey
 * is null, so back(), onError(), currentIndex and the help lookup all yield null.
 */
package com.zensavo.modpairingiotcore.navigation

import com.zensavo.modpairingiotcore.navigation.bean.HelpLink
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import timber.log.Timber

class FlowOrchestrator(
    private val startPageKey: String,
    private val pages: Map<String, PageConfiguration>
) {
    private var currentErrorPageConfiguration: PageConfiguration? = null
    var errorsCountInARow = 0
        private set
    private var currentPageKey: String? = null
    /**
     * Step numbers start with the start page at 1; entries are added only by next() and are never
     * overwritten, so a revisited page keeps its first number.
     */
    private val mapIndex: MutableMap<String?, Int?> = mutableMapOf(Pair(this.startPageKey, 1))

    fun next(): PageConfiguration? {
        val nextPageKey: String? =
            if (this.currentPageKey == null) startPageKey else pages[this.currentPageKey]?.nextPageKey
        val nextPage = pages[nextPageKey]
        // If the current page has index 2, a following main-step page gets 3, while a non-main
        // page shares 2.
        if (nextPage != null) updateMapIndex(nextPageKey, nextPage.isMainStep)
        this.currentPageKey = nextPageKey
        // Any forward move ends a run of errors.
        resetErrorsCountInARow()
        Timber.d("next() - New loaded page : \"%s\"", this.currentPageKey)
        return nextPage
    }

    fun back(): PageConfiguration? {
        val currentPage = this.currentPageKey?.let { pages[it] }
        resetErrorsCountInARow()
        if (currentPage != null) {
            // On the start page previousPageKey is null, so currentPageKey becomes null and null
            // is returned; mapIndex is left unchanged, so step numbers survive going back.
            currentPageKey = currentPage.previousPageKey
        }
        return currentPageKey?.let { pages[it] }
    }

    fun onError(errorKey: String): PageConfiguration? {
        // currentPageKey is unchanged, so repeated errors keep increasing the count until next()
        // or back() resets it; the count rises even when no error page matches.
        this.currentErrorPageConfiguration = getCurrentErrorPageFromKey(errorKey)
        increaseErrorsCountInARow()
        Timber.d(
            "onError() - New loaded error page of \"%s\" of type : \"%s\" (%s errors in a row)",
            this.currentPageKey, errorKey, this.errorsCountInARow
        );
        return this.currentErrorPageConfiguration
    }

    fun onErrorNext(): PageConfiguration? {
        val currentPageKey = this.currentPageKey
        val nextPageKey = this.currentErrorPageConfiguration?.nextPageKey
        // This jump leaves mapIndex and the error count untouched, so currentIndex here is null
        // unless next() already reached this page.
        this.currentPageKey = nextPageKey

        Timber.d(
            "onErrorNext() - New loaded page \"%s\" after the error page of \"%s\" has finished",
            this.currentPageKey, currentPageKey
        );
        return this.currentPageKey?.let { pages[it] }
    }

    /**
     * fromError chooses between the stored error page's link and the current page's link.
     */
    fun onHelpLinkClick(fromError: Boolean): HelpLink? = if (fromError)
        this.currentErrorPageConfiguration?.helpLink
    else
        this.currentPageKey?.let { pages[it]?.helpLink }

    val currentIndex: Int?
        get() = this.currentPageKey?.let { mapIndex[it] }

    /**
     * This counts every main-step page in the map, whatever its position in the flow.
     */
    val stepsCount: Int
        get() = pages.filter { it.value.isMainStep }.size

    val isCurrentPageBackable: Boolean?
        get() = this.currentPageKey?.let { pages[it]?.isBackable }

    private fun getCurrentErrorPageFromKey(errorKey: String): PageConfiguration? {
        // Keeping only entries equal to errorKey and taking the first value gives the same page as
        // a direct lookup by errorKey.
        return this.currentPageKey?.let { pages[it] }?.errorPagesKeys?.filterKeys {
            it == errorKey
        }?.values?.firstOrNull()
    }

    private fun updateMapIndex(nextPageKey: String?, isNextPageMainStep: Boolean) {
        if (nextPageKey != null) {
            val index = this.currentPageKey?.let { mapIndex[it] }
            // Nothing is recorded if the page already has a number or the current page has none.
            if (!mapIndex.containsKey(nextPageKey) && index != null) {
                if (isNextPageMainStep) {
                    mapIndex[nextPageKey] = index + 1
                } else {
                    mapIndex[nextPageKey] = index
                }
            }
        }
    }

    private fun increaseErrorsCountInARow() {
        errorsCountInARow++
    }

    private fun resetErrorsCountInARow() {
        errorsCountInARow = 0
    }
}

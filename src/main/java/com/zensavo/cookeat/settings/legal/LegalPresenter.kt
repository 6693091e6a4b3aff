/*
 * Decides from the fragment arguments whether to show a typed legal document or a raw HTML string.
 * For a typed document, it reads through the use case straight away if the last sync is still
 * current. Otherwise it shows progress, runs a library sync on the io scheduler, hides progress
 * and then reads. Results are observed on the main thread. A URL is preferred over HTML, and a
 * page-load event is recorded only when one of them is shown.
 */
package com.zensavo.cookeat.settings.legal

import android.os.Bundle

import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod_android_legal.objects.EnumContentType
import com.zensavo.modcore.callback.GSSyncCallback
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class LegalPresenter
constructor(
        private val view: LegalContract.View,
        private val legalApi: LegalApi,
        private val legalPrefHelperWrapper: LegalPrefHelperWrapper,
        private val getLegalContentTypeRx: GetLegalContentTypeRxUseCase,
        private val eventCollector: GSEventCollector
) : LegalContract.Presenter {

    // These three fields are filled only by start; they keep their previous values when arguments
    // are null.
    private var dataContent: String? = null
    private var isLegalContent: Boolean = false
    private var legalContentType: EnumContentType? = null

    private val disposable = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    override fun start(arguments: Bundle?) {
        if (arguments != null) {
            // The mode depends on whether the key is present, not on its value.
            isLegalContent = arguments.containsKey(EXTRA_LEGAL_TYPE)
            if (isLegalContent) {
                // The stored int is an ordinal; a value outside the enum's range throws here.
                legalContentType = EnumContentType.values()[arguments.getInt(EXTRA_LEGAL_TYPE)]
            }
            dataContent = arguments.getString(EXTRA_DATA)
        }
    }

    override fun displayContent() {
        // When the arguments hold both keys, the typed legal content takes priority over the raw
        // data.
        if (isLegalContent) {
            loadLegalContent()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.e(it)
                                if (view.isActive) view.showNoContent()
                            },
                            onSuccess = {
                                if (!view.isActive) return@subscribeBy

                                val url = it.url
                                val htmlData = it.data

                                when {
                                    // Example: an item with both a url and an HTML body loads the
                                    // url, and its HTML is ignored.
                                    !url.isNullOrEmpty() -> {
                                        generateDataTrackingPageLoadEvent(it)
                                        view.showUrlContent(url!!)
                                    }
                                    !htmlData.isNullOrEmpty() -> {
                                        generateDataTrackingPageLoadEvent(it)
                                        view.showDataContent(htmlData!!)
                                    }
                                    else -> view.showNoContent()
                                }
                            }
                    )
        } else if (dataContent != null) {
            if (view.isActive) {
                view.showDataContent(dataContent!!)
            }
        } else {
            if (view.isActive) {
                view.showNoContent()
            }
        }
    }

    override fun stop() {
        // Clears the composite; disposables that were never added to it are not affected.
        disposable.clear()
    }

    private fun loadLegalContent(): Single<LegalItem> {
        // Returning an error routes to onError, where the isActive check means the failure is only
        // logged.
        if (!view.isActive) {
            return Single.error(IllegalStateException("Trying to load legal content when the view is not active"))
        }

        return if (legalPrefHelperWrapper.isLegalContentUpToDate()) {
            getLegalContentTypeRx.invoke(legalContentType)
        } else {
            // Called synchronously on the calling thread before the chain is subscribed.
            view.showProgressDialog()
            refreshLegalApi()
                    .andThen(CompletableSource {
                        if (view.isActive) view.hideProgressDialog()
                        it.onComplete()
                    })
                    .andThen(getLegalContentTypeRx.invoke(legalContentType))
        }
    }

    private fun refreshLegalApi(): Completable {
        return Completable.create {
            legalApi.sync(object : GSSyncCallback {
                // A failed sync also completes, so the content read still runs against whatever
                // data the library already holds.
                override fun onSyncFinish() = it.safeOnComplete()
                override fun onSyncFail() = it.safeOnComplete()
            })
        }.subscribeOn(Schedulers.io())
    }

    private fun generateDataTrackingPageLoadEvent(item: LegalItem) {
        // Uses the fixed category and action, plus the id and title of the item that was shown.
        eventCollector.collectPageLoad(
                GSPageLoadEvent(PAGE_LOAD_CATEGORY, PAGE_LOAD_ACTION, item.id, item.title)
        )
    }

    companion object {

        /**
         * These keys are shared with LegalFragment.newInstance, which writes the values that start
         * reads back.
         */
        const val EXTRA_DATA = "EXTRA_DATA"

        const val EXTRA_LEGAL_TYPE = "EXTRA_LEGAL_TYPE"

        private const val PAGE_LOAD_CATEGORY = "ACCOUNT"

        private const val PAGE_LOAD_ACTION = "Account_Legal_Content"
    }
}

/*
 * Presenter that fills the login prompt from app configuration and mirrors a loading stream onto
 * the view. The constructor binds itself to the view and subscribes at once. Loading values reach
 * the view on the main thread, errors are only logged, and the subscription is never disposed
 * here.
 */
package com.zensavo.cookeat.iot.logincitement

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.modcore.extension.rx.ignoreDisposable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class IotLogIncitementPresenter(
    private val view: IotLogIncitementContract.View,
    private val appConfigurationApi: AppConfigurationApi,
    private val applianceCategoryName: String,
    loadingObservable: Observable<Boolean>
) : IotLogIncitementContract.Presenter {
    init {
        view.setPresenter(this)
        loadingObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = view::updateLoadingState
            ).ignoreDisposable()
    }

    override fun start() {
        view.setBrandLogo(appConfigurationApi.brand.imageResId)
        view.displayInstruction(appConfigurationApi.brand.label, applianceCategoryName)
    }
}

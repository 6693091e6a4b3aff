/*
 * Binds one appliance entry to its image view. It sets the image height and loads the image scaled
 * to that height. It fades the image between full and half opacity as the item's current-item
 * stream emits. Each bind drops the previous subscription before subscribing to the new item's
 * stream, so a recycled view follows only the item it last showed.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.viewholder

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model.ApplianceSelectionV3ApplianceAdapterData
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Fit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

internal class ApplianceSelectionV3ApplianceViewHolder(private val view: View) {

    private val applianceImage: ImageView = view.findViewById(R.id.ivAppliance)

    private var currentItemDisposable: Disposable? = null

    fun bind(item: ApplianceSelectionV3ApplianceAdapterData) {
        applianceImage.layoutParams.height = item.height
        // A null image URL skips loading and clears whatever image the view already shows.
        if (item.imageUrl == null) applianceImage.setImageDrawable(null)
        item.imageUrl?.let { GSImageLoaderManager.getInstance().loadImageWithFit(view.context, applianceImage, it, Fit.SCALE, null, item.height) }

        // Disposing the previous subscription first keeps an earlier item's stream from still
        // changing this reused view's alpha.
        currentItemDisposable?.dispose()
        // Equal consecutive values are dropped, so the 300 ms fade runs on the first value and
        // then only on changes; for example, true, true, false fades twice.
        currentItemDisposable = item.isCurrentItemObservable
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { isItemVisible ->
                    // Dim the image when it is not the centered item
                    val alpha = if (isItemVisible) 1f else 0.5f
                    applianceImage.animate()
                        .setInterpolator(LinearInterpolator())
                        .setDuration(300)
                        .alpha(alpha)
                        .start()
                }
            )
    }
}

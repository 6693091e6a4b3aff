/*
 * Binds one category row. It shows the item's name and turns taps on the row into selection events
 * for the listener. Those events pass through a throttled Rx stream on the main thread. It also
 * mirrors the arrow in right-to-left layouts.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.isRtlMode
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model.ApplianceSelectionV3CategoryAdapterModel
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ApplianceSelectionV3CategoryViewHolder(view: View) : AbsRecyclerViewHolder<ApplianceSelectionV3CategoryAdapterModel, ApplianceSelectionV3CategoryAdapterModel>(view) {
    private val tvName: TextView = view.findViewById<AppCompatTextView>(R.id.tvName)
    private val ivArrow: ImageView = view.findViewById<AppCompatImageView>(R.id.ivArrow)

    override fun onRecycled() {}
    override fun bind(item: ApplianceSelectionV3CategoryAdapterModel, listener: OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3CategoryAdapterModel>?) {
        tvName.text = item.name

        // Without a listener, taps are not observed and the row only displays.
        if(listener != null) {
            // throttleFirst passes a tap and drops the others for 300 ms. Taps at 0, 100 and 350
            // ms therefore give two callbacks, at 0 and 350.
            itemView.clicks().share().throttleFirst(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {Timber.e(it)},
                            onNext = {listener.onSelectedItemChanged(item)}
                    )
                    .ignoreDisposable()
        }
        // Setting 0 outside RTL matters because it clears a flip left by an earlier bind.
        ivArrow.rotation = (if (itemView.context.isRtlMode()) 180f else 0f)
    }
}

/*
 * Binds one marketing food row: it shows the item's name and forwards clicks on its delete button
 * into that item's own relay, so whoever holds the relay learns which row was deleted.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers

class DislikedFoodDeclarationMarketingFoodViewHolder(view: View) : AbsRecyclerViewHolder<DislikedFoodDeclarationMarketingFoodData, DislikedFoodDeclarationMarketingFoodData>(view) {
    private val name = view.findViewById<TextView>(R.id.title)
    private val deleteIcon = view.findViewById<ImageButton>(R.id.delete)

    override fun onRecycled() {}

    override fun bind(item: DislikedFoodDeclarationMarketingFoodData, listener: OnViewHolderSelectedItemChangeListener<DislikedFoodDeclarationMarketingFoodData>?) {
        name.text = item.name

        // Clicks pass through shareAndDefaultThrottle, are moved to the main thread and pushed
        // straight into item.deleteClick; the disposable is handed to ignoreDisposable, and each
        // bind call makes a new subscription.
        deleteIcon.clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(item.deleteClick)
            .ignoreDisposable()
    }
}

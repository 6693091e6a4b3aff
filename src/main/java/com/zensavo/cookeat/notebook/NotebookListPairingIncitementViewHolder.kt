/*
 * Binds a full-width notebook tile that waits for one asynchronous result and, only when that
 * result names a product, fills in the tile and makes it clickable. Calling bind forces the tile
 * to span every column of a staggered grid, then subscribes to the shared Single and switches
 * delivery to the main thread before any view is touched. The sealed data type decides the
 * outcome. ProductData fills the title, description and image and sets a click listener. Nothing
 * leaves the tile exactly as it was, visibility included.
 */
package com.zensavo.cookeat.notebook

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zensavo.cookeat.R
import com.zensavo.modcore.extension.rx.ignoreDisposable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Full-span tile of the notebook list inviting to pair a product
 */
class NotebookListPairingIncitementViewHolder(
        container: View,
        private val dataObservable: Single<NotebookListPairingIncitementData>
) : RecyclerView.ViewHolder(container) {

    /**
     * Views are looked up once at construction, so the inflated layout must contain these three
     * ids.
     */
    private val title: TextView = container.findViewById(R.id.title)
    private val description: TextView = container.findViewById(R.id.description)
    private val imageProduct: ImageView = container.findViewById(R.id.imageProduct)

    /**
     * Each call starts a new subscription to dataObservable; the returned disposable is discarded.
     */
    fun bind() {
        val layoutParams = itemView.layoutParams
        // Only staggered grid params carry a span flag; under other layout managers the tile keeps
        // its normal size.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }

        // Results are observed on the main thread because the success branch writes to views.
        ignoreDisposable(
                dataObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                },
                                onSuccess = {
                                    when (it) {
                                        is NotebookListPairingIncitementData.ProductData -> {
                                            // Visibility is only ever set here, so with Nothing
                                            // the tile keeps whatever visibility the item view
                                            // already had.
                                            itemView.visibility = View.VISIBLE
                                            val context = itemView.context
                                            // The product name fills the placeholder in both the
                                            // title and description strings.
                                            title.text = context.getString(R.string.recipes_notebook_iot_associated_tile_title, it.productName)
                                            description.text = context.getString(R.string.recipes_notebook_iot_associated_tile_description, it.productName)
                                            imageProduct.setImageResource(it.productImageResourceId)

                                            // The listener captures this ProductData, so rebinding
                                            // with new data replaces the callback.
                                            itemView.setOnClickListener { _ ->
                                                it.clickCallback.invoke()
                                            }
                                        }
                                        NotebookListPairingIncitementData.Nothing -> Unit
                                    }
                                }
                        )
        )
    }

    /**
     * Being sealed lets the when in bind cover both cases without an else branch.
     */
    sealed class NotebookListPairingIncitementData {
        object Nothing : NotebookListPairingIncitementData()
        class ProductData(val productName: String, val productImageResourceId: Int, val clickCallback: () -> Unit) : NotebookListPairingIncitementData()
    }
}

/*
 * Binds one category item to a card row: it sets the title, loads the image, forwards row clicks
 * into the item's clickRelay and restyles the card from the item's selection stream. Clicks pass
 * through shareAndDefaultThrottle and are moved to the main thread before reaching the relay, and
 * their subscription is not kept. The selection subscription is kept in a field and disposed on
 * each rebind and in onRecycled, so a reused holder only follows the item it currently shows.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model.DislikedFoodDeclarationCategoriesData
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class DislikedFoodDeclarationCategoriesViewHolder(view: View) :
    AbsRecyclerViewHolder<DislikedFoodDeclarationCategoriesData, DislikedFoodDeclarationCategoriesData>(view) {

    private val container: CardView = view.findViewById(R.id.container)
    private val image: ImageView = view.findViewById(R.id.image)
    private val title: TextView = view.findViewById(R.id.title)

    /**
     * Holds the live selection subscription. Without it, a recycled holder would keep restyling
     * its views from an earlier item's selection state.
     */
    private var selectionDisposable: Disposable? = null

    override fun bind(
        item: DislikedFoodDeclarationCategoriesData,
        listener: AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<DislikedFoodDeclarationCategoriesData>?
    ) {
        val context = itemView.context

        updateTitle(item)
        updateImage(item, context)

        // The whole row is the click target, and each click is pushed into the item's clickRelay
        // on the main thread.
        itemView.clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(item.clickRelay)
            .ignoreDisposable()

        // Drops the previous item's subscription before subscribing to the new one, so only the
        // bound item drives the colours.
        selectionDisposable?.dispose()
        // distinctUntilChanged skips repeated values, so emitting true twice applies the selected
        // style only once.
        selectionDisposable = item.isSelectedObservable
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { isSelected ->
                    val backgroundColor: Int
                    val textColor: Int
                    val iconColor: Int
                    val elevation: Float

                    if (isSelected) {
                        // These are theme attribute ids, which CharteUtils.getColor resolves
                        // against the context. Selected cards get the main background, accent text
                        // and icon, and a 2dp elevation converted to pixels.
                        backgroundColor = R.attr.gs_background_color_main
                        textColor = R.attr.gs_accent_color_main
                        iconColor = R.attr.gs_accent_color_main
                        elevation = ImageLoaderUtils.dpToPx(2.0f).toFloat()
                    } else {
                        // Unselected cards use the complementary background and content colours,
                        // and they lie flat.
                        backgroundColor = R.attr.gs_background_color_complementary
                        textColor = R.attr.gs_content_color_main
                        iconColor = R.attr.gs_content_color_light
                        elevation = 0.0f
                    }

                    container.setCardBackgroundColor(CharteUtils.getColor(context, backgroundColor))
                    title.setTextColor(CharteUtils.getColor(context, textColor))
                    image.imageTintList = ColorStateList.valueOf(CharteUtils.getColor(context, iconColor))
                    container.cardElevation = elevation
                },
                onError = Timber::e
            )
    }

    /**
     * Cancels any pending image load so that a late result cannot land in a view that now shows
     * another item, then releases the selection subscription.
     */
    override fun onRecycled() {
        GSImageLoaderManager.getInstance().cancelLoad(image)
        selectionDisposable?.dispose()
        selectionDisposable = null
    }

    private fun updateTitle(item: DislikedFoodDeclarationCategoriesData) {
        title.text = item.title
    }

    private fun updateImage(item: DislikedFoodDeclarationCategoriesData, context: Context) {
        val imageUrl = item.imageUrl
        // A null URL shows the bundled ic_prog_fish drawable instead of calling the loader.
        if (imageUrl != null) {
            GSImageLoaderManager.getInstance().loadImage(
                context,
                image,
                imageUrl,
                Resolution.ResolutionType.THIRD,
                true,
                false
            )
        } else {
            image.setImageResource(R.drawable.ic_prog_fish)
        }
    }
}

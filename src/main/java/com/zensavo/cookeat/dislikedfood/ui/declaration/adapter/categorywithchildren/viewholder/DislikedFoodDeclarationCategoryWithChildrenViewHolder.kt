/*
 * Binds one disliked-food category row that has child ingredients, showing a styled title, an info
 * button, a switch and a horizontal list of those ingredients. Each bind first drops the previous
 * item's subscriptions. It then sends info clicks into the item's infoButtonClickRelay and listens
 * to isCheckedObservable. That observable sets the switch and fades the ingredient list out when
 * checked, or in when unchecked. User toggles reach checkRelay only through a switch subscription
 * made after the first checked state arrives.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.DislikedFoodDeclarationCategoriesAdapter
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.model.DislikedFoodDeclarationCategoryWithChildrenData
import com.zensavo.cookeat.dislikedfood.ui.decorator.MarginItemDecoration
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class DislikedFoodDeclarationCategoryWithChildrenViewHolder(view: View) :
    AbsRecyclerViewHolder<DislikedFoodDeclarationCategoryWithChildrenData, DislikedFoodDeclarationCategoryWithChildrenData>(
        view
    ) {

    private val name: TextView = view.findViewById(R.id.tvCategoryName)
    private val infoButton: ImageButton = view.findViewById(R.id.btCategoryInfo)
    private val switch: SwitchCompat = view.findViewById(R.id.swCategory)
    private val ingredients: RecyclerView = view.findViewById(R.id.rvCategoryIngredients)
    /**
     * One child adapter per holder, created once and refilled with the item's ingredients on every
     * bind.
     */
    private val categoriesAdapter: DislikedFoodDeclarationCategoriesAdapter =
        DislikedFoodDeclarationCategoriesAdapter()
    /**
     * Reset on each bind, so later emissions of the same item do not add a second switch
     * subscription.
     */
    private var hasCheckRelayAlreadyBeenSetUp: Boolean = false
    /**
     * Holds the checked-state and switch subscriptions of the current item, and is cleared at the
     * start of each bind.
     */
    private val bindDisposables: CompositeDisposable = CompositeDisposable()

    init {
        // The layout manager, adapter and margin decoration are attached once here, so rebinding
        // never stacks extra decorations.
        ingredients.layoutManager = LinearLayoutManager(
            ingredients.context,
            RecyclerView.HORIZONTAL,
            false
        )
        ingredients.adapter = categoriesAdapter
        ingredients.addItemDecoration(
            MarginItemDecoration(
                0,
                ingredients.resources.getDimension(R.dimen.common_space_small).toInt()
            )
        )
    }

    override fun bind(
        item: DislikedFoodDeclarationCategoryWithChildrenData,
        listener: OnViewHolderSelectedItemChangeListener<DislikedFoodDeclarationCategoryWithChildrenData>?
    ) {
        // Clearing first keeps a recycled holder from toggling the old item's switch or feeding
        // the old item's checkRelay. The flag reset lets the new item's first checked state link
        // the switch again.
        bindDisposables.clear()
        hasCheckRelayAlreadyBeenSetUp = false
        updateName(item)
        updateChildren(item)

        // This subscription goes through shareAndDefaultThrottle into the item's relay and is not
        // added to bindDisposables.
        infoButton
            .clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(item.infoButtonClickRelay)
            .ignoreDisposable()

        // With distinctUntilChanged, a repeated value such as true followed by true neither
        // replays the fade nor rewrites the switch.
        item.isCheckedObservable
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onNext = {
                if (it) {
                    hideIngredients()
                } else {
                    showIngredients()
                }
                switch.isChecked = it

                // The switch only forwards user changes once, after its initial state is set
                if (!hasCheckRelayAlreadyBeenSetUp) {
                    // This subscription is made only after isChecked has been set, and
                    // skipInitialValue drops the switch's current state, so the value that came
                    // from the item is not echoed into checkRelay as a user toggle.
                    switch.checkedChanges()
                        .skipInitialValue()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(item.checkRelay)
                        .addTo(bindDisposables)

                    hasCheckRelayAlreadyBeenSetUp = true
                }
            }).addTo(bindDisposables)
    }

    /**
     * Subscriptions stay alive until the next bind clears them.
     */
    override fun onRecycled() {
        // Nothing to do
    }

    private fun updateChildren(item: DislikedFoodDeclarationCategoryWithChildrenData) {
        categoriesAdapter.setItems(item.ingredients)
    }

    private fun hideIngredients() {
        // Fades out over 300 ms and only then sets GONE, so the row collapses after the fade
        // rather than before it.
        ingredients
            .animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ingredients.visibility = View.GONE
                }
            })
    }

    private fun showIngredients() {
        // Starting at alpha 0 and VISIBLE makes the list take its space at once and fade in from
        // transparent, even after a hide left it GONE.
        ingredients.alpha = 0f
        ingredients.visibility = View.VISIBLE
        ingredients
            .animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ingredients.visibility = View.VISIBLE
                }
            })
    }

    private fun updateName(item: DislikedFoodDeclarationCategoryWithChildrenData) {
        val string = itemView.context.getString(
            R.string.common_disliked_food_declaration_category_withchildren_title,
            item.name
        )
        // The first occurrence of the name gets a medium typeface, and everything after it a light
        // one. For example, an 11-character string whose 4-character name starts at 0 gets medium
        // on 0 to 4 and light on 4 to 11.
        val span = SpannableString(string)
        span.setSpan(
            TypefaceSpan("sans-serif-medium"),
            string.indexOf(item.name),
            string.indexOf(item.name) + item.name.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            TypefaceSpan("sans-serif-light"),
            string.indexOf(item.name) + item.name.length,
            string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        name.text = span
    }
}

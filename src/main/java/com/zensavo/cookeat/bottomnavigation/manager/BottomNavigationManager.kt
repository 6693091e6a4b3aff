/*
 * Fills a Material bottom navigation bar from a fixed list of entries, highlights the entry for
 * the current activity, sends taps to the entries' redirections and a click listener, and shows a
 * badge on items whose badge stream emits true. configure must run before anything else: it builds
 * the menu, adjusts labels, selects the current item, installs the tap listener, subscribes to
 * badge streams and asks entries to refresh their badge values. stop ends the badge subscription.
 * lastSelectedEntryId persists across configure calls, so the previous entry's animation can be
 * reset.
 */
package com.zensavo.cookeat.bottomnavigation.manager

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.zensavo.cookeat.R
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationEntry
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationInspirationEntry
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationMyUniverseEntry
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationRecipesEntry
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationShoppingListEntry
import com.zensavo.cookeat.bottomnavigation.listener.BottomNavigationClickListener
import com.zensavo.modimageloader.ImageLoaderUtils

import zensavo.com.shoppinglist.api.ShoppingListApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class BottomNavigationManager(shoppingListApi: ShoppingListApi) {

    /**
     * Entries are appended in display order, with the Empty entry in the middle slot; it gets no
     * title text and no icon.
     */
    private val entries = BottomNavigationEntries.Builder()
            .appendEntry(BottomNavigationInspirationEntry())
            .appendEntry(BottomNavigationRecipesEntry())
            .appendEntry(BottomNavigationEntry.Empty)
            .appendEntry(BottomNavigationMyUniverseEntry())
            .appendEntry(BottomNavigationShoppingListEntry(shoppingListApi))
            .build()
    /**
     * Null until a selection is made; it is used as the fallback when the current activity matches
     * no entry.
     */
    private var lastSelectedEntryId: Int? = null
    /**
     * Holds the merged badge subscription; it is replaced on every configure call and cleared by
     * stop.
     */
    private var disposable: Disposable? = null

    fun configure(currentActivity: Activity, bottomNavigation: BottomNavigationView, clickListener: BottomNavigationClickListener) {
        feedWithEntries(bottomNavigation)
        bottomNavigation.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        updateLabelsPaddings(bottomNavigation)
        // Selecting before the listener is installed keeps this programmatic selection from
        // reaching onEntryClicked or triggering a redirection.
        selectCurrentItem(bottomNavigation, currentActivity)
        setOnNavigationItemSelectedListener(bottomNavigation, currentActivity, clickListener)
        listenToBadgeObservables(getMenuView(bottomNavigation))
        // The refresh runs after the subscription exists, so badge values emitted by the refresh
        // can reach it.
        refreshBadgesStates(currentActivity)
    }

    /**
     * A second call does nothing, since disposable is already null.
     */
    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Every item is added first with menu.add(group 0, id, order, title); icons are set in a
     * second pass.
     */
    private fun feedWithEntries(bottomNavigation: BottomNavigationView) {
        val menu = bottomNavigation.menu
        entries.forEach { (id, order, entry) ->
            when (entry) {
                is BottomNavigationEntry.Activity -> menu.add(0, id, order, entry.titleResourceId)
                is BottomNavigationEntry.Empty -> menu.add(0, id, order, "")
            }
        }
        entries.forEach { (id, _, entry) ->
            if (entry is BottomNavigationEntry.Activity) {
                // The Lottie drawable must be initialised before lottieDrawable is read.
                entry.initLottieDrawable(bottomNavigation.context)
                menu.findItem(id).icon = entry.lottieDrawable
            }
        }
    }

    private fun updateLabelsPaddings(bottomNavigation: BottomNavigationView) {
        val menuView = getMenuView(bottomNavigation)

        val itemCount = menuView.childCount
        for (i in 0..itemCount) {
            // as? yields null for a child that is not an item view, and let then skips it.
            val item = menuView.getChildAt(i) as? BottomNavigationItemView
            item?.let { updateLabelPaddings(it, R.id.smallLabel) }
            item?.let { updateLabelPaddings(it, R.id.largeLabel) }
        }
    }

    /**
     * Keeps the vertical padding, replaces the horizontal padding and truncates long text with an
     * end ellipsis.
     */
    private fun updateLabelPaddings(itemView: BottomNavigationItemView, labelId: Int) {
        val label = itemView.findViewById<TextView>(labelId)
        label.setPadding(NAVIGATION_ITEM_LABEL_PADDING_HORIZONTAL_PX, label.paddingTop, NAVIGATION_ITEM_LABEL_PADDING_HORIZONTAL_PX, label.paddingBottom)
        label.ellipsize = TextUtils.TruncateAt.END
    }

    private fun setOnNavigationItemSelectedListener(bottomNavigation: BottomNavigationView, currentActivity: Activity, clickListener: BottomNavigationClickListener) {
        // Returning true marks the item as selected: only the current screen's entry does, so the
        // bar still shows this screen when the user comes back to it. The Empty slot returns false,
        // so it never stays highlighted even though the click listener still hears about it.
        bottomNavigation.setOnNavigationItemSelectedListener {
            val selectedEntry = getSelectedEntryFromOrder(it.order)
            when {
                selectedEntry?.entry is BottomNavigationEntry.Activity -> {
                    // For example, tapping Inspiration while in Recipes redirects, notifies the
                    // listener and returns false, so Recipes stays highlighted; tapping Recipes
                    // while in Recipes only notifies the listener and returns true.
                    if (currentActivity.javaClass != (selectedEntry.entry as BottomNavigationEntry.Activity).activityClass) {
                        selectedEntry.entry.onClickRedirection(currentActivity)
                    }
                    clickListener.onEntryClicked(selectedEntry.entry)
                    currentActivity.javaClass == selectedEntry.entry.activityClass
                }
                selectedEntry?.entry is BottomNavigationEntry.Empty -> {
                    clickListener.onEntryClicked(selectedEntry.entry)
                    false
                }
                else -> false
            }
        }
    }

    private fun selectCurrentItem(bottomNavigation: BottomNavigationView, currentActivity: Activity) {
        // The previously selected entry's animation is reset before the new entry's animation
        // plays.
        val lastSelectedEntry = entries.firstOrNull { it.id == lastSelectedEntryId }
        (lastSelectedEntry?.entry as? BottomNavigationEntry.Activity)
                ?.resetAnimation()
        // If no entry's activityClass matches, the previous id is kept; if there was none, nothing
        // is selected and lastSelectedEntryId stays null.
        val newSelectedEntryId =
                entries.firstOrNull { (it.entry as? BottomNavigationEntry.Activity)?.activityClass == currentActivity.javaClass }?.id
                        ?: lastSelectedEntryId
        entries.firstOrNull { it.id == newSelectedEntryId }
                ?.entry?.let { (it as? BottomNavigationEntry.Activity)?.playAnimation(currentActivity) }
        newSelectedEntryId?.let {
            bottomNavigation.selectedItemId = it
            lastSelectedEntryId = it
        }
    }

    private fun listenToBadgeObservables(menuView: BottomNavigationMenuView) {
        // A single badge view is inflated and reused for every add and remove.
        val badgeView = createBadgeView(menuView)
        // The earlier subscription is disposed so repeated configure calls do not stack
        // subscriptions.
        disposable?.dispose()
        // Each badge state is paired with the entry's order, which is also its item index in the menu view
        val observables = entries
                .filter { it.entry is BottomNavigationEntry.Activity }
                .map { entry ->
                    (entry.entry as BottomNavigationEntry.Activity).shouldShowBadgeObservable()
                            .distinctUntilChanged()
                            .map { (entry.order to it) }
                }
        // Views are touched only on the main thread; distinctUntilChanged skips repeated values,
        // so an item is not re-added or re-removed needlessly. An error is logged and ends the
        // merged stream.
        disposable = Observable.merge(observables)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            val item = menuView.getChildAt(it.first) as BottomNavigationItemView
                            if (it.second) {
                                item.addView(badgeView)
                            } else {
                                item.removeView(badgeView)
                            }
                        },
                        onError = {
                            Timber.e(it)
                        }
                )
    }

    private fun refreshBadgesStates(currentActivity: Activity) {
        entries.map { it.entry }
                .filterIsInstance<BottomNavigationEntry.Activity>()
                .forEach {
                    // Each Activity entry recomputes its own badge value using the activity.
                    it.refreshShouldShowBadgeValue(currentActivity)
                }
    }

    /**
     * Returns null when no entry has that order, which makes the listener return false.
     */
    private fun getSelectedEntryFromOrder(selectedOrder: Int) = entries.firstOrNull { it.order == selectedOrder }

    private fun createBadgeView(root: ViewGroup): View {
        // attachToRoot is false, so the view gets root's layout params but is not added until a
        // badge is shown.
        return LayoutInflater.from(root.context).inflate(R.layout.view_bottom_navigation_badge, root, false)
    }

    /**
     * Relies on the menu view being the first child; otherwise the cast throws.
     */
    private fun getMenuView(bottomNavigation: BottomNavigationView) = bottomNavigation.getChildAt(0) as BottomNavigationMenuView

    companion object {
        /**
         * Computed once, when the companion object is initialised, as 2dp converted to pixels.
         */
        private val NAVIGATION_ITEM_LABEL_PADDING_HORIZONTAL_PX = ImageLoaderUtils.dpToPx(2f)
    }
}

package com.zensavo.cookeat.bottomnavigation.entry

import android.content.Context
import android.content.Intent
import android.graphics.ColorFilter
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.zensavo.cookeat.R
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modnavigation.service.NavigationManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * All possible entries of the bottom navigation.
 */
sealed class BottomNavigationEntry {

    /**
     * Placeholder entry that carries no activity, title or animation.
     */
    object Empty : BottomNavigationEntry()

    /**
     * All entries which represent a Java Android [android.app.Activity].
     *
     * @param activityClass Java class instance of the corresponding Activity.
     * @param titleResourceId Title in the menu bar.
     * @param lottieAnimation Raw integer reference to the Lottie animation resource.
     */
    abstract class Activity(
            val activityClass: Class<out FragmentActivity>,
            val titleResourceId: Int,
            private val lottieAnimation: Int) : BottomNavigationEntry() {

        /**
         * Set only by initLottieDrawable; resetAnimation and playAnimation throw if called before
         * it.
         */
        lateinit var lottieDrawable: LottieDrawable

        /**
         * Starts as false, and a new subscriber gets the latest value at once, so the badge begins
         * hidden.
         */
        private val shouldShowBadgeRelay: Relay<Boolean> = BehaviorRelay.createDefault(false)

        /**
         * Badge state of the menu item.
         *
         * * `True` => the badge is shown,
         * * `False` => the badge is hidden.
         */
        fun setShouldShowBadge(shouldShowBadge: Boolean) {
            shouldShowBadgeRelay.accept(shouldShowBadge)
        }

        /**
         * Read-only view of the relay, so subscribers cannot push badge values themselves.
         */
        fun shouldShowBadgeObservable(): Observable<Boolean> = shouldShowBadgeRelay as Observable<Boolean>

        abstract fun onClickRedirection(activity: android.app.Activity)

        /**
         * Recomputes whether the badge should be shown, given the currently displayed activity.
         */
        abstract fun refreshShouldShowBadgeValue(activity: android.app.Activity)

        fun goToActivityFromTag(activity: android.app.Activity, tag: String) {
            NavigationManager.getInstance().goTo(activity, tag, Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        /**
         * Loads the composition synchronously on the calling thread. If loading fails, the
         * drawable has no composition and no tint, but it is still assigned.
         */
        fun initLottieDrawable(context: Context) {
            val lottieDrawable = LottieDrawable()
            val result: LottieResult<LottieComposition> = LottieCompositionFactory.fromRawResSync(context, lottieAnimation)
            result.value?.let {
                lottieDrawable.composition = it
                // When we instantiate the LottieDrawable, we set its color to gs_content_color_medium
                lottieDrawable.setColorFilter(CharteUtils.getColor(context, R.attr.gs_content_color_medium))
            }
            this.lottieDrawable = lottieDrawable
        }

        /**
         * Returns the icon to its unselected look by clearing the tint on every layer and playing
         * the animation backwards.
         */
        fun resetAnimation() {
            // Remove color filter from lottie
            lottieDrawable.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                // A null colour filter on the "**" key path removes the tint from all layers.
                return@addValueCallback null
            }
            // Make sure animation play at the right speed (if needed reverse animation speed)
            if (lottieDrawable.speed >= 0)
                lottieDrawable.reverseAnimationSpeed()
            lottieDrawable.playAnimation()
        }

        /**
         * Selected look: accent tint on every layer, with the animation played forwards.
         */
        fun playAnimation(context: Context) {
            lottieDrawable.setColorFilter(CharteUtils.getAccentColor(context))
            // Make sure animation play at the right speed (if needed reverse animation speed)
            if (lottieDrawable.speed < 0)
                lottieDrawable.reverseAnimationSpeed()
            lottieDrawable.playAnimation()
        }
    }
}

private fun LottieDrawable.setColorFilter(@ColorInt color: Int) = addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER,
        LottieValueCallback<ColorFilter>(SimpleColorFilter(color))
)

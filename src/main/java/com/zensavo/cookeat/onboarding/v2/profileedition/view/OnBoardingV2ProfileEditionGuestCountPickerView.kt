/*
 * A guest-count stepper that shows a count coming from an Observable and reports plus and minus
 * button taps as UserIntent values on a Relay. configure wires both directions: the count stream
 * updates tvGuestCount, and each button's clicks push Plus or Less into the relay. The view never
 * changes the count itself; whoever owns the relay must turn the intents into a new value on the
 * count stream. All subscriptions share one CompositeDisposable, which configure empties before
 * subscribing again.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.cookeat.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.view_onboarding_v2_profile_edition_guest_count_picker.view.*
import timber.log.Timber

class OnBoardingV2ProfileEditionGuestCountPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pairs the input stream of counts with the relay that receives the user's taps, so a caller
     * can hand over both with a single configure call.
     */
    data class Configuration(
        val guestCountObservable: Observable<Int>,
        val guestCountUserIntentRelay: Relay<UserIntent>
    )

    /**
     * Intents only say which button was tapped, not by how much, so the step size and any bounds
     * belong to the relay's consumer.
     */
    sealed class UserIntent {
        object Plus : UserIntent()
        object Less : UserIntent()
    }

    private val compositeDisposable = CompositeDisposable()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_onboarding_v2_profile_edition_guest_count_picker, this, true)
    }

    /**
     * Clearing first drops the subscriptions from an earlier call, so calling configure again does
     * not leave a second count stream or duplicate intents per tap.
     */
    fun configure(configuration: Configuration) {
        compositeDisposable.clear()
        // Errors on the count stream are logged with Timber rather than thrown, which also ends
        // that subscription.
        addToDisposables(
            configuration.guestCountObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Timber::e,
                    onNext = ::updateGuestCountText
                )
        )
        addToDisposables(
            btPlus.clicks()
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Timber::e,
                    onNext = { configuration.guestCountUserIntentRelay.accept(UserIntent.Plus) }
                )
        )
        addToDisposables(
            btMinus.clicks()
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Timber::e,
                    onNext = { configuration.guestCountUserIntentRelay.accept(UserIntent.Less) }
                )
        )
    }

    /**
     * The count is shown as is, for example 4 becomes "4".
     */
    private fun updateGuestCountText(guestCount: Int) {
        tvGuestCount.text = guestCount.toString()
    }

    private fun addToDisposables(disposable: Disposable) = compositeDisposable.add(disposable)
}

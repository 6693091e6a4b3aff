/*
 * Binds the login button of the prompt row: taps pass through shareAndDefaultThrottle, are
 * delivered on the main thread and are forwarded to the listener, with stream errors logged rather
 * than thrown.
 */
package com.zensavo.cookeat.myuniverse.block.profile.loginincitement

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LogInIncitementBlockViewHolder(view: View) : BlockViewHolder(view) {
    /**
     * The button is looked up as an AppCompatButton but stored as its Button supertype, since only
     * its click events are used.
     */
    private val btLogIn: Button = view.findViewById<AppCompatButton>(R.id.btLogIn)

    fun bind(blockClickListener: LogInIncitementBlockClickListener) {
        btLogIn.clicks()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    blockClickListener.onLogInSignInClick()
                }).ignoreDisposable()
    }
}

/*
 * Gives every over-wifi screen one lifecycle-bound AutoDispose scope and a Koin-resolved view
 * model. Subclasses subscribe to RxJava streams through the autoDispose extensions. These route
 * each subscription through scopeProvider, so it is disposed when the fragment reaches the
 * lifecycle event matching the one where it subscribed.
 */
package com.zensavo.modpairingiotoverwifi.ui.core

import com.zensavo.modpairingiotcore.ui.PairingIotFragment
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Base fragment of the over-wifi pairing screens.
 */
abstract class OverWifiFragment : PairingIotFragment() {

    /**
     * Lazy, so the provider is built on the first autoDispose call and then shared by all four
     * extensions.
     */
    internal val scopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * Subclasses override this to narrow the type, as the error and congratulations fragments do.
     */
    override val viewModel: OverWifiFragmentViewModel by viewModel {
        parametersOf()
    }

    /**
     * One fewer than the base count; for example, a base count of 5 gives 4.
     */
    override val stepsCount: Int
        get() = super.stepsCount - 1

    /**
     * Automatically disposes of the stream based on this fragment's lifecycle scope provider.
     */
    @CheckReturnValue
    fun <T> Flowable<T>.autoDispose(): FlowableSubscribeProxy<T> =
        `as`(AutoDispose.autoDisposable<T>(scopeProvider))

    /**
     * The returned proxy must still be subscribed; the stream is only tied to the lifecycle once
     * subscribe is called on it.
     */
    @CheckReturnValue
    fun <T> Observable<T>.autoDispose(): ObservableSubscribeProxy<T> =
        `as`(AutoDispose.autoDisposable<T>(scopeProvider))

    @CheckReturnValue
    fun <T> Single<T>.autoDispose(): SingleSubscribeProxy<T> =
        `as`(AutoDispose.autoDisposable<T>(scopeProvider))

    /**
     * A Completable has no element type, so Any is used as the type argument.
     */
    @CheckReturnValue
    fun Completable.autoDispose(): CompletableSubscribeProxy =
        `as`(AutoDispose.autoDisposable<Any>(scopeProvider))
}

/*
 * Uses one main-looper Handler and one reused Runnable, so at most one delayed move is ever
 * pending.
 */
package com.zensavo.cookeat.weighing

import android.os.Handler
import android.os.Looper

/**
 * Moves the presenter on to the next ingredient once a delay has passed, on the main thread.
 */
class WeighingScheduler : WeighingContract.Scheduler {

    /**
     * The presenter is read when the delay fires, not when the move is scheduled; if it is null by
     * then, the move is skipped.
     */
    var presenter: WeighingContract.Presenter? = null

    private val handler = Handler(Looper.getMainLooper())
    private val nextIngredient = Runnable { presenter?.nextIngredient() }

    override fun nextIngredientWithDelay(delayMillis: Int) {
        // Cancelling first restarts the delay instead of queueing a second move.
        cancel()
        handler.postDelayed(nextIngredient, delayMillis.toLong())
    }

    override fun cancel() {
        handler.removeCallbacks(nextIngredient)
    }
}

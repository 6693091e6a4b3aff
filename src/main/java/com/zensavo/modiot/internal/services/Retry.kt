package com.zensavo.modiot.internal.services

import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * <h2>Retry</h2>
 * Class used to manage retries of repeated action with a delay-increased system.
 * The method start() launch the action to retry in a new thread and increment the delay.
 * The retries stop when the maximum retries is reached or when canceled with the
 * internal flag [Retry.canceled].
 *
 */
internal class Retry(private val max: Int, private val block: Retry.() -> Unit) {

    private var thread: Thread? = null
    /**
     * Delay in seconds, doubled after each attempt: 1, 2, 4, 8 seconds and so on.
     */
    private var nextTime = 1L
    private val count = AtomicInteger(0)

    private var canceled = false

    fun start(): Retry {
        // A Retry can be started once; a second start throws even after the thread has finished.
        if (thread != null) {
            throw IllegalStateException("Retry is already started!")
        }
        this.thread = Thread {
            // getAndIncrement means at most max runs of block; max of zero or less runs it never.
            // cancel only takes effect at the next check, after the current sleep.
            while (!canceled && count.getAndIncrement() < max) {
                block(this)
                Timber.v("Wait $nextTime second(s)")
                Thread.sleep(nextTime * 1000)
                nextTime *= 2
            }
        }.apply {
            start()
        }
        return this
    }

    fun cancel() {
        canceled = true
    }
}

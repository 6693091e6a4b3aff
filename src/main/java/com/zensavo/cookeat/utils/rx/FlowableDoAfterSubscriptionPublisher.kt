package com.zensavo.cookeat.utils.rx

import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.plugins.RxJavaPlugins

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * An instance of [Flowable] that executes [doAfter] function on subscription.
 */
internal class FlowableDoAfterSubscriptionPublisher<T>(
  private val upstream: Flowable<T>,
  private val doAfter: () -> Unit
) : Flowable<T>() {
  /**
   * doAfter runs only once upstream.subscribe returns, after onSubscribe has already reached the
   * downstream.
   */
  override fun subscribeActual(s: Subscriber<in T>?) {
    upstream.subscribe(FlowableDoAfterSubscriptionPublisherSubscription(s))
    doAfter()
  }

  /**
   * Forwards every signal unchanged; a null downstream makes each call a no-op.
   */
  class FlowableDoAfterSubscriptionPublisherSubscription<T>(private val downstream: Subscriber<in T>?)
    : FlowableSubscriber<T> {

    override fun onComplete() {
      downstream?.onComplete()
    }

    override fun onSubscribe(s: Subscription) {
      downstream?.onSubscribe(s)
    }

    override fun onNext(t: T) {
      downstream?.onNext(t)
    }

    override fun onError(t: Throwable?) {
      downstream?.onError(t)
    }
  }
}

/**
 * Adds a function call to execute after receiving a subscription from the upstream.
 *
 * @param doAfter to execute after receiving a subscription from the upstream.
 *
 * @return The source publisher with [doAfter] function call execution set.
 */
fun <T> Flowable<T>.doAfterSubscribe(doAfter: () -> Unit): Flowable<T> =
  RxJavaPlugins.onAssembly(
    FlowableDoAfterSubscriptionPublisher(this, doAfter)
  )

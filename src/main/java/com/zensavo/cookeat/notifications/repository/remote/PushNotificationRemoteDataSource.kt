/*
 * Sends the push token to the server through a Retrofit service built from the gateway's base URL
 * and HTTP client. The constructor prepares a stream that builds a new service whenever either
 * gateway value changes. Each updatePushToken call takes the first service from that stream and
 * posts the token with it, running on the IO scheduler.
 */
package com.zensavo.cookeat.notifications.repository.remote

import com.google.gson.Gson
import com.zensavo.cookeat.notifications.gateway.NotificationGateway
import com.zensavo.cookeat.notifications.repository.model.NotificationTokenBody
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class PushNotificationRemoteDataSource(gateway: NotificationGateway) : PushNotificationDataSource {

    /**
     * combineLatest emits only after both baseUrl and httpClient have each emitted at least once,
     * then rebuilds the service on every later emission from either source.
     */
    private val retrofit: Observable<PushNotificationRetrofit> = Observable.combineLatest(
            gateway.baseUrl,
            gateway.httpClient,
            BiFunction { url: String, client: OkHttpClient ->
                Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .build()
                        .create(PushNotificationRetrofit::class.java)
            }
    )

    /**
     * firstOrError makes this Completable fail with NoSuchElementException if the combined stream
     * completes without ever building a service.
     */
    override fun updatePushToken(tokenBody: NotificationTokenBody): Completable {
        return retrofit
                .firstOrError()
                .flatMapCompletable { it.registerFcmToken(tokenBody) }
                .subscribeOn(Schedulers.io())
    }
}

/*
 * Contract for reading app settings from remote configuration, with asynchronous lookups as RxJava
 * types and one synchronous flag.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import io.reactivex.Maybe
import io.reactivex.Single

interface RemoteConfigDataSource {

    fun getDailyTip(): Single<DailyTipRemote>

    fun fetchAndActivate(): Task<Boolean>

    fun isDraftApplianceAvailable(): Boolean

    fun getMyUniverseHeaderUrl(): Single<String>

    fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String): Maybe<String>
}

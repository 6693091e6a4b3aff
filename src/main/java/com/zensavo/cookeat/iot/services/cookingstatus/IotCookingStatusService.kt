/*
 * Turns an appliance's raw IoT messages into CookingStatus objects on the computation scheduler.
 * Only non-empty messages on topics ending in cookingStatus reach the injected Gson parser, and
 * each parsed status then has its operation parameters pruned.
 */
package com.zensavo.cookeat.iot.services.cookingstatus

import com.google.gson.Gson
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Every occurrence is removed from the trimmed message, so "{}" or "{}{}" leaves nothing and is
 * dropped.
 */
private const val EMPTY_JSON = "{}"

class IotCookingStatusService : CookingStatusService, KoinComponent {

    private val iotManager: IotRxManager by inject()
    private val jsonParser: Gson by inject()

    override fun subscribeToCookingStatus(iotAppliance: IotAppliance): Flowable<CookingStatus> {
        // Keep only cooking status messages that are not empty JSON objects
        return iotManager.applianceMessage(iotAppliance)
            .subscribeOn(Schedulers.computation())
            .filter { it.topic.endsWith("cookingStatus") && it.message.trim().replace(EMPTY_JSON, "").isNotEmpty() }
            .map { jsonParser.fromJson(it.message, CookingStatus::class.java) }
            .map {

                // Remove operation parameters with no value or with no type
                val operationParametersWithValue =
                    it.currentOperation?.parameters?.filter {
                        // Example: a parameter with value "180" and type null is dropped, as is
                        // one with value "".
                        !it.value.isNullOrEmpty() && !it.type.isNullOrEmpty()
                    } ?: emptyList()

                // A null currentOperation stays null; otherwise its copy gets the filtered list,
                // and null parameters become an empty list.
                it.copy(
                    currentOperation = it.currentOperation?.copy(
                        parameters = operationParametersWithValue
                    )
                )
            }
    }

    override fun refreshCookingStatus(): Completable = TODO("not implemented")
}

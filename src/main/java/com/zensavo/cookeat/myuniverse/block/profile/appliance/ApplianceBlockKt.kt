/*
 * Builds the profile appliance block from two requests: the user's fully qualified appliances and
 * all of the user's kitchenware. The appliance request is repeated after a delay while it returns
 * an empty list. Each appliance is then checked, one at a time and in order, for kitchenware in
 * its appliance group. Both results are zipped into a Succeeded state carrying an
 * ApplianceBlockUi, which is emitted after Pending. Errors other than an exhausted empty list
 * reach the observable as errors.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance

import androidx.fragment.app.FragmentActivity
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.util.concurrent.TimeUnit

/**
 * These are retries after the first empty answer, so there are at most four requests in all.
 */
private const val RETRY_IF_USER_APPLIANCES_EMPTY_RETRIES: Int = 3
/**
 * This delay is waited before each retry, so three retries add up to six seconds.
 */
private const val RETRY_IF_USER_APPLIANCES_EMPTY_RETRY_DELAY_S: Long = 2

/**
 * The profile's appliances: each user appliance with whether kitchenware exists for its group,
 * and the user's kitchenware.
 */
class ApplianceBlock(
        private val activity: FragmentActivity,
        override val uniqueId: Int,
        private val span: Int,
        private val applianceSelectionApi: ApplianceSelectionApi,
        private val applianceBlockClickListener: ApplianceBlockClickListener,
        private val isMultiDomain: Boolean
) : Block {

    /**
     * A state is emitted only once both requests succeed. The explicit type argument on map makes
     * Succeeded a BlockState, so Pending can be prepended.
     */
    override fun load(): Observable<BlockState> =
            Singles.zip(userAppliances(), applianceSelectionApi.getAllUserKitchenware())
                    .map<BlockState> { (appliances, userKitchenware) ->
                        BlockState.Succeeded(ApplianceBlockUi(activity, uniqueId, span, appliances, userKitchenware,
                                applianceBlockClickListener, isMultiDomain))
                    }
                    .toObservable()
                    .startWith(BlockState.Pending)

    /**
     * An empty list may only mean the selection is still being restored, so it is asked for again
     * a few times before it is taken as it is.
     */
    private fun userAppliances(): Single<List<ApplianceBlockAppliance>> =
            applianceSelectionApi.getFullQualifiedUserAppliances()
                    .flatMap { if (it.isEmpty()) Single.error(NoSuchElementException()) else Single.just(it) }
                    .retryWhen { errors ->
                        errors.zipWith(Flowable.range(1, RETRY_IF_USER_APPLIANCES_EMPTY_RETRIES + 1)) { error, attempt ->
                            if (attempt > RETRY_IF_USER_APPLIANCES_EMPTY_RETRIES || error !is NoSuchElementException) throw error
                            // Attempts 1 to 3 pass through and resubscribe after the delay. The
                            // fourth empty answer, or any other error on any attempt, is rethrown,
                            // which ends retryWhen with that error. An empty answer rethrown this
                            // way is then turned back into an empty list.
                            attempt
                        }.flatMap { Flowable.timer(RETRY_IF_USER_APPLIANCES_EMPTY_RETRY_DELAY_S, TimeUnit.SECONDS) }
                    }
                    .onErrorResumeNext { if (it is NoSuchElementException) Single.just(emptyList()) else Single.error(it) }
                    .flattenAsObservable { it }
                    .concatMapSingle { fullQualifiedUserAppliance ->
                        val groupId = fullQualifiedUserAppliance.appliance.applianceGroup?.id
                        (if (groupId == null) Single.just(emptyList()) else applianceSelectionApi.getKitchenwareListFromApplianceGroupId(groupId))
                                .map { ApplianceBlockAppliance(fullQualifiedUserAppliance, it.isNotEmpty()) }
                    }
                    .toList()

    /**
     * Pairs an appliance with whether its group offers any kitchenware; an appliance with no group
     * counts as having none.
     */
    data class ApplianceBlockAppliance(
            val fullQualifiedUserAppliance: FullQualifiedUserAppliance,
            val isThereAvailableKitchenware: Boolean
    )
}

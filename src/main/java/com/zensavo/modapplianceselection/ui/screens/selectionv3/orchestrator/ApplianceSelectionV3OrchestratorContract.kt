/*
 * Declares the contract between an appliance-selection orchestrator screen and its presenter. The
 * presenter publishes Action values through an RxJava Observable. The actions cover the domain,
 * family and appliance selection steps, the appliance edition step, and loading, error, finish and
 * no-op signals. The view side exposes only whether it is active.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator

import io.reactivex.Observable

interface ApplianceSelectionV3OrchestratorContract {
    interface View {
        fun isActive(): Boolean
    }

    interface Presenter {
        /**
         * Each emission is one instance of the sealed Action hierarchy below.
         */
        val actionObservable: Observable<Action>

        fun start()
        fun stop()

        /**
         * Because Action is sealed, a when over it can be exhaustive without an else branch.
         */
        sealed class Action {
            object Nothing : Action()
            object Finish : Action()
            object Loading : Action()

            // isFatal defaults to false, so Error("msg") counts as non-fatal unless the flag is
            // passed.
            data class Error(val logMessage: String, val isFatal: Boolean = false) : Action()

            data class GoToDomainSelection(
                val domainsKeys: List<Domain>,
                val isDiscoverAvailable: Boolean
            ) : Action() {

                data class Domain(val id: String, val name: String)
            }

            data class GoToFamilySelection(
                val familiesKeys: List<Family>,
                val applianceName: String,
                val selectedDomainKey: String,
                val isDiscoverAvailable: Boolean
            ) : Action() {

                data class Family(val id: String, val name: String)
            }

            data class GoToApplianceSelection(
                val appliances: List<Appliance>,
                val applianceName: String,
                val selectedDomainKey: String,
                val isDiscoverAvailable: Boolean
            ) : Action() {

                data class Appliance(
                    val id: String,
                    val name: String,
                    val order: Int,
                    val capacities: List<ApplianceCapacity>,
                    val imageUrl: String?,
                    val marketDescription: String?
                )

                data class ApplianceCapacity(
                    val value: Float,
                    val unit: String
                )
            }

            data class GoToApplianceEdition(
                val applianceId: String,
                val applianceName: String,
                val domainName: String,
                val applianceUrl: String?,
                val applianceView: android.view.View?,
                val applianceImageHeight: Int?,
                val isAddAnotherApplianceEnabled: Boolean
            ) : Action()
        }
    }
}

/*
 * Builds the pairing activity's view model from Koin. The caller passes a scope id. The event
 * collector and appliance come from that scope, while the help interface and the optional result
 * listener come from the calling scope. All four are then passed to the constructor.
 */
package com.zensavo.modpairingiotcore.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.pairingresult.IotPairingResultListener
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotActivityViewModel

import org.koin.core.KoinApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object ActivityViewModelDefinition : (Scope, DefinitionParameters) -> PairingIotActivityViewModel {

    override fun invoke(koinScope: Scope, parameters: DefinitionParameters): PairingIotActivityViewModel {
        // The first definition parameter must be the id of an already created pairing scope.
        val pairingIotScopeId:String = parameters.component1()

        val eventCollector = koinScope.getScope(pairingIotScopeId).get<PairingIotEventCollectorInterface>()
        val helpInterface = koinScope.get<HelpInterface>()
        val appliance = koinScope.getScope(pairingIotScopeId).get<ApplianceInterface>()
        // The result listener is optional: log and go on without it
        val listener = try {
            // If this lookup fails, for example because there is no definition, the listener is
            // null and the view model is still built.
            koinScope.get<IotPairingResultListener>()
        } catch (e : Exception){
            KoinApplication.logger.error("Can't get instance for ${IotPairingResultListener::class.getFullName()}")
            null
        }

        return PairingIotActivityViewModel(eventCollector, helpInterface, appliance, listener)
    }
}

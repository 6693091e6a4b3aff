/*
 * Registers the pairing services in a Koin scope set. Each scope gets its own environment,
 * Salesforce, appliance and event collector instances, and each one is created on its first
 * lookup.
 */
package com.zensavo.modpairingiotcore.di

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorService
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface

import org.koin.dsl.ScopeSet

internal object ServiceDefinitions : (ScopeSet) -> Unit {

    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<EnvironmentInterface> { environmentServiceDefinition()}
        scopeSet.scoped<SalesforceInterface> { salesforceServiceDefinition()}
        scopeSet.scoped<ApplianceInterface> { applianceServiceDefinition()}
        // Because the collector is scoped, events from one pairing scope stay apart from
        // another's.
        scopeSet.scoped<PairingIotEventCollectorInterface>{
            PairingIotEventCollectorService()
        }
    }
}

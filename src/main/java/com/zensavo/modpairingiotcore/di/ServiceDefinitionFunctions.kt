/*
 * Supplies the pairing module's service instances and the stub-mode check to the dependency graph.
 * Each service function builds a new instance on every call, so whether one is shared depends on
 * how the module registers it. The stub-mode check reads its flag from whichever Koin scope the
 * caller passes in.
 */
package com.zensavo.modpairingiotcore.di

import com.zensavo.modpairingiotcore.appliance.ApplianceService
import com.zensavo.modpairingiotcore.environment.EnvironmentService
import com.zensavo.modpairingiotcore.salesforce.SalesforceService
import com.zensavo.modpairingiotcore.stub.StubDataManager
import org.koin.core.scope.Scope

/**
 * Every call returns a new EnvironmentService, and the same holds for the two functions below.
 */
internal fun environmentServiceDefinition() = EnvironmentService()

internal fun salesforceServiceDefinition() = SalesforceService()

internal fun applianceServiceDefinition() = ApplianceService()

/**
 * Whether the developer's stub mode (toggled by a long press on the pairing toolbar) is on.
 */
internal fun isStubModeEnabled(koinScope: Scope): Boolean = koinScope.get<StubDataManager>().isStubModeEnabled

/*
 * Read-only contract that supplies configuration and user data as RxJava Observables, so consumers
 * subscribe to changes instead of reading a value once. It covers the HTTP setup, locale,
 * defaults, feature flags and owned appliances.
 */
package com.zensavo.modapplianceselection.api.gateway

import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance

import io.reactivex.Observable

import okhttp3.OkHttpClient

interface ApplianceSelectionGateway {
    /**
     * Emits Unit, so it only signals that something changed and carries no data.
     */
    val configurationChanges: Observable<Unit>
    val httpClient: Observable<OkHttpClient>
    val baseUrl: Observable<String>
    val language: Observable<String>
    val market: Observable<String>
    val defaultUserAppliances: Observable<Map<String, DefaultAppliance>>
    val isMultiApplianceEnabled: Observable<Boolean>
    val draftAppliancesAreAllowed: Observable<Boolean>
    val ownedAppliances: Observable<List<OwnedApplianceRemote>>
}

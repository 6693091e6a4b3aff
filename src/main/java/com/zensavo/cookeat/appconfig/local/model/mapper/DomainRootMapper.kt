/*
 * Converts the domain tree between its model form and Realm objects, in both directions. Writing
 * walks the domains with their API keys and the environments with their IoT settings. Each Realm
 * object is filled through setters, and child lists are wrapped in RealmList instances. Reading
 * converts each Realm list back with map and a private toSharedModel overload for every nested
 * type. Both directions build new objects and keep list order.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.zensavo.cookeat.appconfig.local.model.json.domain.ApiKey
import com.zensavo.cookeat.appconfig.local.model.json.domain.Domain
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.domain.Environment
import com.zensavo.cookeat.appconfig.local.model.json.domain.IotConfiguration
import com.zensavo.cookeat.appconfig.local.model.realm.domain.ApiKeyRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRootRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.EnvironmentRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.IotConfigurationRealm

import io.realm.RealmList

internal fun DomainRoot.toRealm(): DomainRootRealm {
    val domainRoot = DomainRootRealm()
    // The helper returns a plain ArrayList, so its items are added to a new RealmList before the
    // setter is called.
    domainRoot.setDomains(RealmList<DomainRealm>().apply { addAll(domainToRealm(domains)) })
    domainRoot.setEnvironments(RealmList<EnvironmentRealm>().apply { addAll(environmentToRealm(environments)) })
    return domainRoot
}

private fun domainToRealm(domains: List<Domain>): List<DomainRealm> {
    return ArrayList<DomainRealm>().apply {
        domains.forEach {
            val domainRealm = DomainRealm()
            domainRealm.setName(it.name)
            // Each domain's keys get their own RealmList; an empty key list yields an empty
            // RealmList.
            domainRealm.setApiKeys(RealmList<ApiKeyRealm>().apply { addAll(apiKeysToRealm(it.apiKeys)) })
            add(domainRealm)
        }
    }
}

private fun apiKeysToRealm(apiKeys: List<ApiKey>): List<ApiKeyRealm> {
    return ArrayList<ApiKeyRealm>().apply {
        apiKeys.forEach {
            val apiKeyRealm = ApiKeyRealm()
            apiKeyRealm.setEnvironment(it.environment)
            apiKeyRealm.setValue(it.value)
            add(apiKeyRealm)
        }
    }
}

/**
 * Copies region, Cognito pool id, MQTT endpoint and attach-policies endpoint as they are; it runs
 * once for each environment's iot block.
 */
private fun iotConfigurationToRealm(iotConfiguration: IotConfiguration): IotConfigurationRealm {
    val iotConfigurationRealm = IotConfigurationRealm()
    iotConfigurationRealm.setRegion(iotConfiguration.region)
    iotConfigurationRealm.setCognitoPoolId(iotConfiguration.cognitoPoolId)
    iotConfigurationRealm.setMqttEndpoint(iotConfiguration.mqttEndpoint)
    iotConfigurationRealm.setAttachPoliciesEndpoint(iotConfiguration.attachPoliciesEndpoint)
    return iotConfigurationRealm
}

private fun environmentToRealm(environments: List<Environment>): List<EnvironmentRealm> {
    return ArrayList<EnvironmentRealm>().apply {
        environments.forEach {
            val environmentRealm = EnvironmentRealm()
            environmentRealm.setName(it.name)
            environmentRealm.setUrl(it.url)
            environmentRealm.setIot(iotConfigurationToRealm(it.iot))
            add(environmentRealm)
        }
    }
}

/**
 * The results are ordinary Kotlin lists produced by map, not Realm lists.
 */
internal fun DomainRootRealm.toSharedModel(): DomainRoot {
    val domainRoot = DomainRoot()
    domainRoot.domains = domains.map { it.toSharedModel() }
    domainRoot.environments = environments.map { it.toSharedModel() }
    return domainRoot
}

/**
 * The domain's keys are converted in order through the ApiKeyRealm overload.
 */
private fun DomainRealm.toSharedModel(): Domain {
    val domain = Domain()
    domain.name = name
    domain.apiKeys = apiKeys.map { it.toSharedModel() }
    return domain
}

private fun ApiKeyRealm.toSharedModel(): ApiKey {
    val apiKey = ApiKey()
    apiKey.environment = environment
    apiKey.value = value
    return apiKey
}

private fun EnvironmentRealm.toSharedModel(): Environment {
    val environment = Environment()
    environment.name = name
    environment.url = url
    // Mirrors iotConfigurationToRealm, giving each environment its own new IoT object.
    environment.iot = iot.toSharedModel()
    return environment
}

private fun IotConfigurationRealm.toSharedModel(): IotConfiguration {
    val iotConfiguration = IotConfiguration()
    iotConfiguration.region = region
    iotConfiguration.cognitoPoolId = cognitoPoolId
    iotConfiguration.mqttEndpoint = mqttEndpoint
    iotConfiguration.attachPoliciesEndpoint = attachPoliciesEndpoint
    return iotConfiguration
}

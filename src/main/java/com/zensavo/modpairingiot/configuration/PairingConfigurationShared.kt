/*
 * Carries the settings common to every pairing configuration, together with the base builder that
 * gathers them. Subclass constructors read the builder's environment, salesforce, appliance and
 * navigation properties, and each of these fails with IllegalStateException when its setter was
 * never called. overriddenResources and themeId fall back to defaults instead. The setters are
 * open so that subclasses can override them to return their own builder type.
 */
package com.zensavo.modpairingiot.configuration

import com.zensavo.modpairingiot.configuration.bean.PairingApplianceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverriddenResourcesConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingSalesforceConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration

/**
 * PairingConfigurationShared contains configuration for pairing modules of all connections.
 */
abstract class PairingConfigurationShared(
    val environment: PairingEnvironmentConfiguration,
    val salesforce: PairingSalesforceConfiguration,
    val appliance: PairingApplianceConfiguration,
    val overriddenResources: PairingOverriddenResourcesConfiguration,
    val navigation: NavigationConfiguration,
    val themeId: Int
) {

    open class Builder {

        /**
         * Nullable backing fields record whether a required value was supplied; the public getters
         * below enforce it.
         */
        private var _environment: PairingEnvironmentConfiguration? = null
        private var _salesforce: PairingSalesforceConfiguration? = null
        private var _appliance: PairingApplianceConfiguration? = null
        private var _navigation: NavigationConfiguration? = null

        /**
         * Optional, with a default of a new PairingOverriddenResourcesConfiguration built with no
         * arguments; because it is a public var, it can also be assigned directly.
         */
        var overriddenResources = PairingOverriddenResourcesConfiguration()

        /**
         * Optional; stays 0 unless themeId() is called or the var is assigned.
         */
        var themeId: Int = 0

        /**
         * Reading any of these four properties before its setter runs throws IllegalStateException
         * with the given message, so a build() that is missing a value fails at construction time
         * instead of passing null on.
         */
        val environment: PairingEnvironmentConfiguration
            get() = _environment ?: throw IllegalStateException("environment can't be null")
        val salesforce: PairingSalesforceConfiguration
            get() = _salesforce ?: throw IllegalStateException("salesforce can't be null")
        val appliance: PairingApplianceConfiguration
            get() = _appliance ?: throw IllegalStateException("appliance can't be null")
        val navigation: NavigationConfiguration
            get() = _navigation ?: throw IllegalStateException("pages can't be null")

        /**
         * Each setter overwrites the previous value, so calling it twice keeps the last argument,
         * and it returns this for chaining.
         */
        open fun environment(environmentConfiguration: PairingEnvironmentConfiguration): Builder {
            _environment = environmentConfiguration
            return this
        }

        open fun salesforce(salesforceConfiguration: PairingSalesforceConfiguration): Builder {
            _salesforce = salesforceConfiguration
            return this
        }

        open fun navigation(navigationConfiguration: NavigationConfiguration): Builder {
            _navigation = navigationConfiguration
            return this
        }

        /**
         * Replaces the default instance created at field initialisation.
         */
        open fun overriddenResources(overriddenResources: PairingOverriddenResourcesConfiguration): Builder {
            this.overriddenResources = overriddenResources
            return this
        }

        open fun appliance(appliance: PairingApplianceConfiguration): Builder {
            _appliance = appliance
            return this
        }

        open fun themeId(themeId: Int): Builder {
            this.themeId = themeId
            return this
        }
    }
}

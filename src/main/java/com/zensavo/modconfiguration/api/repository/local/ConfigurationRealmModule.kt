/*
 * Limits the configuration Realm's schema to the six listed model classes, which the local data
 * source passes to its RealmConfiguration.
 */
package com.zensavo.modconfiguration.api.repository.local

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpCapacity
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpDefaultAppliance
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpLocalization
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpMarket
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField

import io.realm.annotations.RealmModule

/**
 * library = true lets a library project declare its own module. Any new model class stored in this
 * Realm, including nested types like DcpCapacity, must be listed here or Realm will reject it.
 */
@RealmModule(
        classes = [
            DcpConfiguration::class,
            DcpDefaultAppliance::class,
            DcpLocalization::class,
            DcpMarket::class,
            DcpSpecificField::class,
            DcpCapacity::class],
        library = true)
internal class ConfigurationRealmModule

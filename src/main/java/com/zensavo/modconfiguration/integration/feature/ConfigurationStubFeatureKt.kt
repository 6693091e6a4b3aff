/*
 * Holds the key string that ConfigurationStubFeature reports as featureKey.
 */
package com.zensavo.modconfiguration.integration.feature

const val CONFIGURATION_STUB_FEATURE_KEY : String = "ConfigurationStubFeature"

/*
 * Identifier the cooking-status stub feature returns as featureKey.
 */
package com.zensavo.cookeat.feature

const val IOT_COOKING_STATUS_STUB_FEATURE_KEY: String = "IotCookingStatusStubFeature"

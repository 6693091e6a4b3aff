/*
 * Exception for adding a feature key twice; its message includes the key.
 */
package com.zensavo.modcore.service.feature.exception

class FeatureAlreadyDeclaredException(featureKey: String) : Exception("Cannot add featureKey=[$featureKey] because already added.")

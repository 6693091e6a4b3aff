/*
 * Exception for an unknown feature key; its message includes that key.
 */
package com.zensavo.modcore.service.feature.exception

class FeatureNotExistException(featureKey: String) : Exception("Cannot found featureKey=[$featureKey].")

/*
 * Carries the network error of a failed product creation.
 */
package com.zensavo.cookeat.appliance

import com.zensavo.moduser.api.error.GSNetworkError

class ProductCreationFailed(val error: GSNetworkError) : ProductCreationEvent()

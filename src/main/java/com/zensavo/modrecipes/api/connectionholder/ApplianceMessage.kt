package com.zensavo.modrecipes.api.connectionholder

/**
 * Mark for appliance task message
 */
internal interface ApplianceMessage

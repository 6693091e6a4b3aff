package com.zensavo.modrecipes.api.connectionholder

/**
 * Mark for appliance task message
 */
interface ApplianceMessage

/*
 * Realm field names of DcpMarketingFood for queries such as sorting.
 */
package com.zensavo.modrecipes.api.marketingfood.model.dcpmodel

const val ID = "id"
const val NAME = "name"

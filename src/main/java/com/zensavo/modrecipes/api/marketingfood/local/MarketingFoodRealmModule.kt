/*
 * Limits this Realm's schema to DcpMarketingFood, declared as a library module.
 */
package com.zensavo.modrecipes.api.marketingfood.local

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood

import io.realm.annotations.RealmModule

@RealmModule(classes = [ DcpMarketingFood::class ], library = true)
internal class MarketingFoodRealmModule

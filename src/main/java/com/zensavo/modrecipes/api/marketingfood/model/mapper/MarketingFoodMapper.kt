/*
 * Maps marketing food entries between the DcpMarketingFood and shared MarketingFood types, one by
 * one for lists, copying id, name and normalizedName.
 */
package com.zensavo.modrecipes.api.marketingfood.model.mapper

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood

fun List<DcpMarketingFood>.toSharedModel(): List<MarketingFood> =
    map { it.toSharedModel() }

fun DcpMarketingFood.toSharedModel(): MarketingFood =
    MarketingFood(
        id = id,
        name = name,
        normalizedName = normalizedName
    )

fun List<MarketingFood>.toDcpModel(): List<DcpMarketingFood> =
    map { it.toDcpModel() }

/**
 * The Dcp type is built empty with its no-argument constructor, then filled by assignment.
 */
fun MarketingFood.toDcpModel(): DcpMarketingFood =
    DcpMarketingFood().also {
        it.id = id
        it.name = name
        it.normalizedName = normalizedName
    }

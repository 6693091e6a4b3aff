/*
 * Builds the fixed catalogue of product domains, each pairing a domain code with a localized
 * display name and an icon resource. getDomainList reads every name through the Context it is
 * given, so the names follow that Context's locale.
 */
package com.zensavo.cookeat.utils

import android.content.Context

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.domain.GSDomain

/**
 * These codes are private to this file, so nothing outside it can reference them directly; each is
 * used exactly once in getDomainList.
 */
private const val DOMAIN_CAKE_FACTORY: String = "PRO_CAK"
private const val DOMAIN_COOKING_CONNECT: String = "PRO_COP"
private const val DOMAIN_ACTIFRY: String = "PRO_ACT"
private const val DOMAIN_COOKEO: String = "PRO_COO"
/**
 * This entry takes the app's own name and the generic unknown-domain icon instead of a
 * product-specific one.
 */
private const val DOMAIN_COOKEAT: String = "PRO_COOKEAT"
private const val DOMAIN_AUTOCUISEUR: String = "PRO_AUT"
private const val DOMAIN_COMPANION: String = "PRO_COM"
private const val DOMAIN_OPTIGRILL: String = "PRO_OPG"
private const val DOMAIN_STEAMUP: String = "PRO_STE"
private const val DOMAIN_DIGITAL_CONTROL: String = "PRO_EPC"

/**
 * Builds and returns a new list on every call, in the order written below.
 */
fun getDomainList(context: Context): List<GSDomain> {
    return listOf(
        GSDomain(DOMAIN_ACTIFRY, context.getString(R.string.actifry_app_name), R.drawable.ic_actifry),
        GSDomain(DOMAIN_AUTOCUISEUR, context.getString(R.string.snt_app_name), R.drawable.ic_autocuiseur),
        GSDomain(DOMAIN_COMPANION, context.getString(R.string.companion_app_name), R.drawable.ic_companion),
        GSDomain(DOMAIN_COOKEO, context.getString(R.string.cookeo_app_name), R.drawable.ic_cookeo),
        GSDomain(DOMAIN_COOKING_CONNECT, context.getString(R.string.cookingconnect_app_name), R.drawable.ic_cooking_connect),
        GSDomain(DOMAIN_COOKEAT, context.getString(R.string.common_app_name), R.drawable.ic_unknown_domain),
        GSDomain(DOMAIN_CAKE_FACTORY, context.getString(R.string.cakefactory_app_name), R.drawable.ic_cake_factory),
        GSDomain(DOMAIN_OPTIGRILL, context.getString(R.string.optigrill_app_name), R.drawable.ic_optigrill),
        GSDomain(DOMAIN_STEAMUP, context.getString(R.string.steamup_app_name), R.drawable.ic_steamup),
        GSDomain(DOMAIN_DIGITAL_CONTROL, context.getString(R.string.digitalcontrol_app_name), R.drawable.ic_digitalcontrol)
    )
}

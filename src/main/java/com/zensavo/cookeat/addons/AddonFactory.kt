/*
 * Maps an addon domain to a concrete addon instance. fromString turns a raw domain string into an
 * AddonDomain, and createStartupAddon picks the addon class for that domain. Two IoT services are
 * injected from Koin and handed only to the Cookeo and Companion addons. Every other addon gets
 * just the appliance and manager, and any unmatched domain yields a DefaultAddon.
 */
package com.zensavo.cookeat.addons

import android.content.Context

import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon
import com.zensavo.cookeat.addons.cakefactory.dashboard.CakeFactoryAddon
import com.zensavo.cookeat.addons.companion.CompanionAddon
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.addons.cookingconnect.dashboard.CopAddon
import com.zensavo.cookeat.addons.digitalcontrol.DigitalControlAddon
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillAddon
import com.zensavo.cookeat.addons.snt.dashboard.SnTAddon
import com.zensavo.cookeat.addons.steamup.SteamUpAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.DefaultAddon

import org.koin.core.KoinComponent
import org.koin.core.inject

/* Factory to instantiate addons **/
object AddonFactory : KoinComponent {

    /**
     * Resolved through Koin on first read, so only the Cookeo and Companion branches trigger the
     * lookup.
     */
    private val iotApplianceService : IotApplianceService by inject()
    private val iotPairingService : IotPairingService by inject()

    /**
     * Every created addon receives the same addonManager, and the third constructor argument is
     * always passed as null here.
     */
    @JvmStatic
    fun createStartupAddon(context: Context, addonDomain: AddonDomain, addonAppliance: AddonAppliance,
                           addonManager: AddonManager): AbsAddon {

        // DEFAULT_DOMAIN has no branch of its own and falls to the else case, giving a
        // DefaultAddon built only from the manager.
        when (addonDomain) {
            AddonDomain.COOKEO_ADDON_DOMAIN -> {
                return CookeoAddon(context, addonAppliance, null,iotApplianceService, iotPairingService, addonManager)
            }
            AddonDomain.COMPANION_ADDON_DOMAIN -> {
                return CompanionAddon(context, addonAppliance, null, iotApplianceService, iotPairingService, addonManager)
            }
            AddonDomain.ACTIFRY_ADDON_DOMAIN -> {
                return ActifryAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.SNT_ADDON_DOMAIN -> {
                return SnTAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.COOKING_CONNECT_DOMAIN -> {
                return CopAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.CAKE_FACTORY_ADDON_DOMAIN -> {
                return CakeFactoryAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.OPTIGRILL_ADDON_DOMAIN -> {
                return OptiGrillAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.STEAM_UP_ADDON_DOMAIN -> {
                return SteamUpAddon(addonAppliance, null, addonManager)
            }
            AddonDomain.DIGITAL_CONTROL_ADDON_DOMAIN -> {
                return DigitalControlAddon(addonAppliance, null, addonManager)
            }
            else -> return DefaultAddon(addonManager = addonManager)
        }
    }

    /**
     * Domain values for different addons.
     */
    enum class AddonDomain constructor(val domain: String) {
        /**
         * Each entry carries the string that fromString matches against. The strings must stay
         * distinct, since the lookup keeps only the first match.
         */
        ACTIFRY_ADDON_DOMAIN("PRO_ACT"),
        COOKEO_ADDON_DOMAIN("PRO_COO"),
        COMPANION_ADDON_DOMAIN("PRO_COM"),
        SNT_ADDON_DOMAIN("PRO_AUT"),
        COOKING_CONNECT_DOMAIN("PRO_COP"),
        CAKE_FACTORY_ADDON_DOMAIN("PRO_CAK"),
        OPTIGRILL_ADDON_DOMAIN("PRO_OPG"),
        STEAM_UP_ADDON_DOMAIN("PRO_STE"),
        DIGITAL_CONTROL_ADDON_DOMAIN("PRO_EPC"),
        DEFAULT_DOMAIN("");

        companion object {

            /**
             * Tries to find an AddonDomain from a String value
             *
             * @param value The domain's string value
             * @return An existing available domain or AddonDomain#DEFAULT_DOMAIN
             */
            @JvmStatic
            fun fromString(value: String): AddonDomain {
                // Scans in declaration order and compares case-sensitively. For example, "PRO_OPG"
                // stops at OPTIGRILL_ADDON_DOMAIN, while "pro_opg" or an unknown value such as
                // "XYZ" finds nothing and falls back to DEFAULT_DOMAIN.
                val registeredAddonDomains = AddonDomain.values()
                var result: AddonDomain? = null
                for (addonDomain in registeredAddonDomains) {
                    if (addonDomain.domain == value) {
                        result = addonDomain
                        break
                    }
                }

                return result ?: DEFAULT_DOMAIN
            }
        }
    }
}

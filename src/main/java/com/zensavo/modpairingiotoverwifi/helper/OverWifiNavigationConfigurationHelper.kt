/*
 * Builds the navigation setup for the over-Wifi pairing flow: getDefaultNavigationConfiguration
 * registers eight pages on the over-Wifi nav graph, each under its PageKeys key and each made by
 * its own getter. Most getters go through generatePageConfiguration, which packs title,
 * instruction, help title and back flag into the page's arguments Bundle through generateBundle.
 * The appliance connection page is the exception: it is built with the PageConfiguration
 * constructor directly, so generateBundle adds nothing to it. Error pages are nested in their
 * parent page's error map, keyed by ErrorPageKeys. generateErrorPageConfiguration builds them
 * never backable, with nextPageKey set to the key of the page that flow goes on to.
 */
package com.zensavo.modpairingiotoverwifi.helper

import android.os.Build
import android.os.Bundle
import com.zensavo.modpairingiotcore.extension.bundleOf
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotcore.navigation.bean.HelpLink
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_INTERNET
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_THREE_TIMES
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_WIFI
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.HOTSPOT_CONNECTION_ERROR
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys.SELECT_WIFI_LIST_CONNECTION_ERROR
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys.APPLIANCE_CONNECTION
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys.HOTSPOT_ACTIVATION
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys.SELECT_WIFI

/**
 * Holds no fields, so every getter builds new objects on each call. The per-page getters are
 * public, so a single page can be fetched on its own. For example,
 * getChooseNamePageConfiguration(true) gives a name page with is_backable true, while the default
 * configuration uses false.
 */
class OverWifiNavigationConfigurationHelper {

    /**
     * Returns the over Wifi default navigation configuration.
     */
    fun getDefaultNavigationConfiguration(): NavigationConfiguration =
        NavigationConfiguration.Builder(R.navigation.nav_graph_over_wifi)
            .addPage(PageKeys.CHOOSE_NAME.key, getChooseNamePageConfiguration())
            .addPage(PageKeys.PLACE_PRODUCT.key, getPlaceProductPageConfiguration())
            .addPage(PageKeys.CHECK_CONNECTIVITY.key, getCheckConnectivityPageConfiguration())
            .addPage(PageKeys.HOTSPOT_ACTIVATION.key, getHotspotActivationPageConfiguration())
            .addPage(PageKeys.HOTSPOT_CONNECTION.key, getHotspotConnectionPageConfiguration())
            .addPage(PageKeys.SELECT_WIFI.key, getSelectWifiPageConfiguration())
            .addPage(PageKeys.APPLIANCE_CONNECTION.key, getApplianceConnectionPageConfiguration())
            .addPage(PageKeys.CONGRATULATIONS.key, getCongratulationsPageConfiguration())
            .build()

    /**
     * Returns the page configuration for choose name page.
     * @param isBackable true if this page is backable.
     */
    fun getChooseNamePageConfiguration(isBackable: Boolean = false) =
        generatePageConfiguration(
            R.id.goToChooseNameFragment,
            R.string.pairingiot_overwifi_choosename_title,
            R.string.pairingiot_overwifi_choosename_instructions,
            isBackable,
            isMainStep = true
        )

    /**
     * Returns the page configuration for place product page.
     */
    fun getPlaceProductPageConfiguration() =
        generatePageConfiguration(
            R.id.goToPlaceProductFragment,
            R.string.pairingiot_overwifi_placeproduct_title,
            R.string.pairingiot_overwifi_placeproduct_instructions,
            isBackable = true,
            isMainStep = true
        )

    /**
     * Returns the page configuration for check connectivity page.
     */
    fun getCheckConnectivityPageConfiguration() =
        generatePageConfiguration(
            R.id.goToCheckConnectivityFragment,
            R.string.pairingiot_overwifi_checkconnectivity_title_android,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // This branch applies when the device runs below API 23 (Marshmallow). The SDK
                // check runs on every call, so the instruction string depends on the device the
                // code runs on, not on the build.
                R.string.pairingiot_overwifi_checkconnectivity_instructions_lower_marshmallow_android
            } else {
                // This instruction is used from API 23 upward. The title and help link are the
                // same on both sides of the check.
                R.string.pairingiot_overwifi_checkconnectivity_instructions_android
            },
            isBackable = true,
            isMainStep = true,
            helpLink = HelpLink(
                R.string.pairingiot_overwifi_checkconnectivity_help_link_android,
                HelpTypeContent.CHECK_CONNECTIVITY
            )
        )

    /**
     * Returns the page configuration for activation hotspot page.
     */
    fun getHotspotActivationPageConfiguration() =
        generatePageConfiguration(
            R.id.goToHotspotActivationFragment,
            R.string.pairingiot_overwifi_hotspotactivation_title,
            R.string.pairingiot_overwifi_hotspotactivation_instructions,
            isBackable = true,
            isMainStep = true,
            helpLink = HelpLink(
                R.string.pairingiot_overwifi_hotspotactivation_help_link,
                HelpTypeContent.HOTSPOT_ACTIVATION
            )
        )

    /**
     * Returns the page configuration for hotspot connection page.
     */
    fun getHotspotConnectionPageConfiguration() =
        generatePageConfiguration(
            R.id.action_hotspotActivationFragment_to_hotspotConnectionFragment,
            R.string.pairingiot_overwifi_hotspotconnection_title,
            errorPagesConfiguration = mapOf(HOTSPOT_CONNECTION_ERROR.key to
                getHotspotConnectionErrorPageConfiguration(R.id.action_hotspotConnectionFragment_to_hotspotConnectionErrorFragment))
        )

    /**
     * Returns the page configuration for select wifi page.
     */
    fun getSelectWifiPageConfiguration() =
        generatePageConfiguration(
            R.id.goToSelectWifiFragment,
            R.string.pairingiot_overwifi_selectwifi_title,
            R.string.pairingiot_overwifi_selectwifi_instructions,
            isMainStep = true,
            errorPagesConfiguration = mapOf(SELECT_WIFI_LIST_CONNECTION_ERROR.key to
                getHotspotConnectionErrorPageConfiguration(R.id.action_selectWifiListFragment_to_hotspotConnectionErrorFragment))
        )

    /**
     * Returns the page configuration for appliance connection page.
     */
    fun getApplianceConnectionPageConfiguration() =
        PageConfiguration(
            R.id.goToApplianceConnectionFragment,
            errorPagesKeys = mapOf(
                APPLIANCE_CONNECTION_ERROR_WIFI.key to getApplianceConnectionErrorWifiPageConfiguration(),
                APPLIANCE_CONNECTION_ERROR_INTERNET.key to getApplianceConnectionErrorInternetPageConfiguration(),
                APPLIANCE_CONNECTION_ERROR_IOT.key to getApplianceConnectionErrorIotPageConfiguration(),
                APPLIANCE_CONNECTION_ERROR_THREE_TIMES.key to getApplianceConnectionErrorThreeTimesPageConfiguration()
            )
        )

    /**
     * Returns the page configuration for congratulations page.
     */
    fun getCongratulationsPageConfiguration() =
        generatePageConfiguration(
            R.id.action_applianceConnectionFragment_to_congratulationsFragment,
            R.string.pairingiot_generic_congratulations_title,
            R.string.pairingiot_generic_congratulations_instructions,
            isMainStep = true
        )


    /**
     * Generate a [PageConfiguration] according to parameters.
     *
     * @param actionId id of the navigation action.
     * @param titleResId resource id of the page title.
     * @param instructionResId optional resource id of the page instruction.
     * @param isMainStep true if this page is a main step the user goes through.
     * @param errorPagesConfiguration optional error pages configuration for this page.
     * @param helpLink optional link to help content.
     * @param additionalBundle a bundle containing bundled arguments for this page.
     */
    fun generatePageConfiguration(
        actionId: Int,
        titleResId: Int,
        instructionResId: Int? = null,
        isBackable: Boolean = false,
        nextPageKey: String? = null,
        isMainStep: Boolean = false,
        errorPagesConfiguration: Map<String, PageConfiguration> = emptyMap(),
        helpLink: HelpLink? = null,
        additionalBundle: Bundle = bundleOf()
    ) =
        PageConfiguration(
            actionId,
            isMainStep,
            isBackable,
            nextPageKey,
            null,
            errorPagesKeys = errorPagesConfiguration,
            helpLink = helpLink,
            arguments = generateBundle(
                titleResId,
                instructionResId,
                helpLink?.textResourceId,
                isBackable,
                additionalBundle
            ))

    /**
     * Narrows generatePageConfiguration for error pages. isBackable is always false and isMainStep
     * keeps its default of false. No errorPagesConfiguration is passed, so an error page never has
     * nested error pages of its own. previousPageId goes into nextPageKey. helpLink is the fifth
     * parameter, so the appliance error getters that pass a HelpLink by position land on helpLink.
     */
    private fun generateErrorPageConfiguration(
        actionId: Int,
        titleResId: Int,
        instructionResId: Int,
        previousPageId: String,
        helpLink: HelpLink? = null,
        additionalBundle: Bundle = bundleOf()
    ) = generatePageConfiguration(actionId, titleResId, instructionResId, isBackable = false, nextPageKey = previousPageId, helpLink = helpLink, additionalBundle = additionalBundle)

    /**
     * Writes into additionalBundle in place and returns that same instance, not a copy. The
     * default bundleOf() argument is evaluated on each call, so pages that use the default never
     * share a bundle. A caller that passes one Bundle to several pages gets all of them pointing
     * at the same object, where the last call's values win.
     */
    private fun generateBundle(
        titleResId: Int,
        instructionResId: Int?,
        helpTitleResId: Int?,
        isBackable: Boolean,
        additionalBundle: Bundle
    ): Bundle {
        // The title is always written and overwrites any "title" the caller had already put in
        // additionalBundle.
        additionalBundle.putInt("title", titleResId)
        // With no instruction, the "instruction" key is left out entirely. The hotspot connection
        // page is one such page. Bundle.getInt returns 0 for a missing key, so readers must treat
        // 0 as "no instruction".
        instructionResId?.let {
            additionalBundle.putInt("instruction", it)
        }
        // The help title comes from the HelpLink's textResourceId. Pages without a help link get
        // no "help_title" key. Those are choose name, place product, select wifi and
        // congratulations.
        helpTitleResId?.let {
            additionalBundle.putInt("help_title", it)
        }
        // The back flag is always written. It therefore reaches the page both as this bundle entry
        // and as the isBackable field of PageConfiguration, and the two match because they come
        // from the same argument.
        additionalBundle.putBoolean("is_backable", isBackable)

        // This is the same object the caller passed in, now carrying the added keys.
        return additionalBundle
    }

    /**
     * Used by both the hotspot connection page and the select wifi page, under different error
     * keys (HOTSPOT_CONNECTION_ERROR and SELECT_WIFI_LIST_CONNECTION_ERROR). Only the action id
     * differs between the two. Title, instructions, help link and the HOTSPOT_ACTIVATION next page
     * are identical.
     */
    private fun getHotspotConnectionErrorPageConfiguration(actionId: Int) =
        generateErrorPageConfiguration(
            actionId,
            R.string.pairingiot_overwifi_hotspotconnection_error_title,
            R.string.pairingiot_overwifi_hotspotconnection_error_instructions,
            HOTSPOT_ACTIVATION.key,
            helpLink = HelpLink(
                R.string.pairingiot_overwifi_hotspotconnection_error_help_link,
                HelpTypeContent.HOTSPOT_CONNECTION_WIFI_ERROR
            )
        )

    /**
     * The Wifi error points back to HOTSPOT_ACTIVATION, the same next page as the IoT error. Its
     * HelpLink is passed by position into helpLink and uses APPLIANCE_CONNECTION_ERROR help
     * content, which it shares with the internet and IoT errors.
     */
    private fun getApplianceConnectionErrorWifiPageConfiguration() =
        generateErrorPageConfiguration(
            R.id.action_applianceConnectionFragment_to_applianceConnectionErrorWifiFragment,
            R.string.pairingiot_overwifi_applianceconnection_error_wifi_title,
            R.string.pairingiot_overwifi_applianceconnection_error_wifi_instructions,
            HOTSPOT_ACTIVATION.key,
            HelpLink(
                R.string.pairingiot_overwifi_applianceconnection_error_wifi_help_link,
                HelpTypeContent.APPLIANCE_CONNECTION_ERROR
            )
        )

    /**
     * The internet error points to SELECT_WIFI instead of HOTSPOT_ACTIVATION. It is the only
     * appliance error routed to the network selection page. The help content type is the same as
     * for the Wifi and IoT errors; only the strings and action differ.
     */
    private fun getApplianceConnectionErrorInternetPageConfiguration() =
        generateErrorPageConfiguration(
            R.id.action_applianceConnectionFragment_to_applianceConnectionErrorInternetFragment,
            R.string.pairingiot_overwifi_applianceconnection_error_internet_title,
            R.string.pairingiot_overwifi_applianceconnection_error_internet_instructions,
            SELECT_WIFI.key,
            HelpLink(
                R.string.pairingiot_overwifi_applianceconnection_error_internet_help_link,
                HelpTypeContent.APPLIANCE_CONNECTION_ERROR
            )
        )

    /**
     * The IoT error has the same next page and help content type as the Wifi error. It differs
     * only in its action id and string resources, so the appliance connection page tells the two
     * apart by ErrorPageKeys key alone.
     */
    private fun getApplianceConnectionErrorIotPageConfiguration() =
        generateErrorPageConfiguration(
            R.id.action_applianceConnectionFragment_to_applianceConnectionErrorIotFragment,
            R.string.pairingiot_overwifi_applianceconnection_error_iot_title,
            R.string.pairingiot_overwifi_applianceconnection_error_iot_instructions,
            HOTSPOT_ACTIVATION.key,
            HelpLink(
                R.string.pairingiot_overwifi_applianceconnection_error_iot_help_link,
                HelpTypeContent.APPLIANCE_CONNECTION_ERROR
            )
        )

    /**
     * The three-times error points to APPLIANCE_CONNECTION, the page it is raised from, not to an
     * earlier step. Of the four appliance errors, it is the only one using
     * APPLIANCE_CONNECTION_ERROR_AFTER_SALES help content.
     */
    private fun getApplianceConnectionErrorThreeTimesPageConfiguration() =
        generateErrorPageConfiguration(
            R.id.action_applianceConnectionFragment_to_applianceConnectionThreeTimesErrorFragment,
            R.string.pairingiot_overwifi_applianceconnection_error_three_times_title,
            R.string.pairingiot_overwifi_applianceconnection_error_three_times_instructions,
            APPLIANCE_CONNECTION.key,
            HelpLink(
                R.string.pairingiot_overwifi_applianceconnection_error_three_times_help_link,
                HelpTypeContent.APPLIANCE_CONNECTION_ERROR_AFTER_SALES
            )
        )

}

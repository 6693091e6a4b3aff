package com.zensavo.modpairingiotwithwebview.helper

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.zensavo.modpairingiotcore.extension.bundleOf
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotcore.navigation.bean.HelpLink
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.ErrorPageKeys
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.PageKeys

/**
 * Helper which provides default [NavigationConfiguration] to the module.
 * These configurations are the defaults which configure the graph with [PageConfiguration]s,
 * for both success and error cases.
 */
class WithWebViewNavigationConfigurationHelper {

    /**
     * Gets the default [NavigationConfiguration], holding the [PageConfiguration]s of all the pages.
     */
    val defaultNavigationConfiguration: NavigationConfiguration
        get() {
            // Each getter below builds a fresh PageConfiguration and Bundle on every read, so no
            // state is shared between calls to this property.
            val withWebViewNavigationConfiguration =
                NavigationConfiguration.Builder(R.navigation.nav_graph_with_webview)
                    .addPage(PageKeys.FIND_PAIRING_CODE.key, findPairingCodePageConfiguration)
                    .addPage(PageKeys.ASK_PAIRING_CODE.key, askPairingCodeConfiguration)
                    .addPage(PageKeys.PAIRING.key, pairAccountWithApplianceConfiguration)
                    .addPage(PageKeys.PAIRING_SUCCESS.key, pairAccountWithApplianceSuccessConfiguration)
                    .build()

            return withWebViewNavigationConfiguration
        }

    /**
     * Only this page carries a help link, so only its bundle gets a "help_title" entry, taken from
     * the link's text resource.
     */
    private val findPairingCodePageConfiguration: PageConfiguration
        get() = generatePageConfiguration(
            R.id.action_global_findPairingCodeFragment,
            R.string.pairingiot_screenfull_pairingcode_instructions,
            helpLink = HelpLink(
                R.string.pairingiot_screenfull_pairingcode_help_link,
                HelpTypeContent.FIND_PAIRING_CODE
            )
        )

    /**
     * On a pairing error, the error page sends the user back to this same page so the code can be
     * entered again.
     */
    private val askPairingCodeConfiguration: PageConfiguration
        get() = generatePageConfiguration(
            R.id.action_global_askPairingCode,
            errorPagesConfiguration = mapOf(
                ErrorPageKeys.PAIRING_ERROR.key to generateErrorPageConfiguration(
                    R.id.action_askPairingCodeFragment_to_pairingErrorFragment,
                    R.string.pairingiot_screenfull_pairing_error_instruction,
                    PageKeys.ASK_PAIRING_CODE.key
                )
            )
        )

    /**
     * This page has no instruction text, so its bundle holds no "instruction" key; its pairing
     * error also returns to the ask-code page rather than to this one.
     */
    private val pairAccountWithApplianceConfiguration: PageConfiguration
        get() = generatePageConfiguration(
            R.id.action_askPairingCodeFragment_to_pairingFragment,
            errorPagesConfiguration = mapOf(
                ErrorPageKeys.PAIRING_ERROR.key to generateErrorPageConfiguration(
                    R.id.action_pairingFragment_to_pairingErrorFragment,
                    R.string.pairingiot_screenfull_pairing_error_instruction,
                    PageKeys.ASK_PAIRING_CODE.key
                )
            )
        )

    /**
     * Success page: no error pages and no help link, only the title, the instruction and
     * is_backable=false.
     */
    private val pairAccountWithApplianceSuccessConfiguration: PageConfiguration
        get() = generatePageConfiguration(
            R.id.action_pairingFragment_to_pairingSuccessFragment,
            R.string.pairingiot_generic_congratulations_instructions
        )

    /**
     * Generate the [PageConfiguration] corresponding to given params.
     *
     * @param actionId The id of the [NavAction] leading to the page.
     * @param instructionResId The String resource Id to show as an instructional text on fragment.
     * @param isBackable Boolean to indicate we if we want to show Back button around ProgressionView.
     * @param nextPageKey If the page is a error page to which we want to return, give back the page's key.
     * @param errorPagesConfiguration Map of all error pages [PageConfiguration]s under their key.
     * @param helpLink Optional
     * @param additionalBundle Bundle containing extra datas as arguments.
     */
    private fun generatePageConfiguration(@IdRes actionId: Int, @StringRes instructionResId: Int? = null, isBackable: Boolean = false, nextPageKey: String? = null, errorPagesConfiguration: Map<String, PageConfiguration> = emptyMap(), helpLink: HelpLink? = null, additionalBundle: Bundle = bundleOf()): PageConfiguration {
        // The second argument is always true and the fifth always null for every page built here;
        // the bundle is derived from the same instruction, help and backable values passed in.
        return PageConfiguration(actionId, true, isBackable, nextPageKey, null, errorPagesConfiguration, helpLink, generateBundle(instructionResId, helpLink?.textResourceId, isBackable, additionalBundle))
    }

    /**
     * Generate an error [PageConfiguration] corresponding to given params.
     *
     * @param actionId The id of the [NavAction] leading to the page.
     * @param instructionResId The String resource Id to show as an instructional text on fragment.
     * @param nextPageKey If the page is a error page to which we want to return, give back the page's key.
     * @param helpLink Optional
     * @param additionalBundle Bundle containing extra datas as arguments.
     */
    private fun generateErrorPageConfiguration(@IdRes actionId: Int, @StringRes instructionResId: Int, nextPageKey: String?, helpLink: HelpLink? = null, additionalBundle: Bundle = bundleOf()): PageConfiguration {
        // Error pages are never backable and never carry nested error pages, because
        // errorPagesConfiguration keeps its empty default.
        return generatePageConfiguration(actionId, instructionResId, false, nextPageKey, helpLink = helpLink, additionalBundle = additionalBundle)
    }

    /**
     * Generate the [Bundle] corresponding to given params.
     * This bundle will be given to the page as arguments.
     *
     * @param instructionResId The String resource Id to show as an instructional text on fragment.
     * @param helpTitleResId : optional, the title of an help page to which user can be redirected
     * @param isBackable : Boolean to indicate we if we want to show Back button around ProgressionView.
     * @param additionalBundle Bundle containing extra datas as arguments.
     */
    private fun generateBundle(@StringRes instructionResId: Int?, @StringRes helpTitleResId: Int?, isBackable: Boolean, additionalBundle: Bundle): Bundle {
        // The given bundle is mutated in place and returned, so a caller-supplied bundle ends up
        // holding these keys too, and keys it already had with these names get overwritten.
        return additionalBundle.apply {
            putInt("title", R.string.pairingiot_screenfull_flow_title)
            // A null resource id leaves the key out entirely rather than storing a placeholder
            // value.
            instructionResId?.let { putInt("instruction", it) }
            helpTitleResId?.let { putInt("help_title", it) }
            putBoolean("is_backable", isBackable)
        }
    }
}

/*
 * Persists the current brand in Hawk storage, so every getter reads from Hawk rather than from
 * fields held in the instance. Each configure call writes the brand values first and only then
 * sets the configured flag, while invalidate deletes stored entries and clears the flag. The V2
 * path stores the GSBrand object and also writes the label and themes, so the V1 getters return
 * values after either configure.
 */
package com.zensavo.modcore.service.core.brand

import android.content.Context
import androidx.annotation.StyleRes
import com.zensavo.modcore.service.core.HawkWrapper
import com.orhanobut.hawk.Hawk

/**
 * Implementation of [GSBrandService] using [Hawk] to store data.
 *
 * To configure a brand, just call [configure] on the instance.
 */
class GSBrandServiceImpl(context: Context) : GSBrandService {

    /**
     * Hawk must be set up here, before any getter or configure call touches storage.
     */
    init {
        HawkWrapper.init(context)
    }

    override val isConfigured: Boolean
        get() = Hawk.get(BRAND_CONFIGURED, NOT_CONFIGURED)

    private fun setConfigured(configured: Boolean) {
        Hawk.put(BRAND_CONFIGURED, configured)
    }

    /**
     * BRAND_LABEL defaults to an empty string, which is read for a missing key after
     * invalidate or before configure.
     */
    override val brandLabel: String
        get() = Hawk.get(BRAND_LABEL, "")

    /**
     * Returns -1 when no theme is stored, as before configure or after invalidate.
     */
    override val theme: Int
        @StyleRes
        get() = Hawk.get(THEME, -1)

    override val themeForDialog: Int
        @StyleRes
        get() = Hawk.get(THEME_FOR_DIALOG, -1)

    /**
     * Throws IllegalAccessException when no BRAND entry is stored, for example after a V1
     * configure or after invalidate.
     */
    override val brand: GSBrand?
        get() = Hawk.get<GSBrand?>(BRAND, null) ?: throw IllegalAccessException("You try to access V2 Configuration but configure the service with V1 configuration...")

    @Deprecated(message = "Use GSBrandConfigurationV2 instead")
    override fun configure(configuration: GSBrandConfiguration) {
        writeConfiguration(configuration)
        setConfigured(true)
    }

    override fun configure(configuration: GSBrandConfigurationV2) {
        writeConfigurationV2(configuration)
        setConfigured(true)
    }

    override fun invalidate() {
        removeBrandConfiguration()
        setConfigured(false)
    }

    private fun writeConfiguration(configuration: GSBrandConfiguration) {
        Hawk.put(BRAND_LABEL, configuration.brandLabel)
        Hawk.put(THEME, configuration.theme)
        Hawk.put(THEME_FOR_DIALOG, configuration.themeForDialog)

    }

    /**
     * Stores BRAND first, then the inherited label and themes, which GSBrandConfigurationV2 copied
     * from that same brand.
     */
    private fun writeConfigurationV2(configuration: GSBrandConfigurationV2) {
        Hawk.put(BRAND, configuration.brand)
        writeConfiguration(configuration)
    }

    private fun removeBrandConfiguration() {
        Hawk.delete(BRAND)
        Hawk.delete(THEME)
        Hawk.delete(THEME_FOR_DIALOG)
    }
}

//KEYS
private const val BRAND_CONFIGURED = "BRAND_CONFIGURED"
private const val BRAND_LABEL = "BRAND_LABEL"
private const val THEME = "THEME"
private const val THEME_FOR_DIALOG = "THEME_FOR_DIALOG"
private const val BRAND = "BRAND"
//DEFAULT VALUES
private const val NOT_CONFIGURED = false

/*
 * Opens a recipe pack detail screen from a deep link. It reads the pack's domain, name, image URL
 * and id from the launching URI, applies the brand theme and hosts a PackDetailFragment. It then
 * builds a PackDetailPresenter with that fragment as its view, the parsed values and the injected
 * services. The theme is set before setContentView so the inflated layout uses it. The fragment is
 * looked up first so a recreated activity reuses the restored instance rather than adding another.
 */
package com.zensavo.modrecipes.ui.pack.detail

import android.os.Bundle
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.downloadbinary.BinaryRepository
import com.zensavo.modrecipes.api.packs.PackRepository
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCase
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.koin.android.ext.android.inject
import java.util.Arrays

class PackDetailActivity : BaseActivity() {
    /**
     * Koin resolves each dependency lazily on first access, and all of them are first read in
     * onCreate.
     */
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val recipesSearchApi: RecipesSearchApi by inject()
    private val brandService: GSBrandService by inject()
    private val localeService: GSLocaleService by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val addonManager: AddonManager by inject()
    private val packRepository: PackRepository by inject()
    private val searchRecipesRepository: SearchRecipesRepository by inject()
    private val searchPackFacetsUseCase: SearchPackFacetsUseCase by inject()
    private val binaryRepository: BinaryRepository by inject()
    private val recipesGateway: RecipesGateway by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the brand service is not configured, the activity keeps its existing theme; tablets
        // get the dialog-styled brand theme.
        if (brandService.isConfigured) {
            if (CompatibilityUtil.isTablet(applicationContext)) {
                setTheme(brandService.themeForDialog)
            } else {
                setTheme(brandService.theme)
            }
        }

        setContentView(R.layout.activity_pack_detail)

        // Extract parameter
        val (domain, name, imageUrl, packKey) = intent.data?.let {
            // A missing parameter defaults to an empty string; with no intent data at all, every
            // destructured value is null instead, hence the nullable casts below.
            val domain = UriQueryParameterHelper.getStringQueryParameter(it, "domain", "")
            val name = UriQueryParameterHelper.getStringQueryParameter(it, "name", "")
            val imageUrl = UriQueryParameterHelper.getStringQueryParameter(it, "imageUrl", "")
            val packKey = extractPackKey(UriQueryParameterHelper.getStringQueryParameter(it, "id", ""))

            return@let Arrays.asList(domain, name, imageUrl, packKey)
        } ?: Arrays.asList(null, null, null, null)

        // Restore fragment from stack if present
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as PackDetailFragment? ?:
            PackDetailFragment.newInstance(imageUrl as String?).also {
                // This runs only when the container holds no fragment, as on first creation; after
                // recreation the fragment manager has already restored it.
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.fl_fragment_container, it, "PackDetailFragment")
                        .commit()
            }

        // Create presenter
        PackDetailPresenter(
                fragment as PackDetailContract.View,
                getSelectedApplianceUseCase,
                localeService,
                featureFlagService,
                addonManager,
                recipesSearchApi,
                binaryRepository,
                packRepository,
                searchRecipesRepository,
                searchPackFacetsUseCase,
                recipesGateway,
                domain as String?,
                name as String?,
                packKey as String?
        )
    }

    /**
     * Returns the third field of a key split on "¤¤", so "a¤¤b¤¤c" gives "c"; with fewer than
     * three fields, including an empty id, the input comes back unchanged.
     */
    private fun extractPackKey(fullPackKey: String): String {
        val packKeyElem = fullPackKey.split("¤¤")
        return if (packKeyElem.size > 2) packKeyElem[2] else fullPackKey
    }

    /**
     * Treats the toolbar up action as a back press and reports it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return true
    }
}

/*
 * Sets up a weighing screen: it reads optional ids from the launching deep link, gets an
 * ingredient provider from WeighingManager, and builds a WeighingPresenter that ties together the
 * scale connection, scheduler, tracker and one WeighingFragment. An empty RECIPE_GROUPING_ID
 * selects search weighing. A missing or non-empty one asks for a recipe provider. If no provider
 * comes back, the activity finishes. The presenter is built after the fragment and then handed to
 * both the scheduler and the fragment. Pairing results come back through onActivityResult, which
 * changes scanning or connection on the presenter.
 */
package com.zensavo.cookeat.weighing

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.kitchenscale.KitchenScaleHelper
import com.zensavo.cookeat.weighing.manager.WeighingManager
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modpairing.api.GSPairingApi
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.measureunit.UnitRepository
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager

import org.koin.android.ext.android.inject

private const val PAIRING_REQUEST_CODE = 0

class WeighingActivity : CookeatThemeActivity() {

  private val appConfigurationApi: AppConfigurationApi by inject()
  private val recipesApi: RecipesApi by inject()
  private val recipesSearchApi: RecipesSearchApi by inject()
  private val eventCollector: GSEventCollector by inject()
  private val addonManager: AddonManager by inject()
  private val unitRepository: UnitRepository by inject()
  private val weighingManager: WeighingManager by inject()

  private lateinit var presenter: WeighingPresenter

  /**
   * Set from the app configuration in onCreate; stays 0 until then.
   */
  private var range: Float = 0F

  private lateinit var weighingFragment: WeighingFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Keeps taps outside the window from finishing the activity on tablets.
    if (isTablet()) {
      setFinishOnTouchOutside(false)
    }

    setContentView(R.layout.activity_weighing)

    var startedIngredientId: String? = null
    var recipeGroupingId: String? = null
    var recipeVariantId: String? = null
    var filteredIngredientIds: List<String>? = null

    // Without a deep link all four values stay null, which leads to a recipe provider lookup with
    // a null grouping id.
    val deeplinkUri = intent.data
    if (deeplinkUri != null) {
      startedIngredientId = UriQueryParameterHelper.getStringQueryParameter(deeplinkUri, "STARTED_INGREDIENT_ID", null)
      recipeGroupingId = UriQueryParameterHelper.getStringQueryParameter(deeplinkUri, "RECIPE_GROUPING_ID", null)
      recipeVariantId = UriQueryParameterHelper.getStringQueryParameter(deeplinkUri, "RECIPE_VARIANT_ID", null)
      filteredIngredientIds = UriQueryParameterHelper.getStringQueryParameters(deeplinkUri, "FILTERED_INGREDIENTS_ID")
    }

    // Only an empty, non-null id gives true: `RECIPE_GROUPING_ID=` is search weighing, while an
    // absent parameter compares null to true and gives false.
    val searchWeighing = recipeGroupingId?.isEmpty() == true

    val ingredientProvider = if (searchWeighing) {
      weighingManager.searchWeighingIngredientProvider
    } else {
      weighingManager.getRecipeWeighingIngredientProvider(recipeGroupingId)
    } ?: run {
      finish()
      return
    }

    // Passes the same request code that onActivityResult checks for pairing results.
    val connectionHolder = KitchenScaleHelper.getConnectionHolder(this, PAIRING_REQUEST_CODE, addonManager)
    val scheduler = WeighingScheduler()

    range = WeighingHelper.getRange(appConfigurationApi.weighingFeature.range)

    // Reuses a fragment already in the container, so a recreated activity attaches its new
    // presenter instead of adding a second fragment.
    weighingFragment = findOrCreateFragment(searchWeighing, range)

    presenter = WeighingPresenter(
        connectionHolder,
        weighingFragment,
        scheduler,
        WeighingDataTracker(
            eventCollector,
            recipeVariantId
        ),
        ingredientProvider,
        range,
        startedIngredientId,
        searchWeighing,
        recipesApi,
        weighingManager,
        recipesSearchApi,
        unitRepository
    )

    presenter.setFilteredIngredientIds(filteredIngredientIds)
    // Done only now because the presenter's constructor needs the scheduler and fragment first.
    scheduler.presenter = presenter
    weighingFragment.setPresenter(presenter)

  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // CANCELED turns off auto scan and OK reconnects. Any other result leaves the presenter alone,
    // but the pairing configuration is unloaded in every case.
    if (requestCode == PAIRING_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_CANCELED) {
        presenter.disableAutoScanOnStart()
      } else if (resultCode == Activity.RESULT_OK) {
        presenter.initConnectionHolderAndConnect()
      }
      GSPairingApi.getInstance().unloadConfiguration()
    }
  }

  override fun onBackPressed() {
    // Lets the fragment react before the default back handling runs.
    weighingFragment.dispatchOnBackPressed()
    super.onBackPressed()
  }

  private fun findOrCreateFragment(searchWeighing: Boolean, range: Float): WeighingFragment {
    var fragment: WeighingFragment? = supportFragmentManager.findFragmentById(R.id.fl_container) as WeighingFragment?

    if (fragment == null) {
      fragment = if (searchWeighing) {
        // Search weighing gives the fragment a range of 0, while the presenter still receives the
        // configured range.
        WeighingFragment.newInstance(0F)
      } else {
        WeighingFragment.newInstance(range)
      }

      with(supportFragmentManager.beginTransaction()) {
        add(R.id.fl_container, fragment)
        commit()
      }
    }
    return fragment
  }
}

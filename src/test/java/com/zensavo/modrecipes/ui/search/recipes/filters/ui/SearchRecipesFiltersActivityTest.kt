/*
 * Drives the recipe search filters screen under Robolectric, after swapping two Koin definitions:
 * the excluded-food filter reports off, and the selected kitchenware is a single selectable item
 * keyed KW_BASKET. The brand service gets a theme before the activity is built. The activity is
 * then opened by a view URI that names the RECIPES search body. The test taps the difficulty
 * option tagged "25", then the first kitchenware row, then validates. After each step it checks
 * two things: the recipe count on the see-recipes button, and the filter values RecipesSearchApi
 * holds for the RECIPES body.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modcore.service.core.brand.GSBrand
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.beans.Kitchenware
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway.SearchRecipesFiltersGateway
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRecipesFiltersActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a difficulty then an accessory picked in the filters count the recipes they leave`() {
        // override = true lets these factories replace definitions of the same types that the test
        // rule already loaded into the graph.
        loadKoinModules(module(override = true) {
            factory<SearchRecipesFiltersGateway> {
                object : SearchRecipesFiltersGateway {
                    override fun isExcludedFoodFilterEnabled() = false
                }
            }
            factory<GetSelectedKitchenwareUseCase> {
                object : GetSelectedKitchenwareUseCase {
                    override fun invoke() = setOf(
                        Kitchenware().setKey("KW_BASKET").setName("Panier vapeur").setApplianceGroup("APPLIANCE_GROUP_15")
                            .setSelectable(true).setResourceMedias(RealmList())
                    )
                }
            }
        })
        // The brand is configured before buildActivity, so it is already in place when setup()
        // runs the activity's creation and resume.
        ui.get<GSBrandService>().configure(GSBrandConfigurationV2(Brand(R.style.GSMoufalTheme)))
        val uri = Uri.parse("cookeat://app/search_recipes_filters?EXTRA_SEARCH_BODY_TYPE=RECIPES")
        // The RECIPES value of EXTRA_SEARCH_BODY_TYPE in the URI picks the search body whose
        // filter values are asserted below.
        val filters = Robolectric.buildActivity(SearchRecipesFiltersActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val seeRecipes = filters.findViewById<Button>(R.id.btSeeRecipes)
        // The filter options are not in the container right after setup(), so the main looper is
        // idled until the view tagged "25" exists.
        ui.waitFor { filters.findViewById<View>(R.id.llFragmentSearchFilterContainer).findViewWithTag<View>("25") != null }
        // The button text before any filter is kept only as a baseline, so the next wait can tell
        // when the count has changed.
        val allRecipes = seeRecipes.text.toString()

        filters.findViewById<View>(R.id.llFragmentSearchFilterContainer).findViewWithTag<View>("25").performClick()

        // The selected Cookeo's French recipes of difficulty 25.
        ui.waitFor { seeRecipes.text != allRecipes }
        assertEquals("See 2 recipes", seeRecipes.text.toString())
        // The stored DIFFICULTY values must be exactly the one tapped tag, with no others left
        // over.
        assertEquals(setOf("25"), ui.get<RecipesSearchApi>().getFilterValues(SearchBodyType.RECIPES, FilterType.DIFFICULTY))

        // The accessories open in their own list; the steamer basket leaves the steamed salmon.
        filters.findViewById<View>(R.id.tv_kitchenware_label).performClick()
        // The kitchenware list fills only after the label is tapped, and the !! on the next line
        // relies on this wait having found row 0.
        ui.waitFor { filters.findViewById<RecyclerView>(R.id.rv_kitchenware)?.findViewHolderForAdapterPosition(0) != null }
        filters.findViewById<RecyclerView>(R.id.rv_kitchenware).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        filters.findViewById<Button>(R.id.bt_kitchenware_validate).performClick()
        // This waits for the exact text rather than a change, because the text already differs
        // from the baseline.
        ui.waitFor { seeRecipes.text.toString() == "See 1 recipe" }
        // Validating must store only the picked item's key under KITCHENWARE, while the DIFFICULTY
        // value stays as before.
        assertEquals(setOf("KW_BASKET"), ui.get<RecipesSearchApi>().getFilterValues(SearchBodyType.RECIPES, FilterType.KITCHENWARE))
    }

    /**
     * A minimal GSBrand that carries only a theme id; dialogs reuse the same theme, and the image
     * and icon ids are 0.
     */
    private data class Brand(override val themeId: Int) : GSBrand {
        override val themeIdForDialog: Int get() = themeId
        override val label: String get() = "Brand"
        override val imageResId: Int get() = 0
        override val iconResId: Int get() = 0
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }
}

/*
 * Signs in, counts the recipes the search finds, then opens the disliked food declaration through
 * its navigation path. There it picks fish and validates. The saved choice is checked three ways:
 * the profile holds the EXCL_FISH value, the recipe search body now filters excluded foods, and
 * the same count query finds one recipe fewer. The count is taken before the declaration, so the
 * difference comes only from this choice.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary.DislikedFoodDeclarationPath
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.api.user.UserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class DislikedFoodDeclarationActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `disliked foods declared on the app's path are saved to the profile and leave their recipes out of the search`() {
        AppStart.launch()
        val koin = GlobalContext.get().koin
        AppStart.untilLocaleReady()
        AppStart.signIn()
        val search = koin.get<RecipesSearchApi>()
        // Counts recipes for the search body. The body is fetched again on each call, so the count
        // after validation uses the updated profile filters.
        fun count(): Int = koin.get<GetRecipeResultCountUseCase>().invoke(null, search.getSearchBody(SearchBodyType.RECIPES), false).blockingGet()
        val before = count()

        // The URI is built from the path's tag and resolved through the manifest, which checks
        // that the path routes to this activity before the activity is started directly.
        val intent = Intent(Intent.ACTION_VIEW, NavigationManager.getInstance().buildUri(DislikedFoodDeclarationPath.TAG))
        assertEquals(DislikedFoodDeclarationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val declaration = Robolectric.buildActivity(DislikedFoodDeclarationActivity::class.java, intent).setup().get()
        val foods = declaration.findViewById<RecyclerView>(R.id.rvExcludedFoods)
        // Finds the laid-out tile whose title matches. Positions without a view holder are
        // skipped, so it returns null until the list has drawn the tile.
        fun tile(name: String) = (0 until (foods.adapter?.itemCount ?: 0)).mapNotNull { foods.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.title).text.toString() == name }
        AppStart.until { tile("Poisson") != null }
        tile("Poisson")!!.performClick()
        val validate = declaration.findViewById<View>(R.id.btUserIngredientsValidationButton).findViewById<View>(R.id.button)
        // Validation is tapped only after the recipe count header shows and the button is enabled.
        AppStart.until { declaration.findViewById<View>(R.id.tvHeaderRecipesCount).visibility == View.VISIBLE && validate.isEnabled }
        validate.performClick()

        // The activity finishes once the choice is saved, so the profile is read only after that.
        AppStart.until { declaration.isFinishing }
        // The tile titled Poisson is saved under the EXCL_FISH value.
        assertEquals(listOf("EXCL_FISH"), koin.get<UserApi>().getProfile().blockingGet().excludedFoods.map { it.value })
        assertTrue(search.getSearchBody(SearchBodyType.RECIPES).profileBasedFilters.filterExcludedFoods)
        // With the fish exclusion on, the count drops by exactly one recipe.
        assertEquals(before - 1, count())
    }
}

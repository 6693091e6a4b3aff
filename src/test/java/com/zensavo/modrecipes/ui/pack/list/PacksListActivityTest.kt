/*
 * Opens the packs list from a link carrying an appliance domain and checks what it shows, through
 * its RecyclerView and its loading widget. The first test reads the bound row and follows its
 * click into the detail's intent. The second replaces the search repository in Koin before the
 * activity is built, so the activity is given the replacement.
 */
package com.zensavo.modrecipes.ui.pack.list

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PacksListActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `the packs of an appliance are listed and one opens its detail`() {
        // EXTRA_DOMAIN selects the appliance domain whose packs are listed.
        val uri = Uri.parse("cookeat://app/packs_list?EXTRA_DOMAIN=PRO_COO")
        val packs = Robolectric.buildActivity(PacksListActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val list = packs.findViewById<RecyclerView>(R.id.rv_image_cell_list)
        ui.waitFor { list.findViewHolderForAdapterPosition(0) != null }

        // The selected Cookeo's French packs only.
        assertEquals(1, list.adapter!!.itemCount)
        val pack = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Cuisine du monde", pack.findViewById<TextView>(R.id.tv_image_cell_title).text.toString())
        pack.performClick()

        // The click starts the detail through an intent whose data carries the pack's name as its
        // name query parameter.
        val detail = shadowOf(packs).nextStartedActivity.data!!
        assertEquals("/pack_detail", detail.path)
        assertEquals("Cuisine du monde", detail.getQueryParameter("name"))
    }

    @Test
    fun `a search that answers no packs facet shows the empty list`() {
        // The current repository is fetched first so that the replacement can delegate every other
        // call to it.
        val search = ui.get<SearchRecipesRepository>()
        // override = true replaces the existing definition; it is loaded before buildActivity so
        // that the activity resolves the replacement.
        loadKoinModules(module(override = true) {
            factory<SearchRecipesRepository> {
                object : SearchRecipesRepository by search {
                    /**
                     * Only getFacets is overridden, answering at once with an empty list of
                     * facets.
                     */
                    override fun getFacets(searchBody: RecipesSearchBody) = Single.just(emptyList<RecipesFacets>())
                }
            }
        })
        val uri = Uri.parse("cookeat://app/packs_list?EXTRA_DOMAIN=PRO_COO")
        val packs = Robolectric.buildActivity(PacksListActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val loading = packs.findViewById<LoadingWidget>(R.id.v_image_cell_list_loading_error)
        // The wait ends on any state other than loading, so the assertion below can tell VALID
        // apart from an error state.
        ui.waitFor { loading.state != LoadingWidget.STATE.LOADING }

        // An answer with no facets counts as a valid, empty result rather than an error.
        assertEquals(LoadingWidget.STATE.VALID, loading.state)
    }
}

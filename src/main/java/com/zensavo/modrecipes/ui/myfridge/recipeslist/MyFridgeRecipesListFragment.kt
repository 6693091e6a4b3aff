/*
 * Shows the recipe list for the fridge search on top of the shared recipes fragment. When the view
 * is created, it makes the activity's toolbar the action bar, with a title and up navigation. It
 * also opens the sort dialog with true on request, and logs a page-load event on each resume.
 */
package com.zensavo.modrecipes.ui.myfridge.recipeslist

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.GSTrackablePageLoad
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.recipes.RecipesFragment

import org.koin.android.ext.android.getKoin

class MyFridgeRecipesListFragment : RecipesFragment<MyFridgeRecipesListContract.Presenter>(), GSTrackablePageLoad {

    companion object {
        val TAG = MyFridgeRecipesListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = MyFridgeRecipesListFragment()
    }

    override val layoutId = R.layout.fragment_my_fridge_recipes_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.setTitle(R.string.recipes_myfridge_recipes_list_header)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onShowSortDialogClicked() = showSortDialog(true)
    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so one visit can log
        // several page loads.
        collectPageLoad()
    }

    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("RECIPE", "Recipe_Search")

    private fun collectPageLoad() {
        eventCollector.collectPageLoad(createPageLoadEvent())
    }

    /**
     * This asks Koin on every call; this class keeps no reference.
     */
    override fun getEventCollector(): GSEventCollector = getKoin().get()
}

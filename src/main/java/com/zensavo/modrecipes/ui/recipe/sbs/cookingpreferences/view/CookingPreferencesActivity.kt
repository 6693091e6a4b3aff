/*
 * Sets up the screen, then reuses the wheel fragment or adds it. It then builds the presenter that
 * ties the fragment to the shared preferences manager, using the names and step id read from the
 * launching URI.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view

import android.os.Bundle
import android.view.MenuItem
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.CookingPreferencesPath
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager

/**
 * Hosts the cooking preferences wheel of a step, opened under /cooking_preferences with the
 * program's preference names and the step's id; the preferences set reach the step through the CookingPreferencesManager.
 */
class CookingPreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cooking_preferences)

        // After a recreation the fragment manager has already restored the fragment, so it is
        // found by container id and not added a second time.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as CookingPreferencesFragment?
            ?: CookingPreferencesFragment.newInstance().also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, it, CookingPreferencesFragment.TAG)
                    .commit()
            }

        // The presenter is built anew on every onCreate and attaches itself to the fragment in its
        // constructor; a missing step id becomes an empty string.
        CookingPreferencesPresenter(
            fragment,
            CookingPreferencesManager.getInstance(),
            UriQueryParameterHelper.getStringQueryParameters(intent.data, CookingPreferencesPath.EXTRA_COOKING_PREFERENCE_NAMES),
            UriQueryParameterHelper.getStringQueryParameter(intent.data, CookingPreferencesPath.EXTRA_STEP_ID, "")
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

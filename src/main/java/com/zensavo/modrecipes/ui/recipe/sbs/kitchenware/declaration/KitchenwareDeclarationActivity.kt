/*
 * Steps the user through declaring kitchenware one key at a time, with the keys, an appliance id
 * and an appliance group read from the launching URI's query parameters. On every resume it finds
 * or adds one tagged fragment and gives it a fresh presenter for the current key. The presenter
 * calls back through the later and add-success callbacks, which advance the index and rebuild.
 * When the keys run out or the values are missing, the activity finishes.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener
import com.zensavo.modrecipes.ui.service.RecipeContentService

import org.koin.android.ext.android.getKoin

class KitchenwareDeclarationActivity :
    BaseActivity(),
    KitchenwareDeclarationPresenter.OnKitchenwareDeclarationEventsListener {

    /**
     * Stays empty when the intent has no data URI, so the first display finishes the activity at
     * once.
     */
    private var recipesKitchenwareKeysList: List<String> = ArrayList()
    /**
     * Zero-based position into the keys; it only ever increases, so once it equals the list size
     * the activity finishes.
     */
    private var currentRecipesKitchenwareIndex: Int = 0
    /**
     * Null only when there is no data URI; with a URI a missing parameter becomes an empty string,
     * which still passes the null check.
     */
    private var applianceId: String? = null
    private var applianceGroup: String? = null
    private lateinit var toolbar: Toolbar

    /**
     * Resolved from Koin's root scope on first use, which is when the first presenter is built.
     */
    private val getKitchenwareUseCase: GetKitchenwareUseCase by lazy {
        getKoin().rootScope.get<GetKitchenwareUseCase>() }
    private val eventCollector: GSEventCollector by lazy {
        getKoin().rootScope.get<GSEventCollector>() }
    private val addKitchenwareButtonListener: AddKitchenwareButtonListener by lazy {
        getKoin().rootScope.get<AddKitchenwareButtonListener>() }
    private val recipesContentService: RecipeContentService by lazy {
        getKoin().rootScope.get<RecipeContentService>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kitchenware_declaration)
        toolbar = findViewById(R.id.tb_kitchenware_declaration)
        toolbar.navigationIcon = CharteUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.gs_content_color_reverse)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Parsed in onCreate, before onResume first displays the fragment, so the keys and
        // appliance values are set by then.
        intent.data?.let { data ->
            recipesKitchenwareKeysList = UriQueryParameterHelper.getStringQueryParameters(data,
                "EXTRA_KITCHENWARE_KEYS")
            applianceId = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_APPLIANCE_ID", "")
            applianceGroup = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_APPLIANCE_GROUP", "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and rebuilds the presenter for the current index; an existing
        // fragment is reused rather than replaced.
        this.displayKitchenwareDeclarationFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onLaterClicked() {
        displayNextKitchenwareDeclarationFragment()
    }

    override fun onAddKitchenwareSuccess() {
        displayNextKitchenwareDeclarationFragment()
    }

    private fun displayKitchenwareDeclarationFragment() {
        // Any failed condition ends the flow, including an index pushed past the last key.
        if (recipesKitchenwareKeysList.isNotEmpty()
            && currentRecipesKitchenwareIndex >= 0
            && currentRecipesKitchenwareIndex < recipesKitchenwareKeysList.size
            && applianceId != null
            && applianceGroup != null
        ) {

            if (recipesKitchenwareKeysList.size > 1) {
                // With three keys at index 1, the title is the declaration title followed by "
                // 2/3"; with a single key the toolbar title is left unchanged.
                toolbar.title = this.getString(R.string.recipes_kitchenwaredeclaration_title) + " " + (currentRecipesKitchenwareIndex + 1) + "/" + recipesKitchenwareKeysList.size
            }

            val recipesKitchenwareKey = recipesKitchenwareKeysList[currentRecipesKitchenwareIndex]

            // The same fragment receives a new presenter for each key, with this activity as its
            // events listener.
            findOrCreateKitchenwareDeclarationFragment().let {
                it.setPresenter(KitchenwareDeclarationPresenter(
                    it as KitchenwareDeclarationContract.View,
                    getKitchenwareUseCase,
                    this,
                    recipesKitchenwareKey,
                    applianceId!!,
                    applianceGroup!!,
                    eventCollector,
                    addKitchenwareButtonListener,
                    recipesContentService))
            }
        } else {
            finish()
        }
    }

    private fun displayNextKitchenwareDeclarationFragment() {
        // Skipping and a successful add both move on; after the last key the index equals the size
        // and the guard calls finish.
        currentRecipesKitchenwareIndex++
        displayKitchenwareDeclarationFragment()
    }

    private fun findOrCreateKitchenwareDeclarationFragment(): KitchenwareDeclarationFragment {
        var kitchenwareDeclarationFragment =
            supportFragmentManager.findFragmentByTag(KitchenwareDeclarationFragment.TAG) as? KitchenwareDeclarationFragment
        // A fragment already held by the fragment manager under the tag, such as one restored
        // after the activity is recreated, is reused so a second one is not added.
        if (kitchenwareDeclarationFragment == null) {
            kitchenwareDeclarationFragment = KitchenwareDeclarationFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    kitchenwareDeclarationFragment,
                    KitchenwareDeclarationFragment.TAG)
                .commit()
        }
        return kitchenwareDeclarationFragment
    }
}

/*
 * Shows the fridge summary screen: a list of selected ingredients with add and delete actions, and
 * a button whose label and enabled state follow the matching recipe count. A presenter supplied
 * through setPresenter drives the screen. The fragment forwards add, delete and see-recipe clicks
 * to it and renders what it sends back through the View methods. Delete clicks travel through a
 * subject handed to the presenter before it is stored, and the presenter's start runs on every
 * resume. Navigation goes through NavigationManager, either to marketing food selection, with the
 * result observable passed back to the presenter, or to the recipe list after the fridge search is
 * reset.
 */
package com.zensavo.modrecipes.ui.myfridge.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.marketingfood.MARKETING_FOOD_REQUEST_CODE
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryAdapter
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryItem
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.fragment_my_fridge_summary.*
import org.koin.android.ext.android.inject

/**
 * First screen of the My Fridge feature.
 * Displays the selected ingredients and the number of matching recipes.
 * Provides buttons to modify the ingredients that are to be included in the search.
 */
class MyFridgeSummaryFragment : GSTrackablePageLoadFragment(), MyFridgeSummaryContract.View {

    private val recipesSearchApi: RecipesSearchApi by inject()
    private val gsEventCollector: GSEventCollector by inject()
    /**
     * Created in onViewCreated, so displayIngredients, updateDeletedIngredient and
     * displayRecipeResultCount must not run before the view exists, or the lateinit access throws.
     */
    private lateinit var adapter: MyFridgeSummaryAdapter
    /**
     * Stays null until setPresenter runs; every click and resume call uses a safe call, so events
     * arriving earlier are dropped.
     */
    private var presenter: MyFridgeSummaryContract.Presenter? = null

    /**
     * A PublishSubject does not replay, so delete clicks emitted before the presenter subscribes
     * are lost.
     */
    private val onItemDeleteClicksSubject: Subject<MyFridgeSummaryItem> = PublishSubject.create()

    override fun createPageLoadEvent(): GSPageLoadEvent =
            GSPageLoadEvent("FRIDGE", "Fridge_My_Ingredients")

    override fun getEventCollector(): GSEventCollector = gsEventCollector

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_fridge_summary, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.also {
            it.setSupportActionBar(tbMyfridge)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }

        rvSelectedIngredients.layoutManager = LinearLayoutManager(activity)
        adapter = MyFridgeSummaryAdapter(object : MyFridgeSummaryAdapter.OnButtonAddListener {
            override fun onButtonAddListener() {
                presenter?.onAddIngredientClick()
            }
        }, onItemDeleteClicksSubject)
        rvSelectedIngredients.adapter = adapter

        btShowRecipe.setOnClickListener { presenter?.onSeeRecipeClick() }
    }

    override fun onResume() {
        super.onResume()
        presenter?.start()
    }

    override fun setPresenter(presenter: MyFridgeSummaryContract.Presenter) {
        // The subject is handed over before the presenter is stored, so the presenter receives the
        // delete stream before any click or resume reaches it.
        presenter.onNewItemDeleteClicksObservable(onItemDeleteClicksSubject)
        this.presenter = presenter
    }

    /**
     * Reports active only while the fragment is attached to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun displayIngredients(myFridgeSummaryItems: List<MyFridgeSummaryItem>) {
        adapter.setIngredients(myFridgeSummaryItems)
    }

    override fun updateDeletedIngredient(fridgeSummaryItem: MyFridgeSummaryItem) {
        adapter.updateDeletedIngredient(fridgeSummaryItem)
    }

    override fun displayNoSelectedIngredient() {
        pbLoading.visibility = View.GONE
        btShowRecipe.visibility = View.GONE
    }

    override fun toggleProgress(enabled: Boolean) {
        if (enabled) {
            // INVISIBLE keeps the button's layout space while the spinner shows, whereas
            // displayNoSelectedIngredient removes both views with GONE.
            btShowRecipe.visibility = View.INVISIBLE
            pbLoading.visibility = View.VISIBLE
        } else {
            pbLoading.visibility = View.GONE
            btShowRecipe.visibility = View.VISIBLE
        }
    }

    override fun displayRecipeResultCount(number: Int) {
        // With no ingredients the button is hidden whatever the count. With 3 ingredients and 0
        // matches, it is shown disabled with the no-recipe text. With 5 matches, it is enabled and
        // its plural text is formatted with 5.
        if (adapter.ingredientsCount == 0) {
            btShowRecipe.visibility = View.INVISIBLE
        } else {
            btShowRecipe.visibility = View.VISIBLE
            btShowRecipe.isEnabled = number > 0
            if (number > 0) {
                btShowRecipe.text = resources.getQuantityString(R.plurals.recipes_myfridge_summary_recipe_count, number, number)
            } else {
                btShowRecipe.text = resources.getString(R.string.recipes_myfridge_see_recipes_button_no_recipe)
            }
        }
    }

    override fun goToMarketingFoodActivity(selectedMarketingFood: List<MarketingFood>) {
        activity?.let {
            // Each food becomes its own parameter under the same key, so two selected foods give
            // two parameters.
            val marketingFoodKeysNavigationParameters = selectedMarketingFood.map { NavigationParameter("marketingFoodsKeys", it.id) }
            val navigationResult = NavigationManager.getInstance()
                    .goToForResultObservable(
                            it,
                            RecipeNavigationDictionary.MarketingFoodSelection.TAG,
                            MARKETING_FOOD_REQUEST_CODE,
                            *marketingFoodKeysNavigationParameters.toTypedArray())

            // The navigation result observable goes to the presenter, which handles whatever the
            // selection screen returns.
            presenter?.onMarketingFoodActivityStarted(navigationResult)

            // The page load for the ingredient list is logged here, after navigation has started.
            gsEventCollector.collectPageLoad(
                    GSPageLoadEvent("FRIDGE", "Fridge_All_Ingredients_List"))

        }
    }

    override fun goToRecipesListActivity(query: String?) {
        // The reset runs before the activity check, so it happens even when the fragment has no
        // activity and no navigation follows.
        recipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SearchBodyType.MY_FRIDGE)
        activity?.let {
            val navigationParameter = ArrayList<NavigationParameter>()
            // The query may be null and is passed on unchanged.
            navigationParameter.add(NavigationParameter("EXTRA_QUERY", query))
            NavigationManager.getInstance().goTo(it, RecipeNavigationDictionary.MyFridgeRecipesListPath.TAG, *navigationParameter.toTypedArray())
        }
    }

    companion object {

        fun newInstance(): MyFridgeSummaryFragment = MyFridgeSummaryFragment()
    }

}

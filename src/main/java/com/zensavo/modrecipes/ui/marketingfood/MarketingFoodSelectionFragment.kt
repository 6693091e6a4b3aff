/*
 * Shows the ingredient list with a search field, a fast-scroll list, a validate button and a
 * loading widget. Search input, item clicks, the validate button and retry are forwarded to the
 * presenter. The presenter drives the screen back through the View methods. The loading widget's
 * state decides whether search input is acted on: showLoadingDialog sets LOADING and hides the
 * root layout, and dismissLoadingDialog sets VALID and shows it again. The presenter must be set
 * through setPresenter before onResume, which calls presenter.start() each time the fragment
 * resumes.
 */
package com.zensavo.modrecipes.ui.marketingfood

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.arlib.floatingsearchview.FloatingSearchView
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.modrecipes.ui.marketingfood.adapter.MarketingFoodSelectionAdapter
import com.zensavo.modrecipes.ui.marketingfood.adapter.MarketingFoodSelectionItem
import com.zensavo.modrecipes.ui.marketingfood.model.MarketingFoodItemAndHeaderPosition
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * Fragment de sélection d'ingrédient à partir d'un frigo virtuel.
 *
 * Doit être utilisé via une activité (MarketingFoodSelectionActivity) permettant de déclancher le
 * MarketingFoodSelectionPresenter qui va gérer l'interaction utilisateur du fragment.
 */
class MarketingFoodSelectionFragment : Fragment(R.layout.fragment_marketing_food_selection),
    MarketingFoodSelectionContract.View {

    /**
     * Accessing this before setPresenter runs throws UninitializedPropertyAccessException, so the
     * presenter must be attached before onResume or any listener fires.
     */
    private lateinit var presenter: MarketingFoodSelectionContract.Presenter
    /**
     * Created in onViewCreated, so View methods that use the adapter only work once the view
     * exists.
     */
    private lateinit var myFridgeAdapter: MarketingFoodSelectionAdapter

    companion object {
        @JvmStatic
        fun newInstance() = MarketingFoodSelectionFragment()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()

        requireView().findViewById<FloatingSearchView>(R.id.fsvSearchView).apply {
            // Définition du listener sur la saisie de texte
            setOnQueryChangeListener { _, newQuery ->
                // Filtrage si on est pas sur un loader: la liste est prête
                val loader = requireView().findViewById<LoadingWidget>(R.id.lwLoader).state
                // Queries are filtered only while the loader is VALID, meaning after
                // displayIngredients or displayNoResult. Text typed during LOADING or ERROR is
                // dropped and not replayed later.
                if (loader == LoadingWidget.STATE.VALID) {
                    presenter.filter(newQuery)
                }
            }

            // Définition du listener sur le clic du retour
            setOnHomeActionClickListener { finishActivity() }
        }

        // Définition du listener sur le click d'un item de la liste
        myFridgeAdapter = MarketingFoodSelectionAdapter(object :
            MarketingFoodSelectionAdapter.OnItemClickListener {
            override fun onItemClickListener(item: MarketingFoodSelectionItem) {
                // Déclange l'action voulue sur le click d'un item de la liste
                presenter.onItemClick(item)
            }
        })

        requireView().findViewById<FastScrollRecyclerView>(R.id.rvMarketingFood).apply {
            adapter = myFridgeAdapter
            layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).setOnClickListener {
            presenter.onValidateClick()
        }

        requireView().findViewById<LoadingWidget>(R.id.lwLoader).apply {
            // Retrying after displayFetchIssue restarts the same load path that onResume uses.
            setOnRetryClickListener { presenter.start() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the data is requested again each time the
        // fragment returns to the foreground.
        presenter.start()
    }

    // region MarketingFoodSelectionContract.View

    /**
     * @see MarketingFoodSelectionContract.View.setPresenter
     */
    override fun setPresenter(presenter: MarketingFoodSelectionContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * @see MarketingFoodSelectionContract.View.isActive
     */
    override fun isActive(): Boolean = isAdded

    /**
     * @see MarketingFoodSelectionContract.View.displayIngredients
     */
    override fun displayIngredients(
        items: List<MarketingFoodSelectionItem>,
        itemsHeadersIndexPositions: Map<String, MarketingFoodItemAndHeaderPosition>
    ) {
        // The adapter receives both the items and the header-to-position map used for header
        // navigation.
        myFridgeAdapter.setItems(items, itemsHeadersIndexPositions)
        requireView().findViewById<AppCompatTextView>(R.id.tvNoResult).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).visibility =
            View.VISIBLE

        // Switches the loader back to VALID, which also re-enables filtering in the search
        // listener.
        dismissLoadingDialog()

        // Jumps back to the top so a newly filtered list starts at its first item rather than at
        // the old scroll offset.
        requireView().findViewById<FastScrollRecyclerView>(R.id.rvMarketingFood)
            .scrollToPosition(0)
    }

    /**
     * @see MarketingFoodSelectionContract.View.displayNoResult
     */
    override fun displayNoResult() {
        // The adapter is cleared and the validate button hidden, so an empty result cannot be
        // validated.
        myFridgeAdapter.clearView()
        requireView().findViewById<AppCompatTextView>(R.id.tvNoResult).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).visibility =
            View.GONE

        dismissLoadingDialog()
    }

    /**
     * @see MarketingFoodSelectionContract.View.displayFetchIssue
     */
    override fun displayFetchIssue() {
        // Only the loader changes to ERROR; the root layout's visibility is left as
        // showLoadingDialog set it.
        requireView().findViewById<LoadingWidget>(R.id.lwLoader).setState(LoadingWidget.STATE.ERROR)
    }

    /**
     * @see MarketingFoodSelectionContract.View.updateSelectedIngredient
     */
    override fun updateSelectedIngredient(item: MarketingFoodSelectionItem) {
        myFridgeAdapter.updateIngredientSelected(item)
    }

    /**
     * @see MarketingFoodSelectionContract.View.updateSelectedIngredientsCount
     */
    override fun updateSelectedIngredientsCount(number: Int) {
        // A positive count selects a plural string and also passes the count as its format
        // argument, so 3 gives the quantity-3 form showing 3. Zero or less shows the fixed
        // no-selection text.
        if (number > 0) {
            requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).text = resources
                .getQuantityString(
                    R.plurals.recipes_myfridge_ingredient_selection_ingredients_number_selected,
                    number,
                    number
                )
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).text = resources
                .getString(R.string.recipes_myfridge_search_no_ingredient_selected)
        }
    }

    /**
     * @see MarketingFoodSelectionContract.View.updateSelectedIngredientCountState
     */
    override fun updateSelectedIngredientCountState(enabled: Boolean) {
        requireView().findViewById<AppCompatButton>(R.id.btValidateSelection).isEnabled = enabled
    }

    /**
     * @see MarketingFoodSelectionContract.View.showLoadingDialog
     */
    override fun showLoadingDialog() {
        requireView().findViewById<LoadingWidget>(R.id.lwLoader).setState(LoadingWidget.STATE.LOADING)
        requireView().findViewById<ConstraintLayout>(R.id.clRootView).visibility = View.GONE
    }

    /**
     * @see MarketingFoodSelectionContract.View.dismissLoadingDialog
     */
    override fun dismissLoadingDialog() {
        requireView().findViewById<LoadingWidget>(R.id.lwLoader).setState(LoadingWidget.STATE.VALID)
        requireView().findViewById<ConstraintLayout>(R.id.clRootView).visibility = View.VISIBLE
    }

    /**
     * @see MarketingFoodSelectionContract.View.showLimitationError
     */
    override fun showLimitationError() {
        // A one-button dialog whose OK action only dismisses it; the current selection is left
        // untouched.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.recipe_marketing_food_max_ingredient_message))
            .setPositiveButton(
                R.string.recipe_marketing_food_max_ingredient_ok_button,
                { di: DialogInterface, _: Int ->
                    di.dismiss()
                }
            )
            .show()
    }

    /**
     * @see MarketingFoodSelectionContract.View.finishActivity
     */
    override fun finishActivity(selectedMarketingFoods: List<String>) {
        // With an empty list no result is set, so the caller receives the activity's default
        // RESULT_CANCELED.
        if (selectedMarketingFoods.isNotEmpty()) {
            activity?.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    // The list is copied into an ArrayList because putStringArrayListExtra only
                    // accepts that type; callers read it back under
                    // MARKETING_FOOD_RESULT_EXTRA_NAME.
                    putStringArrayListExtra(
                        MARKETING_FOOD_RESULT_EXTRA_NAME,
                        ArrayList(selectedMarketingFoods)
                    )
                }
            )
        }
        // Back navigation closes the host activity and delivers any result set just above.
        activity?.onBackPressed()
    }

    // endregion

    /**
     * Définition de la toolbar
     */
    private fun setUpToolbar() {
        // Replaces the navigation icon with a close drawable tinted using the theme's reverse
        // content color.
        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = CharteUtils.getTintedDrawable(
                context,
                R.drawable.ic_close_black,
                R.attr.gs_content_color_reverse
        )

        (activity as? AppCompatActivity)?.apply {
            // The toolbar is installed as the support action bar with its up arrow and title
            // hidden, leaving only the tinted icon.
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowTitleEnabled(false)
            }
        }
    }
}

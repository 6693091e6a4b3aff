/*
 * Shows the ingredients chosen for a recipe search as a horizontal strip inside a vertical layout,
 * along with a button that starts weighing. The adapter takes its first items from the current
 * search body. Item clicks and button clicks go to a presenter that is handed in through
 * setPresenter. addWeighingIngredient, removedWeighingIngredient and refresh change the adapter's
 * list. After each add or remove, the strip scrolls to its last item and the widget hides itself
 * when the list is empty.
 */
package com.zensavo.modrecipes.ui.search.recipes.ingredients.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing.RecipesWeighingIngredientsAdapter
import com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract
import com.zensavo.moduser.ui.WidgetUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipesSelectedIngredientWidget : LinearLayoutCompat, RecipesWeighingIngredientsContract.View, KoinComponent {
    private lateinit var recipesWeighingIngredientsAdapter: RecipesWeighingIngredientsAdapter
    private lateinit var rvSelectedIngredients: RecyclerView
    private lateinit var btnWeighing: ImageButton

    /**
     * Set only through setPresenter; any click that arrives before that call reaches an
     * uninitialized lateinit property and throws.
     */
    private lateinit var presenter: RecipesWeighingIngredientsContract.Presenter

    /**
     * Lazy Koin delegates, first resolved inside initView while the constructor is still running.
     */
    private val recipesApi: RecipesApi by inject()
    private val recipesSearchApi: RecipesSearchApi by inject()

    override fun isActive(): Boolean = true

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Inflation must come before the findViewById calls, and the adapter must exist before
     * manageLayoutDisplayState reads its item count.
     */
    private fun initView() {
        orientation = LinearLayoutCompat.VERTICAL
        View.inflate(context, R.layout.header_selected_ingredient, this)

        rvSelectedIngredients = findViewById(R.id.rv_recipes_selected_ingredients)
        rvSelectedIngredients.isNestedScrollingEnabled = false
        rvSelectedIngredients.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Seeds the adapter with the ingredients already selected in the search body in use when
        // the widget is built.
        recipesWeighingIngredientsAdapter = RecipesWeighingIngredientsAdapter(recipesSearchApi.getCurrentSearchBodyUsed().ingredientsSelected)
        rvSelectedIngredients.adapter = recipesWeighingIngredientsAdapter
        recipesWeighingIngredientsAdapter.setOnItemClickListener(object : RecipesWeighingIngredientsAdapter.OnItemClickListener {
            override fun onIngredientItemDescOrWeighingClicked(weighingIngredient: RecipesWeighingIngredient) {
                // A tapped item passes its ingredientId, while the weighing button below passes
                // null, so the presenter can tell the two triggers apart.
                presenter.onWeighingActionTriggered(weighingIngredient.ingredientId)
            }

            override fun onIngredientItemDeleteClicked(ingredientItem: RecipesWeighingIngredient) {
                presenter.removedWeighingIngredient(ingredientItem)
            }
        })

        btnWeighing = findViewById(R.id.btn_weighing)
        btnWeighing.setOnClickListener { presenter.onWeighingActionTriggered(null) }

        manageLayoutDisplayState()
        manageScaleDisplayState()
    }

    override fun addWeighingIngredient(ingredient: RecipesWeighingIngredient) {
        recipesWeighingIngredientsAdapter.addWeighingIngredient(ingredient)
        displayLastIngredient()
        manageLayoutDisplayState()
    }

    override fun removedWeighingIngredient(ingredient: RecipesWeighingIngredient) {
        recipesWeighingIngredientsAdapter.deleteWeighingIngredient(ingredient)
        displayLastIngredient()
        manageLayoutDisplayState()
    }

    override fun manageLayoutDisplayState() {
        // The whole widget is hidden, not just the list, so an empty selection takes no space.
        if (recipesWeighingIngredientsAdapter.itemCount > 0) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    override fun manageScaleDisplayState() {
        // Requires weighingConfiguration to be non-null; because of the !! a null configuration
        // throws here, during construction.
        if (recipesApi.weighingConfiguration?.isAvailable!!) {
            btnWeighing.visibility = View.VISIBLE
        } else {
            btnWeighing.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: RecipesWeighingIngredientsContract.Presenter) {
        this.presenter = presenter
    }

    override fun showIngredientAlreadySelectedWarningMessage() {
        WidgetUtils.createSnackbar(this, R.string.recipes_search_ingredients_already_selected_message, 0).show()
    }

    override fun getWeighingIngredients(): List<RecipesWeighingIngredient> {
        return recipesWeighingIngredientsAdapter.getWeighingIngredients()
    }

    override fun refresh() {
        // The search body is rebuilt, with a list of its own, as the search changes: its ingredients,
        // as weighed, take the place of those shown.
        recipesSearchApi.getCurrentSearchBodyUsed().ingredientsSelected.forEach { recipesWeighingIngredientsAdapter.updateWeighingIngredient(it) }
        // One full rebind after all updates rather than a per-item notification.
        recipesWeighingIngredientsAdapter.notifyDataSetChanged()
    }

    /**
     * Scrolls to the newest item after a change; with three items it scrolls to position 2, and
     * with none it returns before scrolling.
     */
    private fun displayLastIngredient() {
        val count = recipesWeighingIngredientsAdapter.itemCount
        if (count < 1) return
        rvSelectedIngredients.smoothScrollToPosition(count - 1)
    }
}

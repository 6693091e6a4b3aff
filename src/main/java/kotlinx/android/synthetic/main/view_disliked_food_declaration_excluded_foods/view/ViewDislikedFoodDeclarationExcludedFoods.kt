// View accessors of view_disliked_food_declaration_excluded_foods, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.view_disliked_food_declaration_excluded_foods.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R

/**
 * Each read searches this view and its descendants anew; the two lists and their two loaders are
 * separate views with separate ids.
 */
val View.rvExcludedFoods: RecyclerView get() = findViewById(R.id.rvExcludedFoods)

val View.rvExcludedFoodsWithChildren: RecyclerView get() = findViewById(R.id.rvExcludedFoodsWithChildren)

/**
 * The loaders are typed as plain View, so only View members are reachable without a cast.
 */
val View.pbExcludedFoodsLoader: View get() = findViewById(R.id.pbExcludedFoodsLoader)

val View.pbExcludedFoodsWithChildrenLoader: View get() = findViewById(R.id.pbExcludedFoodsWithChildrenLoader)

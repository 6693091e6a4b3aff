// View accessors of fragment_disliked_food_declaration, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_disliked_food_declaration

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.view.DislikedFoodDeclarationExcludedFoodsView
import com.zensavo.cookeat.widget.LoadingButton

/**
 * requireView() throws IllegalStateException while the fragment has no view, so these properties
 * work only between onCreateView and onDestroyView. Each read walks the view tree anew.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)

val Fragment.tvHeaderTitle: TextView get() = requireView().findViewById(R.id.tvHeaderTitle)

val Fragment.tvHeaderRecipesCount: TextView get() = requireView().findViewById(R.id.tvHeaderRecipesCount)

/**
 * The result is cast to the app's own view class, so the layout must place that class under this
 * id or the read throws ClassCastException.
 */
val Fragment.vExcludedFoods: DislikedFoodDeclarationExcludedFoodsView get() = requireView().findViewById(R.id.vExcludedFoods)

/**
 * Typed as plain View, so only View members are reachable here without a cast.
 */
val Fragment.btMarketingFoodsSelectionButton: View get() = requireView().findViewById(R.id.btMarketingFoodsSelectionButton)

val Fragment.pbMarketingFoodsLoader: View get() = requireView().findViewById(R.id.pbMarketingFoodsLoader)

val Fragment.rvMarketingFoods: RecyclerView get() = requireView().findViewById(R.id.rvMarketingFoods)

val Fragment.btUserIngredientsValidationButton: LoadingButton get() = requireView().findViewById(R.id.btUserIngredientsValidationButton)

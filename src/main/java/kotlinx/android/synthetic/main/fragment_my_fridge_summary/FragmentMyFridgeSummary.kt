// View accessors of fragment_my_fridge_summary, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_my_fridge_summary

import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R

/**
 * requireView() throws IllegalStateException when the fragment has no view, either yet or any
 * more. Every read walks the view tree again, as nothing is cached.
 */
val Fragment.tbMyfridge: Toolbar
    get() = requireView().findViewById(R.id.tbMyfridge)

val Fragment.rvSelectedIngredients: RecyclerView
    get() = requireView().findViewById(R.id.rvSelectedIngredients)

/**
 * The declared Button type is a cast, so the widget under this id must be a Button or a subclass.
 */
val Fragment.btShowRecipe: Button
    get() = requireView().findViewById(R.id.btShowRecipe)

val Fragment.pbLoading: ProgressBar
    get() = requireView().findViewById(R.id.pbLoading)

// View accessors of fragment_search_disliked_food_filter, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_search_disliked_food_filter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.zensavo.modrecipes.ui.R

/**
 * Every read looks the switch up again through requireView(), which throws IllegalStateException
 * when the fragment has no view.
 */
val Fragment.swToggle: SwitchCompat
    get() = requireView().findViewById(R.id.swToggle)

val Fragment.clRedirection: View
    get() = requireView().findViewById(R.id.clRedirection)

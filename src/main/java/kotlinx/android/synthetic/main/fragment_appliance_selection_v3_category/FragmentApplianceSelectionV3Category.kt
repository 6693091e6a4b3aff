// The view accessors the Android build generates for the layout fragment_appliance_selection_v3_category (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.fragment_appliance_selection_v3_category

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3DiscoverView
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3HeaderView

/**
 * An extension on every Fragment, so it searches whichever view that fragment has. A fresh
 * findViewById runs on each read, and requireView() throws while no view exists.
 */
val Fragment.nsvContent: NestedScrollView get() = requireView().findViewById(R.id.nsvContent)

val Fragment.rvChoices: RecyclerView get() = requireView().findViewById(R.id.rvChoices)

/**
 * internal keeps the custom view accessors inside this module; a view of another type under that
 * id fails with ClassCastException when read.
 */
internal val Fragment.vHeader: ApplianceSelectionV3HeaderView get() = requireView().findViewById(R.id.vHeader)

internal val Fragment.vDiscover: ApplianceSelectionV3DiscoverView get() = requireView().findViewById(R.id.vDiscover)

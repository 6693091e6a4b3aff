// View accessors of fragment_select_wifi_list, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_select_wifi_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modpairingiotoverwifi.R

/**
 * Lookups go through requireView(), which throws IllegalStateException when the fragment has no
 * view; each read searches the tree anew.
 */
val Fragment.refresh: TextView
    get() = requireView().findViewById(R.id.refresh)

/**
 * Shares its name with the View.link accessor of the location refusal layout; the receiver, a
 * Fragment here, decides which one a call reaches.
 */
val Fragment.link: TextView
    get() = requireView().findViewById(R.id.link)

val Fragment.wifiRecyclerView: RecyclerView
    get() = requireView().findViewById(R.id.wifiRecyclerView)

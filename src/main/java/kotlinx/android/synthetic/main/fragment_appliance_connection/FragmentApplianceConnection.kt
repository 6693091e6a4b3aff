// View accessors of fragment_appliance_connection, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_appliance_connection

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modpairingiotoverwifi.R

/**
 * Looks the view up on every read, without caching. requireView() throws IllegalStateException
 * while the fragment has no view, that is, before onCreateView returns or after onDestroyView.
 */
val Fragment.imageOrAnimation: LottieAnimationView
    get() = requireView().findViewById(R.id.imageOrAnimation)

/**
 * Same lookup and lifetime rules as imageOrAnimation.
 */
val Fragment.wifiConnectionIndication: TextView
    get() = requireView().findViewById(R.id.wifiConnectionIndication)

val Fragment.iotConnectionIndication: TextView
    get() = requireView().findViewById(R.id.iotConnectionIndication)

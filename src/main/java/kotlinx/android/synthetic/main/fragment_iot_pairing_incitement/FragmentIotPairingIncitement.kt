// The view accessors the Android build generates for the layout fragment_iot_pairing_incitement (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.fragment_iot_pairing_incitement

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.R

/**
 * requireView() throws IllegalStateException when the fragment has no view, so read these only
 * while it has one. Each read repeats the lookup, so keep the result in a local when it is used
 * often.
 */
val Fragment.ivBrand: ImageView get() = requireView().findViewById(R.id.ivBrand)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.tvInstruction: TextView get() = requireView().findViewById(R.id.tvInstruction)
val Fragment.btPairing: Button get() = requireView().findViewById(R.id.btPairing)
/**
 * Declared as ProgressBar, so a layout that puts another widget class under this id fails at read
 * time with ClassCastException.
 */
val Fragment.loader: ProgressBar get() = requireView().findViewById(R.id.loader)
val Fragment.btDoNotAskAgain: Button get() = requireView().findViewById(R.id.btDoNotAskAgain)
val Fragment.tvPairLaterExplanation: TextView get() = requireView().findViewById(R.id.tvPairLaterExplanation)

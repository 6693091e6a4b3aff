// The view accessors the Android build generates for the layout subview_product_name (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.subview_product_name.view

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import com.zensavo.modapplianceselection.ui.R

/**
 * Each read repeats findViewById over this view and its descendants; keep the result in a local
 * when it is used many times in a row.
 */
val View.productNameEdition: AppCompatEditText get() = findViewById(R.id.productNameEdition)

val View.productNameEditionLoader: ProgressBar get() = findViewById(R.id.productNameEditionLoader)

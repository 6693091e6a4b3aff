// The view accessors the Android build generates for the layout view_loading_button (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.view_loading_button.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.zensavo.cookeat.R

/**
 * Looks the child up under the view it is called on, on every read; the id must name a Button or a
 * subclass.
 */
val View.button: Button get() = findViewById(R.id.button)
val View.loader: ProgressBar get() = findViewById(R.id.loader)

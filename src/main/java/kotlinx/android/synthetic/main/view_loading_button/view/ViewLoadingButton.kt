// View accessors of view_loading_button, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.view_loading_button.view

import android.view.View
import android.widget.Button
import com.zensavo.cookeat.R

val View.button: Button get() = findViewById(R.id.button)

val View.loader: View get() = findViewById(R.id.loader)

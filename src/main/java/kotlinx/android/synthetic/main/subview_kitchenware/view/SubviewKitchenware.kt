// The view accessors the Android build generates for the layout subview_kitchenware (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.subview_kitchenware.view

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zensavo.modapplianceselection.ui.R

/**
 * Searches this view and its descendants on every read; the id must name an AppCompatTextView or a
 * subclass, or the cast throws.
 */
val View.addKitchenware: AppCompatTextView get() = findViewById(R.id.addKitchenware)

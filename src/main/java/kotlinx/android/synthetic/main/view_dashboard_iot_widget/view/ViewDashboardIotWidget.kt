// The view accessors the Android build generates for the layout view_dashboard_iot_widget (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.view_dashboard_iot_widget.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zensavo.modrecipes.ui.R

/**
 * Every accessor here repeats the lookup on each read, searching this view and its children; the
 * declared widget class is a cast that the layout must satisfy.
 */
val View.tv_content_description: TextView get() = findViewById(R.id.tv_content_description)
val View.bt_dashboard_iot_widget_start_pairing: Button get() = findViewById(R.id.bt_dashboard_iot_widget_start_pairing)
val View.iv_brand: ImageView get() = findViewById(R.id.iv_brand)

// View accessors of fragment_check_location_refusal, as the Kotlin Android Extensions would generate them.
package kotlinx.android.synthetic.main.fragment_check_location_refusal.view

import android.view.View
import com.zensavo.modpairingiotoverwifi.R

/**
 * Each read searches this view and its descendants again, as nothing is cached; an id missing from
 * the tree throws rather than yielding null.
 */
val View.goToSettings: View
    get() = findViewById(R.id.goToSettings)

val View.link: View
    get() = findViewById(R.id.link)

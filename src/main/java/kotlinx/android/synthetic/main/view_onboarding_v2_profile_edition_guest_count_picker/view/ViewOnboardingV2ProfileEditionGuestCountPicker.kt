// The view accessors the Android build generates for the layout view_onboarding_v2_profile_edition_guest_count_picker (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.view_onboarding_v2_profile_edition_guest_count_picker.view

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zensavo.cookeat.R

/**
 * Every read repeats the lookup under the view it is called on; the ids must name AppCompat
 * widgets, because the declared types are casts.
 */
val View.btPlus: AppCompatButton get() = findViewById(R.id.btPlus)
val View.btMinus: AppCompatButton get() = findViewById(R.id.btMinus)
val View.tvGuestCount: AppCompatTextView get() = findViewById(R.id.tvGuestCount)

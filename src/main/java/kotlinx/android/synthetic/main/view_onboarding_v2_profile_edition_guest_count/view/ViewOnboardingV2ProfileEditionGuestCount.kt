// The view accessors the Android build generates for the layout view_onboarding_v2_profile_edition_guest_count (Kotlin Android Extensions), written by hand.
package kotlinx.android.synthetic.main.view_onboarding_v2_profile_edition_guest_count.view

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import com.zensavo.cookeat.R
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountPickerView

/**
 * Each read searches this view's subtree again. vPicker is cast to the app's own picker view
 * class, so the layout must put that class under its id.
 */
val View.pbLoader: ProgressBar get() = findViewById(R.id.pbLoader)
val View.vPicker: OnBoardingV2ProfileEditionGuestCountPickerView get() = findViewById(R.id.vPicker)
val View.btDone: AppCompatButton get() = findViewById(R.id.btDone)

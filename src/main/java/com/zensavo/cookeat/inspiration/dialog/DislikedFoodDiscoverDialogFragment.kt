/*
 * Shows a non-cancelable dialog with the configured brand image and declare and ignore buttons.
 * Koin injects a presenter with this fragment as its view, so the presenter can call back into
 * isActive, goToProfile and finish. Each button's clicks go through shareAndDefaultThrottle, are
 * observed on the main thread and are forwarded to the presenter. The presenter records analytics
 * and decides whether to open the profile before dismissing.
 */
package com.zensavo.cookeat.inspiration.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modnavigation.service.NavigationManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class DislikedFoodDiscoverDialogFragment : DialogFragment(), DislikedFoodDiscoverContract.View {

  /**
   * Resolved lazily on first use, with this fragment passed as a parameter so the presenter can
   * call back into it.
   */
  private val presenter: DislikedFoodDiscoverContract.Presenter by inject { parametersOf(this) }

  init {

    // The dialog is not cancelable, the user must interact with it.
    isCancelable = false

  }

  // Activity ----------------------------------------------------------------------------------------------------------

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    // The fragment with its layout.
    return inflater.inflate(R.layout.fragment_dialog_dislikedfood_declaration_discover, container, false)

  }

  /**
   * Runs after onCreateView has returned the layout, so requireView() is non-null; reading
   * presenter.brand here is the first use that triggers injection.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Makes the dialog window background transparent.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Sets the brand image resource properly.
    val brand = presenter.brand
    requireView().findViewById<AppCompatImageView>(R.id.ivBrand).setImageResource(brand.imageResId)

  }

  /**
   * Both buttons use the same chain, and an error in a click stream is only logged by Timber, so
   * it does not reach the app.
   */
  override fun onStart() {
    super.onStart()

    // When declare button is clicked:
    // 1. Go to Cookeat user's profile, so she can declare her disliked foods.
    // 2. Dismiss itself.
    requireView().findViewById<AppCompatButton>(R.id.btDeclare)
      .clicks()
      .shareAndDefaultThrottle()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = { Timber.e(it) },
        onNext = { presenter.onDeclareClick() }
      )
      .ignoreDisposable()

    // When the ignore button is clicked just dismiss the dialog.
    requireView().findViewById<AppCompatButton>(R.id.btIgnore)
      .clicks()
      .shareAndDefaultThrottle()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = { Timber.e(it) },
        onNext = { presenter.onIgnoreClick() }
      )
      .ignoreDisposable()

  }

  // Contract ----------------------------------------------------------------------------------------------------------


  override fun isActive() = isAdded

  /**
   * Requires the host activity to be an AppCompatActivity, or the cast throws; the presenter only
   * calls this while isActive reports isAdded.
   */
  override fun goToProfile() {
    NavigationManager.getInstance().goTo(activity as AppCompatActivity, CookeatNavigationDictionary.CktProfilesPath.TAG)
  }

  /**
   * Called by the presenter after goToProfile, or on its own for ignore.
   */
  override fun finish() {
    dismiss()
  }

  // Fragment ----------------------------------------------------------------------------------------------------------

  companion object {

    /**
     * A TAG for the DialogFragment.
     */
    val TAG: String = DislikedFoodDiscoverDialogFragment::class.java.simpleName

  }

}

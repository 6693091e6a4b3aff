/*
 * Shows a screen where the user renames one appliance and sends the resulting nickname to a
 * presenter when Continue or Add another is clicked. Navigation arguments supply the appliance id,
 * default name, domain name, an optional image URL and height, and whether Add another is offered.
 * The presenter is built from this fragment and the appliance id. The fragment sends it intents
 * and renders its state stream, which is subscribed in onStart and disposed in onStop, and every
 * resume sends PageResumed. When TalkBack is on, clearing the nickname moves from a tappable end
 * icon to a long-click accessibility action.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.extension.isTalkBackEnabled
import com.zensavo.modapplianceselection.ui.extension.resetOnRightDrawableClickListener
import com.zensavo.modapplianceselection.ui.extension.setEndTintedDrawable
import com.zensavo.modapplianceselection.ui.extension.setOnEndDrawableClickListener
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.state.ApplianceEditionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.userintent.ApplianceEditionUserIntent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Fit
import com.zensavo.modimageloader.bean.Resolution
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class ApplianceSelectionV3ApplianceEditionFragment :
    Fragment(R.layout.fragment_appliance_selection_v3_appliance_edition),
    ApplianceSelectionV3ApplianceEditionContract.View {

    companion object {
        /**
         * Given to the appliance image in onViewCreated so the move transition set in onCreate can
         * animate that image as a shared element.
         */
        const val APPLIANCE_FOCUS_TRANSITION_NAME = "applianceFocus"
    }

    private val args: ApplianceSelectionV3ApplianceEditionFragmentArgs by navArgs()

    /**
     * Lazy, so the presenter is created on first use with this fragment and args.applianceId,
     * which means the navigation arguments must already be attached by then.
     */
    private val presenter: ApplianceSelectionV3ApplianceEditionContract.Presenter by inject {
        parametersOf(this, args.applianceId)
    }

    private val brandService by inject<GSBrandService>()

    /**
     * Non-null only between onStart and onStop, so render runs only while the fragment is started.
     */
    private var stateDisposable: Disposable? = null

    /**
     * Becomes false once the fragment is no longer added, which the presenter can query before
     * acting on the view.
     */
    override fun isActive() = isAdded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition, lengthened to 600 ms, for the shared appliance image
        // entering this screen.
        sharedElementEnterTransition = TransitionInflater
            .from(requireContext())
            .inflateTransition(android.R.transition.move)
            .apply {
                duration = 600
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.clContainer).applyVerticalWindowInsetsAsPadding()
        val domainName = args.domainName
        requireView().findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader).setConfiguration(
            ApplianceSelectionV3GenericHeaderView.Configuration(
                brandService.brand!!.iconResId,
                getString(R.string.applianceselection_applianceedition_header_title, domainName)
            )
        )
        setUpNicknameEditView()
        requireView().findViewById<AppCompatTextView>(R.id.tvEditionInstruction).apply {
            text = getString(R.string.applianceselection_applianceedition_edit_instruction, domainName)
        }
        ViewCompat.setTransitionName(
            requireView().findViewById<AppCompatImageView>(R.id.ivAppliance),
            APPLIANCE_FOCUS_TRANSITION_NAME
        )
        requireView().findViewById<AppCompatButton>(R.id.btAddAnotherAppliance).apply {
            // Add another is shown only when the arguments enable it; otherwise it is GONE and
            // takes no layout space.
            if (!args.isAddAnotherApplianceEnabled) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // An image URL from the arguments is loaded once here with SCALE fit at args.imageHeight,
        // and render then ignores state URLs so it does not overwrite this image.
        if (isThereImageUrlInArguments()) {
            val imageUrl = args.imageUrl
            GSImageLoaderManager.getInstance().loadImageWithFit(
                view.context,
                requireView().findViewById<AppCompatImageView>(R.id.ivAppliance),
                imageUrl,
                Fit.SCALE,
                null,
                args.imageHeight
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from another screen, not only on first display.
        presenter.dispatchIntent(ApplianceEditionUserIntent.PageResumed)
    }

    override fun onStart() {
        super.onStart()
        // Click subscriptions start in onStart and are handed to ignoreDisposable rather than kept, so
        // their lifetime rests on that helper and the view, not on this fragment.
        requireView().findViewById<AppCompatButton>(R.id.btContinue)
            .clicks()
            .share()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    presenter.dispatchIntent(ApplianceEditionUserIntent.ContinueClick(getCurrentApplianceNickname()))
                }
            )
            .ignoreDisposable()

        requireView().findViewById<AppCompatButton>(R.id.btAddAnotherAppliance)
            .clicks()
            .share()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    presenter.dispatchIntent(
                        ApplianceEditionUserIntent.AddAnotherApplianceClick(getCurrentApplianceNickname())
                    )
                }
            )
            .ignoreDisposable()

        // Registered after both click streams, and replaced on each start because onStop disposes
        // and clears it.
        stateDisposable = presenter.getStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { render(it) }
            )
    }

    override fun onStop() {
        // Disposed before super.onStop so no state reaches render after the fragment stops.
        stateDisposable?.dispose()
        stateDisposable = null
        super.onStop()
    }

    /**
     * Only the image depends on state here, and only when no image URL came through the arguments;
     * a null appliance or URL leaves the image unchanged.
     */
    private fun render(state: ApplianceEditionState) {
        if (!isThereImageUrlInArguments()) {
            state.appliance?.url?.let { imageUrl ->
                with(GSImageLoaderManager.getInstance()) {
                    loadImage(
                        requireContext(),
                        requireView().findViewById<AppCompatImageView>(R.id.ivAppliance),
                        imageUrl,
                        Resolution.ResolutionType.HALF,
                        true,
                        false
                    )
                }
            }
        }
    }

    /**
     * The nickname sent with both click intents is the trimmed field text, e.g. " Fridge " gives
     * "Fridge", while blank or whitespace-only text such as "  " falls back to args.applianceName.
     */
    private fun getCurrentApplianceNickname() = requireView()
        .findViewById<AppCompatEditText>(R.id.etApplianceNickname)
        .text
        ?.toString()
        ?.trim()
        .run {
            if (isNullOrEmpty()) {
                args.applianceName
            } else {
                this
            }
        }

    private fun setUpNicknameEditView() {
        requireView().findViewById<AppCompatEditText>(R.id.etApplianceNickname).apply {
            // Sets the default name.
            setText(args.applianceName)
            // Listens for "Done" click in order to validate the name.
            setOnEditorActionListener { textView, actionId, _ ->
                val isDoneActionTrigger = actionId == EditorInfo.IME_ACTION_DONE
                // The keyboard is hidden and focus cleared only when Done is pressed on non-blank
                // text; blank text keeps focus and the keyboard open.
                if (isDoneActionTrigger &&
                    textView.text?.trim().isNullOrEmpty().not()
                ) {
                    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputManager?.hideSoftInputFromWindow(textView.windowToken, 0)
                    clearFocus()
                }
                // Returning true for any Done action consumes it, even when the text is blank, so
                // the default Done handling never runs.
                isDoneActionTrigger
            }

            // Manages EditText's focus.
            setOnFocusChangeListener { _, hasFocus ->
                updateNicknameEditTextDrawable(hasFocus)
                // Losing focus with blank text restores the default name, but under TalkBack a
                // blank field is left blank so a long-click clear is not undone.
                if (!isTalkBackEnabled() && !hasFocus && text?.trim().isNullOrEmpty()) {
                    setText(args.applianceName)
                }
            }

            // Under TalkBack this adds the long-click clear; otherwise it returns without changes.
            setUpNicknameEditTextAccessibility()

            // Starts with the unfocused edit icon because the field has no focus yet.
            updateNicknameEditTextDrawable(false)
        }
    }

    private fun setUpNicknameEditTextAccessibility() {
        // Without TalkBack, clearing is done through the end icon set in
        // updateNicknameEditTextDrawable instead.
        if (!isTalkBackEnabled()) {
            return
        }
        requireView().findViewById<AppCompatEditText>(R.id.etApplianceNickname).apply {
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    // Relabels the standard long-click action with the clear-field description so
                    // a screen reader announces what a long press does.
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK.id,
                                getString(R.string.applianceselection_applianceedition_clear_field_image_accessibility_description)
                            )
                        )
                    }
                }
            )
            // Clears the field and returns true so the long press is consumed.
            setOnLongClickListener {
                setText("")
                true
            }
        }
    }

    /**
     * Switches the trailing icon on focus changes and is also called once during setup; under
     * TalkBack it returns early, so no end icon or tap-to-clear is set.
     */
    internal fun updateNicknameEditTextDrawable(isEditTextFocused: Boolean) {
        if (isTalkBackEnabled()) {
            return
        }
        requireView().findViewById<AppCompatEditText>(R.id.etApplianceNickname).apply {
            if (isEditTextFocused) {
                // While focused, tapping the delete icon at the end clears the text.
                setOnEndDrawableClickListener {
                    setText("")
                }
                setEndTintedDrawable(
                    R.drawable.ic_delete,
                    R.attr.gs_content_color_medium
                )
            } else {
                // While unfocused, the end-icon listener is removed and the edit icon is shown in
                // the accent color.
                resetOnRightDrawableClickListener()
                setEndTintedDrawable(
                    R.drawable.ic_edit_text,
                    R.attr.gs_accent_color_main
                )
            }
        }
    }

    /**
     * Only null counts as absent, so an empty URL string still blocks state images in render.
     */
    private fun isThereImageUrlInArguments() = args.imageUrl != null

    /**
     * Reports false when the fragment has no context, for example after it is detached.
     */
    internal fun isTalkBackEnabled() = context?.isTalkBackEnabled() ?: false
}

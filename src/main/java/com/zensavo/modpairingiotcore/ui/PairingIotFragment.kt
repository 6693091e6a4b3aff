/*
 * A base fragment for one pairing step. It inflates one of two data-bound shells, chosen by
 * screenType, gives both the same view model and puts the subclass content into contentContainer.
 * Once the view exists, it reads its arguments to set the title, instruction, help link, back
 * button and stepper, then styles the buttons and observes the action-button text. It registers
 * the view model as a lifecycle observer in onCreate and hands it the host activity as actions
 * listener in onActivityCreated. On each onStart it passes the page load event to the view model.
 */
package com.zensavo.modpairingiotcore.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modpairingiotcore.R
import com.zensavo.modpairingiotcore.databinding.FragmentPairingIotBinding
import com.zensavo.modpairingiotcore.databinding.FragmentPairingIotScrollableBinding
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotcore.extension.setRightTintedDrawable
import com.zensavo.modpairingiotcore.ui.listener.OnFragmentActionsListener
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotFragmentViewModel
import com.zensavo.modpairingiotcore.ui.widget.PairingIotStepperIndicator

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class PairingIotFragment : Fragment() {

    /**
     * Define the type of the screen
     *  - SCROLLABLE: The screen is fully scrollable
     *  - NOT_SCROLLABLE: Only the middle content is scrollable (default)
     */
    open val screenType = ScreenType.NOT_SCROLLABLE

    /**
     * The Koin delegate resolves lazily, with no parameters. Its first access is in onCreate, so
     * binding, lifecycle observing and the delegated calls all use that one instance.
     */
    internal open val viewModel: PairingIotFragmentViewModel by viewModel(parameters = { parametersOf() })

    enum class ScreenType { SCROLLABLE, NOT_SCROLLABLE }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Both layouts must contain a contentContainer view, because the lookup result below is
        // passed straight to inflateContent as a non-null ViewGroup.
        val dataBinding: ViewDataBinding = when(screenType) {
            // For all screen -> middle content not scrollable
            ScreenType.NOT_SCROLLABLE -> {
                DataBindingUtil.inflate<FragmentPairingIotBinding>(inflater, R.layout.fragment_pairing_iot, container, false).apply {
                    this.viewModel = this@PairingIotFragment.viewModel
                }
            }
            // For screen with full scrollable page
            ScreenType.SCROLLABLE -> {
                DataBindingUtil.inflate<FragmentPairingIotScrollableBinding>(inflater, R.layout.fragment_pairing_iot_scrollable, container, false).apply {
                    this.viewModel = this@PairingIotFragment.viewModel
                }
            }
        }

        // Add the screen specific content
        inflateContent(inflater, dataBinding.root.findViewById(R.id.contentContainer))

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Argument text and visibility are applied first, so the view model's override call sees
        // the instruction view in its argument-driven state.
        argumentsComputing()
        viewModel.overrideInstructionsIfNeeded(view.findViewById<AppCompatTextView>(R.id.instruction))

        tintBackButton()
        setNextArrowOnActionButton()
        // The observer is bound to this fragment as lifecycle owner. Each resource id it receives
        // is resolved through the view model and written to the action button.
        viewModel.actionButtonTextResourceId.nonNullObserve(this) {
            this@PairingIotFragment.view!!.findViewById<AppCompatButton>(R.id.actionButton)
                .text = viewModel.getString(context, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any view exists, lets the view model follow the whole fragment
        // lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The as? cast gives null when the host activity does not implement
        // OnFragmentActionsListener, and the view model then has no listener.
        viewModel.actionsListener = activity as? OnFragmentActionsListener
        (activity as? AppCompatActivity)?.supportActionBar?.run {
            updateActionBar(this)
            // This runs after updateActionBar, so the close icon replaces any up indicator a
            // subclass sets there.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        activity?.let { act ->
            act.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                // Toolbar navigation goes to onBackButtonClick. By default that calls exitPairing
                // only when the host is a PairingIotActivity; any other activity gets no action.
                onBackButtonClick(act)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is called on every start, so returning to this step passes the page load event
        // again.
        viewModel.collectPageLoad(dataTrackingPageLoad)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The home item finishes the activity directly, without going through
            // onBackButtonClick.
            activity?.finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Override to define specific action for to do when user click back button
     */
    open fun onBackButtonClick(activity: Activity) {
        (activity as? PairingIotActivity)?.exitPairing()
    }

    /**
     * Override to update the action bar after its creation and the general configuration
     * Called in onActivityCreated
     */
    open fun updateActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Override to add the specific content for the current screen
     */
    open fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // The two-argument inflate attaches the result to the non-null container, so nothing more
        // is needed to show the content.
        inflater.inflate(contentLayoutId, containerView)
    }

    @get:LayoutRes
    open val contentLayoutId: Int
        get() = R.layout.empty_container

    /**
     * Finish the current Pairing Iot step by initializing a new one or closing the activity if the Pairing Iot is finished
     */
    fun onFinish() {
        viewModel.onPairingStepFinish()
    }

    fun onError(errorKey: String) {
        viewModel.onError(errorKey)
    }

    fun getStepNumber(): Int {
        // Both missing arguments and a missing key give -1.
        return arguments?.getInt("step_number", -1) ?: -1
    }

    /**
     * Override to define the number of steps
     */
    open val stepsCount: Int
        get() = arguments?.getInt("steps_count", -1) ?: -1

    private fun argumentsComputing() {
        arguments?.apply {
            // A missing key reads as 0, so 0 means "no resource" and leaves the activity title
            // unchanged.
            getInt("title", 0).takeIf { it != 0 }?.let {
                activity?.title = viewModel.getString(context, it)
            }
            getInt("instruction", 0).takeIf { it != 0 }?.let {
                view!!.findViewById<AppCompatTextView>(R.id.instruction).text = viewModel.getString(context, it)
            }
            // The instruction is shown only when a non-zero instruction id was passed; otherwise
            // it is hidden, even if the view model wrote text to it.
            view!!.findViewById<AppCompatTextView>(R.id.instruction).visibility =
                getInt("instruction", 0).takeIf { it != 0 }?.run { VISIBLE } ?: GONE
            // This only ever makes the button visible. With is_backable false or absent, the
            // button keeps the visibility its layout gives it.
            getBoolean("is_backable", false).takeIf { it }?.let {
                view!!.findViewById<AppCompatImageButton>(R.id.backButton).visibility = VISIBLE
            }
            getInt("help_title", 0).takeIf { it != 0 }?.let {
                view!!.findViewById<AppCompatTextView>(R.id.helpLink).text = viewModel.getString(context, it)
            }
            // The test is inverted compared with the instruction, but the rule is the same:
            // visible for any non-zero help_title, hidden for 0 or a missing key.
            view!!.findViewById<AppCompatTextView>(R.id.helpLink).visibility =
                getInt("help_title", 0).takeIf { it == 0 }?.run { GONE } ?: VISIBLE
        }
        val stepsCount = this.stepsCount
        // The stepper is updated only for two or more steps. step_number counts from 1 and the
        // indicator from 0, so step 3 of 4 becomes index 2.
        if(stepsCount >= 2) {
            view!!.findViewById<PairingIotStepperIndicator>(R.id.progression).run {
                updateStepCount(stepsCount)
                setCurrentStep(getStepNumber() - 1)
            }
        }
    }

    private fun tintBackButton() {
        // Without a context nothing is tinted. Otherwise the icon uses the main color normally and
        // when disabled, and the medium color while pressed.
        context?.let { ctx ->
            ctx
                .getColorStateListForSelector(R.attr.gs_content_color_main, R.attr.gs_content_color_medium, R.attr.gs_content_color_main)
                .let { ImageViewCompat.setImageTintList(view!!.findViewById<AppCompatImageButton>(R.id.backButton), it)
            }
        }
    }

    private fun setNextArrowOnActionButton() {
        // The arrow is added only when hasNextArrowOnActionButton returns true and a context is
        // available. It uses the reverse accent color normally and while pressed, and the light
        // accent color when disabled.
        if(hasNextArrowOnActionButton()) context?.let {
            view!!.findViewById<AppCompatButton>(R.id.actionButton)
                .setRightTintedDrawable(R.drawable.ic_arrow_next,
                                        it.getColorStateListForSelector(R.attr.gs_accent_color_reverse,
                                                                                 R.attr.gs_accent_color_reverse,
                                                                                 R.attr.gs_accent_color_light))
        }
    }

    /**
     * Subclasses override this to return false when their action button should have no arrow.
     */
    open fun hasNextArrowOnActionButton() = true

    /**
     * The state sets are matched in order and the first match wins, so pressed is checked before
     * disabled and the empty set is the fallback. For example, an enabled button at rest matches
     * only the empty set and gets the base color. Each attribute is resolved to a concrete color
     * once, when the list is built.
     */
    @NonNull
    private fun Context.getColorStateListForSelector(@AttrRes baseColorAttrResId: Int,
                                                     @AttrRes pressedColorAttrResId:Int,
                                                     @AttrRes disabledColorAttrResId: Int) =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()),
            intArrayOf(
                CharteUtils.getColor(this@getColorStateListForSelector, pressedColorAttrResId),
                CharteUtils.getColor(this@getColorStateListForSelector, disabledColorAttrResId),
                CharteUtils.getColor(this@getColorStateListForSelector, baseColorAttrResId)
            ))
    

    /**
     * This is the page load event passed to the view model on each start; every subclass must
     * supply it.
     */
    abstract val dataTrackingPageLoad: PairingIotPageLoad

}

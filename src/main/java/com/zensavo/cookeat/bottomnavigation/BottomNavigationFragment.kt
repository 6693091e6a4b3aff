/*
 * Drives the on-air button and the bottom navigation bar. While started, it listens on the default
 * EventBus for sticky BLE, IoT, non-connectible appliance, recipe, alert, download and timer
 * events, and each handler swaps icons, animations and visibility on views it looks up by id on
 * every call. BottomNavigationManager is configured once the view exists and stopped in onDestroy;
 * it reports clicks back through onEntryClicked, where an Empty entry opens the dashboard and an
 * Activity entry closes it. Alert and timer state shared across instances lives in the companion,
 * and opening the dashboard also reports an OnAirEvent to the event collector.
 */
package com.zensavo.cookeat.bottomnavigation

import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.events.OnAirEvent
import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationEntry
import com.zensavo.cookeat.bottomnavigation.listener.BottomNavigationClickListener
import com.zensavo.cookeat.bottomnavigation.manager.BottomNavigationManager
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository
import com.zensavo.cookeat.utils.Utils
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.eventbus.BleEvent
import com.zensavo.modrecipes.api.eventbus.DownloadEvent
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.modrecipes.api.eventbus.NonConnectibleEvent
import com.zensavo.modrecipes.api.eventbus.RecipeEvent
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.analytics.events.AlertEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * How long the check icon stays after a successful download before AsyncDownloadSuccessDismiss
 * posts a NONE download event that restores the appliance icon: 5000 ms, so 5 seconds.
 */
private const val DOWNLOAD_SUCCESS_SHOW_TIME_MS = 5000L

class BottomNavigationFragment : Fragment(R.layout.fragment_bottom_navigation), BottomNavigationClickListener {
    /**
     * Koin's inject delegates resolve lazily, so each dependency is looked up only when a
     * lifecycle method or handler first touches it.
     */
    private val eventCollector by inject<GSEventCollector>()
    private val addonManager by inject<AddonManager>()
    private val iotUserPreferencesRepository by inject<IotUserPreferencesRepository>()
    private val bottomNavigationManager by inject<BottomNavigationManager>()
    /**
     * Built once per fragment instance and reused each time the COOKING state restarts the
     * spinner; createRotateAnimation reads no fields, so calling it from an initializer is fine.
     */
    private val rotateAnimation = createRotateAnimation()

    /**
     * Companion fields are shared by every instance of this fragment and survive view and fragment
     * recreation.
     */
    companion object {
        // Set after an ERROR alert is posted for a BLE disconnection and cleared on READY, so
        // repeated DISCONNECTED events post the error only once per connection loss.
        private var sAlertFlag = false
        // Last timer value received, kept so that entering COOKING can show the timer again
        // without waiting for a new TimerEvent.
        private var sLastTimerValueMs: Long = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector))
        requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector))
        val tintedDrawable = CharteUtils.getTintedDrawable(context, R.drawable.background_circle, R.attr.gs_background_color_main)
        requireView().findViewById<AppCompatTextView>(R.id.onAirDownloadProgress).setBackgroundDrawable(tintedDrawable)
        // Runs after the views are tinted because configure needs the BottomNavigationView from
        // the inflated layout.
        initializeBottomNavigation()
    }

    override fun onStart() {
        super.onStart()
        // Every subscription is sticky, so registering immediately replays the latest event of
        // each type and brings a fresh view up to the current state; it stays registered only
        // while started, which keeps requireView from throwing inside handlers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with configure in initializeBottomNavigation, but released only when the fragment
        // itself is destroyed, not when its view is.
        bottomNavigationManager.stop()
    }

    /**
     * MAIN thread mode is required because every handler touches views, including events posted
     * from AsyncDownloadSuccessDismiss's background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBleEvent(event: BleEvent) {
        showBleApplianceState(event.bleState, event.mAddonId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onIotEvent(event: IotEvent) {
        showIotApplianceState(event.iotState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNonConnectibleEvent(event: NonConnectibleEvent) {
        showNonConnectibleApplianceState(event.nonConnectibleState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRecipeEvent(event: RecipeEvent) {
        showRecipeState(event.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAlertEvent(event: AlertEvent) {
        showAlertState(event.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onDownloadEvent(event: DownloadEvent) {
        showDownloadState(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTimerEvent(event: TimerEvent) {
        // The value is stored before the timer is updated. A positive value shows the timer in
        // place of the appliance icon, and zero or less hides it: 90000 shows the formatted
        // duration, while 0 brings the icon back.
        sLastTimerValueMs = event.milliseconds
        updateTimerText(sLastTimerValueMs)
        if (sLastTimerValueMs > 0) {
            showTimer()
        } else {
            hideTimer()
        }
    }

    /**
     * With no activity attached, the navigation bar is left unconfigured and clicks are not wired.
     */
    private fun initializeBottomNavigation() {
        val activity = getActivity()
        if (activity != null) {
            bottomNavigationManager.configure(
                activity,
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation),
                this
            )
        }
    }

    override fun onEntryClicked(entry: BottomNavigationEntry) {
        // Exhaustive over the sealed class, so every Activity subclass closes the dashboard and
        // only Empty opens it.
        when (entry) {
            is BottomNavigationEntry.Activity -> {
                closeDashboard()
            }
            BottomNavigationEntry.Empty -> {
                openDashboard()
            }
        }
    }

    private fun openDashboard() {
        addonManager.logHolders()
        // Opening requires a started recipe, an appliance transfer or a startup addon; with none
        // of these it only logs, sends no analytics event and shows no dashboard.
        if (!(addonManager.hasRecipeStarted() || addonManager.isApplianceTransferring || addonManager.hasStartupAddon())) {
            Timber.e("Can't show dashboard : No startup addon and no recipe started")
            return
        }

        // A transfer takes precedence over a started recipe. With a recipe, STEP_RUNNING is chosen
        // only when both the alert badge and the timer are GONE, otherwise INFO. With only a
        // startup addon, NONE is chosen, which is still reported.
        val actionState = when {
            addonManager.isApplianceTransferring -> OnAirEvent.ActionStateValue.BINARY_DOWNLOAD
            addonManager.hasRecipeStarted() -> {
                val alertView = requireView().findViewById<AppCompatImageView>(R.id.onAirBadge)
                val timerView = requireView().findViewById<AppCompatTextView>(R.id.onAirTimer)
                if ((alertView.visibility == View.GONE) and (timerView.visibility == View.GONE)) {
                    OnAirEvent.ActionStateValue.STEP_RUNNING
                }
                else {
                    OnAirEvent.ActionStateValue.INFO
                }
            }
            else                               -> OnAirEvent.ActionStateValue.NONE
        }
        sendOnAirEventToEventCollector(actionState)
        DashboardManager.getInstance().showDashboard(getActivity(), -1L)
    }

    private fun closeDashboard() {
        DashboardManager.getInstance().closeDashBoard()
    }

    private fun showBleApplianceState(bleState: BleEvent.BleState, addonId: Long) {
        when (bleState) {
            // Transitional BLE states restore the tinted appliance icon and pulse the Bluetooth
            // icon until a later state clears the animation.
            BleEvent.BleState.SCANNING, BleEvent.BleState.CONNECTING, BleEvent.BleState.BONDING -> {
                requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector))
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_bluetooth_on)
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_out_ic_connection))
            }
            BleEvent.BleState.READY -> {
                // Re-arms the one-shot disconnection alert and posts a sticky NONE alert, which
                // onAlertEvent turns into a hidden badge.
                sAlertFlag = false
                EventBus.getDefault().postSticky(AlertEvent(AlertEvent.AlertState.NONE, addonId))
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageDrawable(null)
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_bluetooth_on)
            }
            BleEvent.BleState.NOT_FOUND -> {
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_bluetooth_off)
            }
            BleEvent.BleState.DISCONNECTED -> {
                // The error alert is raised only while a recipe is running, and only once until
                // READY resets the flag.
                if (!sAlertFlag && addonManager.hasRecipeStarted()) {
                    EventBus.getDefault().postSticky(AlertEvent(AlertEvent.AlertState.ERROR, addonId))
                    sAlertFlag = true
                }
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_bluetooth_off)
            }
            else -> {}
        }
    }

    private fun showIotApplianceState(iotEvent: IotEvent.IotState) {
        when (iotEvent) {
            IotEvent.IotState.UNPAIRED -> {
                // UNPAIRED and PLATFORM_ERROR show the alert icon unless the user opted out of the
                // associate flow, in which case the state icon is cleared instead.
                if (iotUserPreferencesRepository.didUserAskNotToShowAssociateFlow) {
                    reinitApplianceStateIcon()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                    requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_alert)
                }
            }
            IotEvent.IotState.PLATFORM_ERROR -> {
                if (iotUserPreferencesRepository.didUserAskNotToShowAssociateFlow) {
                    reinitApplianceStateIcon()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                    requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_alert)
                }
            }
            IotEvent.IotState.DISCONNECTED -> {
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_wifi_off)
            }
            // The Wi-Fi icon pulses while connecting; CONNECTED clears that animation and leaves
            // the icon steady.
            IotEvent.IotState.CONNECTING -> {
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_wifi_on)
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_out_ic_connection))
            }
            IotEvent.IotState.CONNECTED -> {
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageResource(R.drawable.ic_wifi_on)
            }
            else -> Timber.w("Unexpected IoT state received: %s", iotEvent)
        }
    }

    private fun showNonConnectibleApplianceState(nonConnectibleState: NonConnectibleEvent.NonConnectibleState) {
        when (nonConnectibleState) {
            // Only SELECTED has an effect: it clears any BLE or IoT icon left on the state view.
            NonConnectibleEvent.NonConnectibleState.SELECTED -> reinitApplianceStateIcon()
            else -> {}
        }
    }

    private fun reinitApplianceStateIcon() {
        // The animation is cleared before the drawable is removed, so nothing keeps fading on an
        // empty view.
        requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).clearAnimation()
        requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).setImageDrawable(null)
    }

    private fun showAlertState(state: AlertEvent.AlertState) {
        // Exhaustive over AlertState: NONE hides the badge and ERROR shows it, and the badge
        // visibility also feeds the STEP_RUNNING or INFO choice in openDashboard.
        requireView().findViewById<AppCompatImageView>(R.id.onAirBadge).visibility = when (state) {
            AlertEvent.AlertState.NONE -> View.GONE
            AlertEvent.AlertState.ERROR -> View.VISIBLE
        }
    }

    private fun showRecipeState(state: RecipeEvent.RecipeState) {
        // Every recipe state starts with the timer hidden and the appliance icon shown; only
        // COOKING may show the timer again.
        hideTimer()
        when (state) {
            // ACTIVE and INACTIVE differ only in the container's selected flag; both stop the
            // cooking spinner and restore the ring.
            RecipeEvent.RecipeState.ACTIVE -> {
                requireView().findViewById<RelativeLayout>(R.id.onAirContainer).isSelected = true
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector))
                showAppliance()
            }
            RecipeEvent.RecipeState.INACTIVE -> {
                requireView().findViewById<RelativeLayout>(R.id.onAirContainer).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).clearAnimation()
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.onair_ring, R.attr.gs_secondary_text_color_selector))
                showAppliance()
            }
            RecipeEvent.RecipeState.COOKING -> {
                requireView().findViewById<RelativeLayout>(R.id.onAirContainer).isSelected = true
                // The ring is replaced by an accent-tinted spinner that rotates endlessly. The
                // timer comes back only if the last TimerEvent was positive, so a 0 value keeps
                // the appliance icon visible.
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_spinner, R.attr.gs_accent_color_main))
                requireView().findViewById<AppCompatImageView>(R.id.onAirBackground).startAnimation(rotateAnimation)
                if (sLastTimerValueMs > 0) {
                    showTimer()
                }
            }
            else                     -> {
            }
        }
    }

    /**
     * A successful download shows a check in place of the progress text and schedules the reset;
     * NONE hides the progress text and restores the tinted appliance icon.
     */
    private fun showDownloadState(event: DownloadEvent) {
        when (event.state) {
            DownloadEvent.DownloadState.IN_PROGRESS -> showDownloadProgress(event.progress)
            DownloadEvent.DownloadState.SUCCESS -> {
                requireView().findViewById<AppCompatTextView>(R.id.onAirDownloadProgress).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setImageResource(R.drawable.ic_check2)
                //reset the download indicator after 5s
                AsyncDownloadSuccessDismiss().execute()
            }
            DownloadEvent.DownloadState.NONE -> {
                requireView().findViewById<AppCompatTextView>(R.id.onAirDownloadProgress).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_appliance_onair_button, R.attr.gs_secondary_text_color_selector))
            }
            else -> {}
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. It sleeps on a
     * background thread, then posts a sticky NONE event; if no fragment is registered at that
     * moment, the next registration still receives it.
     */
    private class AsyncDownloadSuccessDismiss : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
            try {
                Thread.sleep(DOWNLOAD_SUCCESS_SHOW_TIME_MS)
            } catch (e: InterruptedException) {
                // An interrupt restores the thread's interrupt flag and cuts the wait short; the
                // NONE event is still posted.
                Thread.currentThread().interrupt()
            }

            EventBus.getDefault().postSticky(DownloadEvent(DownloadEvent.DownloadState.NONE))
            return null
        }
    }

    private fun showDownloadProgress(progress: Int) {
        // The label is the progress plus "%", with only the last character at half size: 42
        // becomes "42%", with a small "%".
        val integerPart = progress.toString()
        val span = SpannableString(integerPart + "%")
        span.setSpan(RelativeSizeSpan(0.5f), span.length - 1, span.length, 0)
        requireView().findViewById<AppCompatTextView>(R.id.onAirDownloadProgress).setText(span, TextView.BufferType.SPANNABLE)
        requireView().findViewById<AppCompatTextView>(R.id.onAirDownloadProgress).visibility = View.VISIBLE
    }

    private fun createRotateAnimation(): RotateAnimation {
        // One full turn around the view's centre every 5000 ms; a repeatCount of -1 is
        // Animation.INFINITE, and the linear interpolator keeps the speed constant.
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 5000L
        animation.repeatCount = -1
        animation.interpolator = LinearInterpolator()
        return animation
    }

    /**
     * The timer and the appliance icon take turns in the same slot, so showing one always hides
     * the other.
     */
    private fun showTimer() {
        requireView().findViewById<AppCompatTextView>(R.id.onAirTimer).setVisibility(View.VISIBLE)
        requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setVisibility(View.GONE)
    }

    private fun hideTimer() {
        requireView().findViewById<AppCompatTextView>(R.id.onAirTimer).setVisibility(View.GONE)
        requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).setVisibility(View.VISIBLE)
    }

    /**
     * Also makes the state icon visible again, unlike hideTimer.
     */
    private fun showAppliance() {
        requireView().findViewById<AppCompatTextView>(R.id.onAirTimer).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.onAirAppliance).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.onAirApplianceState).visibility = View.VISIBLE
    }

    private fun updateTimerText(which: Long) {
        requireView().findViewById<AppCompatTextView>(R.id.onAirTimer).text = Utils.formatDuration(which)
    }

    private fun sendOnAirEventToEventCollector(actionState: OnAirEvent.ActionStateValue?) {
        // The target addon is the first started one, or else the first startup addon; with
        // neither, no event is collected.
        actionState ?: return

        var targetedAddon = addonManager.firstStarted
        val startupAddons = addonManager.startUpAddons

        if (targetedAddon == null) {
            if (startupAddons.isEmpty()) {
                return
            } else {
                targetedAddon = startupAddons[0]
            }
        }

        val bleStickyEvent = EventBus.getDefault().getStickyEvent(BleEvent::class.java)
        val onAirEvent = OnAirEvent().also { onAirEvent ->
            onAirEvent.setActionState(actionState)
            val appliance = targetedAddon.appliance
            // Only a BLE appliance reports a live link: CONNECTED when the sticky BleEvent is
            // READY, and DISCONNECTED for any other state or when no BleEvent has been posted
            // (treated as NOT_FOUND). A missing appliance or any other connection type reports
            // NOT_CONNECTED.
            if ((appliance != null) && (appliance.connectionType == ConnectionType.BLE)) {
                val bleState = if (bleStickyEvent != null) bleStickyEvent.bleState else BleEvent.BleState.NOT_FOUND
                when (bleState) {
                    BleEvent.BleState.READY -> onAirEvent.setConnectionState(OnAirEvent.ConnectionStateValue.CONNECTED)
                    else -> onAirEvent.setConnectionState(OnAirEvent.ConnectionStateValue.DISCONNECTED)
                }
            } else {
                onAirEvent.setConnectionState(OnAirEvent.ConnectionStateValue.NOT_CONNECTED)
            }
        }
        eventCollector.collectEvent(onAirEvent)
    }
}

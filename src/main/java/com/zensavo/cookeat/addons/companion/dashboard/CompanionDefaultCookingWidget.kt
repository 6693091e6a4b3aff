/*
 * Shows one appliance's cooking state (program, temperature, timer and alarm) in an inflated card.
 * inflate must run first, because it sets every lateinit view field that the other methods write
 * to. Any other call before inflate throws UninitializedPropertyAccessException. updateView sends
 * each part of the state to its own private helper, and updateTime can also be called alone to
 * tick the timer.
 */
package com.zensavo.cookeat.addons.companion.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.companion.CompanionMapper
import java.util.concurrent.TimeUnit

/**
 * Constant value for empty object (timer, text, etc.)
 */
private const val EMPTY_VALUE = "-"

/**
 * Default Widget displaying the current cooking state
 */
class CompanionDefaultCookingWidget : CompanionCookingWidget {

    /**
     * Inner constraint layout found inside the inflated view; show and hide toggle only this
     * child, not the returned root.
     */
    private lateinit var layout: ConstraintLayout

    // Program
    private lateinit var tvProgramName: TextView
    private lateinit var tvProgramSubName: TextView
    private lateinit var ivProgramImage: ImageView

    // Temperature
    private lateinit var tvTemperatureValue: TextView
    private lateinit var tvTemperatureUnit: TextView

    // Timer
    private lateinit var tvTimerValue: TextView
    private lateinit var tvTimerUnitLeft: TextView

    // Alarm
    private lateinit var alertStateView: View

    override fun inflate(context: Context, container: ViewGroup): View {
        // The layout is inflated with attachToRoot false, so the container is used only for layout
        // params; the caller must add the returned view itself.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.content_companion_specific_view, container, false)
        layout = view.findViewById(R.id.cl_companion_specific)
        tvProgramName = view.findViewById(R.id.tvProgramName)
        tvProgramSubName = view.findViewById(R.id.tvProgramSubName)
        ivProgramImage = view.findViewById(R.id.ivProgram)
        tvTemperatureValue = view.findViewById(R.id.tvTemperatureValue)
        tvTemperatureUnit = view.findViewById(R.id.tvTemperatureUnit)
        tvTimerValue = view.findViewById(R.id.tvTimerValue)
        tvTimerUnitLeft = view.findViewById(R.id.tvTimerUnit)
        alertStateView = view.findViewById(R.id.llOnAirAlertsView)
        return view
    }

    /**
     * Hide the widget
     */
    override fun hide() {
        layout.visibility = View.GONE
    }

    /**
     * Show the widget
     */
    override fun show() {
        layout.visibility = View.VISIBLE
    }

    /**
     * Update the card views using the provided cooking state params
     */
    override fun updateView(
        isKeepWarm: Boolean,
        programSelection: CompanionAppliance.Selection,
        motorSpeed: CompanionAppliance.CompanionMotorSpeed,
        temperature: Int,
        remainingTime: Long,
        isAlarmRunning: Boolean
    ) {
        // Program
        if (isKeepWarm) {
            // Keep-warm takes priority: programSelection and motorSpeed are ignored while it is
            // on.
            setKeepWarmState()
        } else {
            updateProgramState(programSelection, motorSpeed)
        }

        // Temperature
        updateTemperature(temperature)

        // Timer
        updateTime(remainingTime)

        // Alarm
        updateAlertVisibility(isAlarmRunning)
    }

    /**
     * Update the timer view
     */
    override fun updateTime(milliseconds: Long) {
        // Only negative values mean off; zero still goes to the else branch and shows 00:00 with
        // the minute-second unit.
        if (milliseconds < 0) { // OFF
            tvTimerValue.text = EMPTY_VALUE
        } else {
            // Example: 3,725,000 ms gives hours 1, minutes 62 - 60 = 2 and seconds 3725 % 60 = 5,
            // so the label reads "01:02" with the hour-minute unit and the seconds are dropped.
            val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

            var label: String
            if (hours > 0) {
                // The unit label switches with the format, so "01:02" reads as hours and minutes
                // in this branch but as minutes and seconds below.
                label = String.format("%02d:%02d", hours, minutes)
                tvTimerUnitLeft.text = tvTimerUnitLeft.context.getString(R.string.common_dashboardcontainer_alarm_clock_time_hour_minute)
            } else {
                label = String.format("%02d:%02d", minutes, seconds)
                tvTimerUnitLeft.text = tvTimerUnitLeft.context.getString(R.string.common_dashboardcontainer_alarm_clock_time_minute_second)
            }

            tvTimerValue.text = label
        }
    }

    private fun updateProgramState(programSelection: CompanionAppliance.Selection, motorSpeed: CompanionAppliance.CompanionMotorSpeed) {
        // Set program image
        val imageRes = CompanionMapper.getProgramImage(programSelection)
        // -1 means the mapper has no image for this program, so the previously shown image is kept
        // rather than cleared.
        if (imageRes != -1) {
            ivProgramImage.setImageResource(imageRes)
        }

        if (CompanionMapper.isSpeedProgram(programSelection)) {
            // For speed programs the lines swap roles: the program name goes to the sub line and
            // the motor speed becomes the main text.
            tvProgramSubName.text = CompanionMapper.getProgramName(tvProgramSubName.context, programSelection)

            when (motorSpeed) {
                // An OFF or UNKNOWN speed shows the dash instead of a readable name.
                CompanionAppliance.CompanionMotorSpeed.OFF,
                CompanionAppliance.CompanionMotorSpeed.UNKNOWN -> {
                    tvProgramName.text = EMPTY_VALUE
                }
                else -> tvProgramName.text = motorSpeed.readableName
            }
        } else {
            tvProgramName.text = CompanionMapper.getProgramName(tvProgramName.context, programSelection)
            // Non-speed programs show their name as the main text under a fixed program label.
            tvProgramSubName.text = tvProgramSubName.context.getString(R.string.companion_dashboardcontainer_program_label)
        }
    }


    private fun setKeepWarmState() {
        tvProgramName.text = tvProgramName.context.getString(R.string.companion_dashboardcontainer_keepwarm_label)
        tvProgramSubName.text = tvProgramSubName.context.getString(R.string.companion_dashboardcontainer_program_label)
        // Keep-warm always shows this fixed image, whatever the program's mapped image would be.
        ivProgramImage.setImageResource(R.drawable.illus_speed_off_norm)
    }

    private fun updateTemperature(temperature: Int) {
        // Zero or below counts as off. INVISIBLE hides the unit but keeps its space, so the value
        // text does not shift.
        if (temperature <= 0) { // OFF
            tvTemperatureValue.text = EMPTY_VALUE
            tvTemperatureUnit.visibility = View.INVISIBLE
        } else { // ON
            tvTemperatureValue.text = temperature.toString()
            tvTemperatureUnit.visibility = View.VISIBLE
        }
    }

    /**
     * Update the visibility of the view indicating an alert is ongoing
     */
    private fun updateAlertVisibility(isVisible: Boolean) {
        // GONE, unlike the temperature unit's INVISIBLE, releases the alert view's space when no
        // alarm is running.
        alertStateView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

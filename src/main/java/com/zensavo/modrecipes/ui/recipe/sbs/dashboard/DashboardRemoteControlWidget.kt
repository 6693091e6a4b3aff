/*
 * Shows the connection state of an appliance as an illustration, a message naming the appliance
 * and one of two buttons, inside an inflated layout. All rendering goes through updateView, which
 * stores the event it receives so that changing applianceName can redraw with the same state. When
 * the widget becomes visible, it asks the listener for the current BleEvent instead of waiting for
 * one to be pushed. The host wires the two buttons' click handling through the setter methods.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zensavo.modrecipes.api.eventbus.BleEvent
import com.zensavo.modrecipes.ui.R

class DashboardRemoteControlWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvMainContent: AppCompatTextView
    private lateinit var tvConnecting: AppCompatTextView
    private lateinit var btConnectToAppliance: AppCompatButton
    private lateinit var btShowRemoteControl: AppCompatButton
    private lateinit var ivAppliance: AppCompatImageView
    /**
     * Starts as DISCONNECTED, so a name set before any event renders the connect-button state.
     */
    private var lastBleEventReceived = BleEvent(BleEvent.BleState.DISCONNECTED)
    var onWidgetRequestListener: OnWidgetRequestListener? = null

    /**
     * The "" initializer writes the backing field directly without running the setter, so
     * updateView is never reached before init has found the views.
     */
    var applianceName = ""
        set(value) {
            field = value
            updateView(lastBleEventReceived)
        }

    init {
        // Inflated without a parent and then added as this FrameLayout's only child in the addView
        // call below.
        val view = View.inflate(getContext(), R.layout.view_dashboard_remote_control_widget, null)
        ivAppliance = view.findViewById(R.id.iv_appliance)
        tvMainContent = view.findViewById(R.id.tv_content_description)
        tvConnecting = view.findViewById(R.id.tv_connecting)
        btConnectToAppliance =
            view.findViewById(R.id.bt_dashboard_remote_control_widget_connect_appliance)
        btShowRemoteControl =
            view.findViewById(R.id.bt_dashboard_remote_control_widget_show_remote)
        addView(view)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This can also fire when an ancestor's visibility changes; with no listener set, the last
        // stored event stays on screen.
        if (visibility == View.VISIBLE) onWidgetRequestListener?.let { listener ->
            updateView(listener.getBleEvent())
        }
    }

    fun updateView(event: BleEvent) {
        // Kept so the applianceName setter can replay the latest state.
        lastBleEventReceived = event

        // Only one of the two buttons is shown in any branch, and neither is shown while a
        // connection is in progress.
        when (event.bleState) {
            BleEvent.BleState.READY -> {
                this.ivAppliance.setImageResource(R.drawable.illu_pairing_connect)
                this.tvMainContent.text = resources.getString(
                    R.string.recipes_onair_remote_control_content_text_connected_android,
                    applianceName
                )
                this.tvConnecting.visibility = GONE
                this.btConnectToAppliance.visibility = GONE
                this.btShowRemoteControl.visibility = VISIBLE
            }
            BleEvent.BleState.CONNECTING,
            BleEvent.BleState.BONDING,
            BleEvent.BleState.SCANNING -> {
                this.ivAppliance.setImageResource(R.drawable.illu_pairing_disconnect)
                this.tvMainContent.text = resources.getString(
                    R.string.recipes_onair_remote_control_content_text_disconnected_android,
                    applianceName
                )
                this.tvConnecting.visibility = VISIBLE
                this.btConnectToAppliance.visibility = GONE
                this.btShowRemoteControl.visibility = GONE
            }
            else -> {
                this.ivAppliance.setImageResource(R.drawable.illu_pairing_disconnect)
                this.tvMainContent.text = resources.getString(
                    R.string.recipes_onair_remote_control_content_text_disconnected_android,
                    applianceName
                )
                this.tvConnecting.visibility = GONE
                this.btConnectToAppliance.visibility = VISIBLE
                this.btConnectToAppliance.text = resources.getString(
                    R.string.recipes_onair_remote_control_button_connect_android,
                    applianceName
                )
                this.btShowRemoteControl.visibility = GONE
            }
        }
    }

    /**
     * Handlers attach to the inner buttons, so they only fire in states where updateView makes
     * that button visible.
     */
    fun setConnectToApplianceOnClickListener(onClickListener: View.OnClickListener) {
        this.btConnectToAppliance.setOnClickListener(onClickListener)
    }

    fun setShowRemoteControlOnClickListener(onClickListener: View.OnClickListener) {
        this.btShowRemoteControl.setOnClickListener(onClickListener)
    }
}

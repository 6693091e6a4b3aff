package com.zensavo.modiot.internal.services

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.internal.di.IotSdkScope
import javax.inject.Inject
import timber.log.Timber

/**
 * Service in charge of updating shadow Localization when needed
 */
@IotSdkScope
internal class ShadowLocalizationService
@Inject
constructor(private val shadowService: ShadowService) {

    /**
     * Update Shadow to save localization informations such as TimeZone.
     * - The TimeZone and WorldArea values are retrieve via the IotAppliance object.
     * - The TimeZone is saved in the shadow localization object only when required.
     */
    fun updateLocalizationInformationIfNeeded(appliance: IotAppliance, newShadow: IotGenericShadow) {
        val timeZone = appliance.timeZone
        val worldArea = appliance.worldArea
        val desiredTimeZone = newShadow.state.desired?.localization?.timeZone
        val reportedTimeZone = newShadow.state.reported.localization?.timeZone

        // Writes the time zone only when the appliance knows one and neither the desired nor the
        // reported localization already holds one, so an existing value is never overwritten.
        if (timeZone != null && desiredTimeZone == null && reportedTimeZone == null) {
            // Prepare the shadow message to send to the platform
            val newLocalization = IotGenericShadow.Localization(timeZone.id, worldArea)
            val newShadowUpdate = LocalizationShadowDesired(newLocalization)
            // Serialises to a JSON object whose only top-level key is "localization".
            val message = Gson().toJson(newShadowUpdate, LocalizationShadowDesired::class.java)

            // Send new shadow
            shadowService.updateShadow(appliance, message, AWSIotMqttQos.QOS0) { Timber.d("TimeZone update result : %s", it) }
        }
    }

    // The SerializedName annotation keeps the JSON key "localization" fixed even if the field is
    // renamed.
    private data class LocalizationShadowDesired(@SerializedName("localization") val localization: IotGenericShadow.Localization)
}

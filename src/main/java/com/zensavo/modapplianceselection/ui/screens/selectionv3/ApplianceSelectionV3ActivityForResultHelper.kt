/*
 * Turns the Intent returned by the appliance selection screen into a typed result: a list of new
 * user appliance ids, a list of chosen appliances with optional capacity, or no result.
 * getResultDataFromIntent tests the extras in a fixed order and converts the screen's own
 * Appliance items into the Parcelable Appliance nested here.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity

object ApplianceSelectionV3ActivityForResultHelper {

    sealed class ForResultDataType {
        object NoResult : ForResultDataType()
        class ResultNewUserAppliances(val selectedUserAppliancesIds: List<String>) : ForResultDataType()
        class ResultApplianceSelection(val selectedAppliances: List<Appliance>) : ForResultDataType() {
            data class Appliance(val id: String, val capacity: ApplianceCapacity?) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Writes id then capacity, so createFromParcel must read them back in this same
                 * order.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeParcelable(capacity, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Appliance> {
                        override fun createFromParcel(parcel: Parcel): Appliance {
                            return Appliance(
                                parcel.readString()!!,
                                parcel.readParcelable(Appliance::class.java.classLoader)
                            )
                        }

                        override fun newArray(size: Int): Array<Appliance?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getResultDataFromIntent(data: Intent?): ForResultDataType = when {
        // This extra is tested first, so an Intent carrying both extras yields the user appliance
        // ids. A null Intent fails both tests and gives NoResult.
        data?.hasExtra("EXTRA_USER_APPLIANCE_IDS") == true -> {
            ForResultDataType.ResultNewUserAppliances(data.getStringArrayListExtra("EXTRA_USER_APPLIANCE_IDS").toList())
        }
        data?.hasExtra("EXTRA_APPLIANCES") == true -> {
            ForResultDataType.ResultApplianceSelection(data
                .getParcelableArrayListExtra<ApplianceSelectionV3Activity.Appliance>("EXTRA_APPLIANCES")
                .map { ForResultDataType.ResultApplianceSelection.Appliance(it.id, it.capacity) })
        }
        else -> {
            ForResultDataType.NoResult
        }
    }
}

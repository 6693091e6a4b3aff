/*
 * Decodes the result Intent returned to a caller of the appliance selection screen into a sealed
 * result type, and defines the Parcelable record carried in its extras. getResultDataFromIntent
 * checks the selection extra first, then the deletion extra, and otherwise falls back to NoResult.
 * ForResultData is written and read field by field in the same order.
 */
package com.zensavo.modapplianceselection.ui.utils

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zensavo.modapplianceselection.ui.extension.ResultApplianceType

object ApplianceSelectionActivityForResultHelper {
    @JvmStatic
    fun getResultDataFromIntent(data: Intent?): ForResultDataType {
        return when {
            // If both extras are present, selection wins because this branch is tested first; the
            // == true comparison also sends a null Intent to NoResult.
            data?.hasExtra(ResultApplianceType.SELECTED_APPLIANCES.value) == true -> {
                ForResultDataType.ResultSelectionAppliances(
                    selectedData = data.getParcelableArrayListExtra<ForResultData>(
                        ResultApplianceType.SELECTED_APPLIANCES.value
                    ).toList()
                )
            }
            data?.hasExtra(ResultApplianceType.DELETED_APPLIANCE.value) == true -> {
                // Only the first element of the deletion list is kept; an empty list would make
                // first() throw.
                ForResultDataType.ResultDeletionAppliance(
                    deletedResultData = data.getParcelableArrayListExtra<ForResultData>(
                        ResultApplianceType.DELETED_APPLIANCE.value
                    ).first()
                )
            }
            else -> {
                ForResultDataType.NoResult
            }
        }
    }

    sealed class ForResultDataType {
        class ResultSelectionAppliances(val selectedData: List<ForResultData>): ForResultDataType()
        class ResultDeletionAppliance(val deletedResultData: ForResultData): ForResultDataType()
        object NoResult: ForResultDataType()
    }

    data class ForResultData(
        val selectedApplianceId: String,
        val selectedUserApplianceId: String? = null,
        val selectedProductId: String? = null
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them; a null selectedApplianceId comes
         * back as an empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString()
        )

        override fun toString(): String {
            return "$selectedApplianceId - $selectedUserApplianceId - $selectedProductId"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(selectedApplianceId)
            parcel.writeString(selectedUserApplianceId)
            parcel.writeString(selectedProductId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android can find it as the Parcelable creator when unparcelling the
         * extras.
         */
        companion object CREATOR : Parcelable.Creator<ForResultData> {
            override fun createFromParcel(parcel: Parcel): ForResultData {
                return ForResultData(parcel)
            }

            override fun newArray(size: Int): Array<ForResultData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Opens the manual for an appliance by asking the content repository for manual-type content tied
 * to that appliance id. It opens the detail screen for the first result, and shows a long toast
 * when the list is empty or loading fails.
 */
package com.zensavo.cookeat.appliance.services

import android.app.Activity
import android.widget.Toast
import com.zensavo.cookeat.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.service.ApplianceDetailService
import kotlin.Lazy

/**
 * The content API is held lazily, so it is only resolved when a manual is first requested.
 */
class CktApplianceDetailManualService(
        private val contentApi: Lazy<ContentApi>
) : ApplianceDetailService.Manual {

    /**
     * Start the manual activity
     *
     * @param activity The activity to start the manual activity with
     */
    override fun goToApplianceManual(activity: Activity, applianceId: String) {
        // The appliance id is wrapped in a one-item list as the filter, and the second filter is
        // left null.
        contentApi.value.contentsRepository.getContentsByType(
                ContentType.MANUAL,
                null,
                ArrayList(listOf(applianceId)),
                object : ContentDataSource.LoadContentsCallback {
                    override fun onContentsLoaded(objects: List<ContentObject>) {
                        if (objects.isEmpty()) {
                            showNoManualFound(activity)
                        } else {
                            // Only the first manual is opened, even when several are returned.
                            objects.first().let {
                                ContentApi.getContentNavigator().startContentDetailActivity(activity, ContentType.MANUAL, it.id, it.title)
                            }
                        }
                    }

                    // A load failure shows the same message as an empty result, so the user cannot
                    // tell the two apart.
                    override fun onDataNotAvailable(t: Throwable) {
                        showNoManualFound(activity)
                    }

                    private fun showNoManualFound(activity: Activity) {
                        Toast.makeText(activity, activity.getString(R.string.common_settings_manuals_not_found_android), Toast.LENGTH_LONG).show()
                    }

                })
    }
}

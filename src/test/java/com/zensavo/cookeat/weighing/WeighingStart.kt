package com.zensavo.cookeat.weighing

import android.Manifest
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.appliance.AppliancePrefHelper
import com.zensavo.host.KitchenScaleDevice
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modrecipes.api.RecipesApi
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weighing jobs' start: the app started (AppStart) for a user with a Cookeo, the connected scale at hand. */
object WeighingStart {

    /**
     * Started with a Cookeo, the connected scale declared for it, Bluetooth on, the scale paired before and at hand; what
     * its own screen shows goes to [shown].
     */
    fun withScale(shown: MutableList<String>): KitchenScaleDevice {
        AppStart.withCookeo()
        val koin = GlobalContext.get().koin
        val appliances = koin.get<ApplianceSelectionApi>()
        val cookeo = appliances.getUserAppliances().blockingGet().single()
        appliances.addUserKitchenwareList(listOf(UserKitchenware("KW_SCALE", cookeo.id, "APPLIANCE_GROUP_15", true))).blockingAwait()
        AppStart.until { koin.get<RecipesApi>().weighingConfiguration!!.isAvailable }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        AppliancePrefHelper.setBleApplianceAlreadyPaired("KITCHEN_SCALE", true)
        return KitchenScaleDevice { shown += it }
    }
}

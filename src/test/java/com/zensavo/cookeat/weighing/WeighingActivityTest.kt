package com.zensavo.cookeat.weighing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appliance.AppliancePrefHelper
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary.WeighingPath
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale
import com.zensavo.cookeat.weighing.manager.WeighingManager
import com.zensavo.modble.GSBleConstants
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.beans.get.*
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** From the app's start (the manifest's application and launcher), its loading done. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class WeighingActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun ingredient(id: String, name: String, quantity: Float, unitKey: String) = RecipesIngredient().apply {
        fid = RecipesFid().apply { functionalId = id }
        food = RecipesFood().apply { this.name = name }
        targetQuantity = quantity
        weighingQuantityGram = quantity
        unit = RecipesUnit().apply { key = unitKey }
    }

    private fun framesWritten() = generateSequence { shadowOf(app).nextStartedService }
            .mapNotNull { it.getStringExtra("ibleextraframe") }.toList()

    @Test
    fun `a declared kitchen scale weighs a recipe's ingredients, with the weights of its frames, tare and validation`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppliancePrefHelper.setBleApplianceAlreadyPaired("KITCHEN_SCALE", true)
        val recipe = RecipesRecipe().apply {
            fid = RecipesFid().apply { functionalId = "R1" }
            groupingId = RecipesGroupingId().apply { functionalId = "G1" }
            title = "Creamy chicken"
            domain = RecipesDomain().apply { key = "PRO_COO" }
            ingredients = RealmList(ingredient("I1", "chicken", 600f, "UNIT_27"), ingredient("I2", "cream", 200f, "UNIT_35"))
        }
        get(AddonManager::class.java).createRecipe(recipe)
        get(WeighingManager::class.java).loadRecipe(recipe)

        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationManager.getInstance().goTo(launcher, WeighingPath.TAG, NavigationParameter(WeighingPath.EXTRA_RECIPE_GROUPING_ID, "G1"))
        val screen = AppStart.next(launcher, WeighingActivity::class.java)
        idle()
        framesWritten()

        // The scan made the scale known to the BLE manager; the BLE service would tell it is ready.
        val scale = GSBleManager.getInstance().getBleAppliances(KitchenScale.APPLIANCE_SERVICE_UUID).single()
        fun fromScale(extra: String, value: Any) {
            val answer = Intent(GSBleConstants.getActionBleResponse(app)).putExtra(GSBleConstants.PARAM_OUT_BLE_APPLIANCE_ID, scale.seqNum)
            if (value is Int) answer.putExtra(extra, value) else answer.putExtra(extra, value as String)
            app.sendBroadcast(answer)
            idle()
        }
        scale.bleState = GSBleConstants.STATE.READY
        fromScale("obledevicestate", GSBleConstants.STATE.READY)
        assertEquals(listOf("0300025800"), framesWritten())

        fromScale("oblemsg", "0258000000")
        assertEquals("600 g", screen.findViewById<TextView>(R.id.tv_weight).text.toString())
        screen.findViewById<android.view.View>(R.id.bt_tare).performClick()
        assertEquals(listOf("01"), framesWritten())

        fromScale("oblemsg", "0258000300")
        idle(800)
        assertEquals("cream", screen.findViewById<TextView>(R.id.tv_ingredient_name).text.toString())
        assertEquals(listOf("030200C801"), framesWritten())
    }
}

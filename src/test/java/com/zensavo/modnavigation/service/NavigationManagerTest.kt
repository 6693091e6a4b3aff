/*
 * Robolectric tests that register two named paths with the navigation manager singleton and check
 * what it starts from a real activity: a deep-link URI built from the app's scheme, host, path and
 * parameters, the error for an unknown name, and an activity result passed back through an
 * observable. setUp initialises the singleton again and clears earlier paths before adding the
 * dictionary, so each test sees only these two entries on the shared instance.
 */
package com.zensavo.modnavigation.service

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.zensavo.modnavigation.bean.AbsNavigationDictionary
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.bean.NavigationPath
import com.zensavo.modnavigation.exceptions.NoNavigationFoundRuntimeException
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationManagerTest {

    /**
     * Built and brought to the resumed state for each test instance; its shadow records every
     * activity it starts, and the tests read these back with nextStartedActivity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun setUp() {
        NavigationManager.init(activity.getString(R.string.app_scheme), activity.getString(R.string.app_host))
        NavigationManager.getInstance().clearNavigationPath()
        NavigationManager.getInstance().addNavigationDictionary(object : AbsNavigationDictionary() {
            // "RecipePath" has a leading slash and "SelectionPath" has none; the last test checks
            // that the second still gives a well-formed URI.
            override fun getNavigationPaths() = listOf(NavigationPath.Builder("RecipePath", "/recipe/detail").build(),
                    NavigationPath.Builder("SelectionPath", "appliance/selection").build())
        })
    }

    @Test
    fun goToStartsTheTagsUriWithItsParameters() {
        NavigationManager.getInstance().goTo(activity, "RecipePath",
                NavigationParameter("variantId", "v42"), NavigationParameter("EXTRA_CURRENT_STEP_INDEX", 3))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.packageName, intent.`package`)
        // Parameters are added as query pairs in the order they were passed, with the Int 3
        // written as "3". Scheme and host come from the string resources read in setUp.
        assertEquals("cookeat://app/recipe/detail?variantId=v42&EXTRA_CURRENT_STEP_INDEX=3", intent.data.toString())
        // Reading the Int back with a default of -1 shows the value survives the query string as a
        // number.
        assertEquals(3, UriQueryParameterHelper.getIntQueryParameter(intent.data, "EXTRA_CURRENT_STEP_INDEX", -1))
    }

    @Test(expected = NoNavigationFoundRuntimeException::class)
    fun goToAnUnknownTagFails() {
        NavigationManager.getInstance().goTo(activity, "UnknownPath")
    }

    @Test
    fun goToForResultObservableEmitsTheResult() {
        // test() subscribes before the result arrives, so the value emitted later is captured; 7
        // is the request code it must carry.
        val result = NavigationManager.getInstance().goToForResultObservable(activity, "RecipePath", 7).test()

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("rated", true))
        // Idling the main looper lets the result delivered to the activity reach the observable's
        // subscriber.
        shadowOf(Looper.getMainLooper()).idle()

        val goToActivityResult = result.values().single()
        assertEquals(7, goToActivityResult.requestCode)
        assertEquals(Activity.RESULT_OK, goToActivityResult.resultCode)
        assertEquals(true, goToActivityResult.data?.getBooleanExtra("rated", false))
    }

    @Test
    fun aPathWithoutLeadingSlashKeepsItsSegments() {
        NavigationManager.getInstance().goTo(activity, "SelectionPath")

        // Without a leading slash, the path still follows the host as its own segment instead of
        // being glued to it.
        assertEquals("cookeat://app/appliance/selection", shadowOf(activity).nextStartedActivity.data.toString())
    }
}

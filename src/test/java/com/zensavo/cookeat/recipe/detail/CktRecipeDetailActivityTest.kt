package com.zensavo.cookeat.recipe.detail

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.R
import com.zensavo.cookeat.di.cookeatModules
import com.zensavo.cookeat.module.initFeatures
import com.zensavo.cookeat.module.initMods
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCase
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.getDomainList
import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.integration.RecipesInitializer
import com.zensavo.modvocal.managers.VocalManager
import io.realm.Realm
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment

/**
 * The app's recipe detail opened under its own path, with the app's Koin modules and module
 * inits (the app's recipes configuration among them), against the back-end replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CktRecipeDetailActivityTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun startAsTheApp() {
        server = BackendServer.start(0)
        Realm.init(context)
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
        startKoin {
            androidContext(context)
            modules(cookeatModules)
        }
        initMods(context)
        val koin = GlobalContext.get().koin
        // The app's features, its market's UGC feature among them, as its recipes init adds them.
        initFeatures(koin.get())
        koin.get<FeatureFlagService>().addFeature(koin.get<GetUgcFeatureUseCase>().invoke())
        koin.get<GSMutableDomainService>().configure(*getDomainList(context).toTypedArray())
        koin.get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        // The packets and configurations the app's start gives once its settings are loaded.
        val base = server.baseUrl() + "/"
        val bus = koin.get<IAutoBus<BusPacket>>()
        bus.publish(LocalePacket("fr", "FR", "GS_FR", SOURCE))
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", base, "PRO", SOURCE))
        bus.publish(NetworkPacket(OkHttpClient(), SOURCE))
        RecipesInitializer().initialize()
        // The user's Cookeo, as the app hands the appliance selection on to the recipes.
        koin.get<RecipesGateway>().selectedAppliances.onNext(setOf(Appliance().apply {
            id = "APPLIANCE_15"
            groupId = "APPLIANCE_GROUP_15"
            domain = "PRO_COO"
            connectionType = ConnectionType.BLE
        }))
        VocalManager.initialize(context)
        CommentsApi.initialize(context, GSModuleConfig.Builder(base, "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
            .setOkHttpClient(OkHttpClient()).setAPIVersion("v2").build())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: CktRecipeDetailActivity): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root)
    }

    @Test
    fun `a recipe opens with the app's blocks, its tips, the private note offered and its shopping list`() {
        val uri = Uri.parse("cookeat://app/ckt_recipe_detail?variantId=102&topRecipeId=1002&EXTRA_DOMAIN=PRO_COO")
        val controller = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri))
        controller.get().setTheme(R.style.GSMoufalTheme)
        val activity = controller.setup().get()
        waitFor { shown(activity).contains("Risotto aux carottes") }

        // The tips block: the recipe's tips, and the private note offered.
        val texts = shown(activity)
        assertTrue(texts.toString(), texts.contains("\"Ajoutez du parmesan au dernier moment.\""))
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.common_annotations_add_personal_note_button_android)))

        // The ingredients go to a shopping list named after the recipe.
        activity.findViewById<View>(R.id.cl_shopping_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shoppingList = activity.supportFragmentManager.fragments.filterIsInstance<ShoppingListDetailDialogFragment>().single()
        assertTrue(shoppingList.isAdded)
    }

    private companion object {
        const val SOURCE = "test"
    }
}

/*
 * Starts the recipes module the way the app does, for screen tests. before() starts the back-end
 * server, Realm, NavigationManager and Koin. It loads the shared app definitions plus navigation
 * and an empty kitchenware selection, and sets up the shopping-list API and the bottom-bar
 * modules. Only then does it call initModRecipes with a configuration of listeners, fix the
 * locale, publish the packets and run RecipesInitializer. Tests steer the listeners through
 * userToken and shareLink, read authenticationAsked, and drive answers with waitFor. after() stops
 * Koin, clears Hawk and stops the server; unlike ModRecipesTestRule, it does not empty the
 * module's stores.
 */
package com.zensavo.modrecipes.ui

import com.zensavo.cookeat.di.bottomNavigationModule
import com.zensavo.cookeat.di.shoppingListModule
import com.zensavo.modcore.GSModuleConfig
import zensavo.com.shoppinglist.api.ShoppingListApi
import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modrecipes.ModRecipesTestRule
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.beans.Kitchenware
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.integration.RecipesInitializer
import com.zensavo.modrecipes.integration.initModRecipes
import com.zensavo.modrecipes.ui.initializer.RecipesUiModuleConfiguration
import com.zensavo.modrecipes.ui.vocal.slideshow.utils.RecipeVocalPrefHelper
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener
import com.zensavo.modrecipes.ui.service.FilterRedirectionListener
import com.zensavo.modrecipes.ui.service.NutritionalInformationListener
import com.zensavo.modrecipes.ui.service.RecipeContentApplianceShopCallback
import com.zensavo.modrecipes.ui.service.RecipeContentNutritionalInformationCallback
import com.zensavo.modrecipes.ui.service.RecipeContentService
import com.zensavo.modrecipes.ui.service.RecipeDetailCommentButtonListener
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.service.SbsWeighingButtonListener
import com.zensavo.modrecipes.ui.service.SearchWeighingButtonListener
import com.zensavo.modrecipes.ui.service.ShareRecipeListener
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The recipes module as the app starts it, through initModRecipes with the ui configuration (the
 * app's listeners and a signed-in or signed-out user), the definitions the app gives it (bus,
 * event collector, navigation, the selected Cookeo), against the back-end replacement on
 * 127.0.0.1 reached through the packets the app publishes.
 */
class RecipesUiTestRule : ExternalResource() {

    val context: Application get() = RuntimeEnvironment.getApplication()
    val bus = AutoBus(false)
    /**
     * The same list ModRecipesTestRule fills, because both rules hand Koin the one shared
     * collector.
     */
    val events: MutableList<GSEvent> get() = ModRecipesTestRule.sharedEvents
    lateinit var server: BackendServer
    /**
     * null means signed out. isUserAuthenticated and getUserToken read it at each call, so a test
     * can sign in part way through.
     */
    var userToken: String? = null
    /** The link the app's share listener gives a recipe. */
    var shareLink: String? = null
    /** How many times a screen asked the app to sign the user in. */
    var authenticationAsked = 0
    /**
     * A fresh appliance from the shared factory, as in ModRecipesTestRule.
     */
    val cookeo = ModRecipesTestRule.cookeo()

    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    override fun before() {
        // Cleared first, because the shared collector keeps events across tests.
        ModRecipesTestRule.sharedEvents.clear()
        server = BackendServer.start(0)
        Realm.init(context)
        // NavigationManager is set up before the definitions below, whose single returns its
        // instance.
        NavigationManager.init("cookeat", "app")
        context.startKoinIfNeeded()
        initCoreServices(context)
        loadKoinModules(listOf(ModRecipesTestRule.appDefinitions(bus, cookeo), module {
            single { NavigationManager.getInstance() }
            // The selected kitchenware is always empty.
            single<GetSelectedKitchenwareUseCase> {
                object : GetSelectedKitchenwareUseCase {
                    override fun invoke() = emptySet<Kitchenware>()
                }
            }
        }))
        // The app's bottom bar, which the app's search home layout hosts, with the shopping lists it keys.
        ShoppingListApi.initialize(context, GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY").build())
        loadKoinModules(listOf(bottomNavigationModule, shoppingListModule))
        // initModRecipes runs after every app definition above has been loaded into Koin.
        initModRecipes(context, configuration())
        RecipeVocalPrefHelper.init(context)
        get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        bus.publish(LocalePacket("fr", "FR", "GS_FR", SOURCE))
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", SOURCE))
        // A plain client: unlike in ModRecipesTestRule, no requests are recorded.
        bus.publish(NetworkPacket(OkHttpClient(), SOURCE))
        // The initializer runs last, after the locale and packets are in place.
        RecipesInitializer().initialize()
    }

    override fun after() {
        stopKoin()
        if (Hawk.isBuilt()) {
            Hawk.deleteAll()
            Hawk.destroy()
        }
        server.stop()
    }

    /**
     * Runs the main looper until the condition holds (answers come back on the main thread).
     */
    fun waitFor(condition: () -> Boolean) {
        // Gives the condition 15 s. Each round runs the main looper's pending tasks, then sleeps
        // 10 ms; on timeout, check throws "timed out".
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Most listeners do nothing. Only share, sign-in and kitchenware do something the tests can
     * observe.
     */
    private fun configuration() = RecipesUiModuleConfiguration.Builder().apply {
        setCustomBlocks(emptyList())
        setRecipeDetailCommentButtonListener(object : RecipeDetailCommentButtonListener {
            override fun onButtonClicked(activity: Activity?, recipe: RecipesRecipe) {}
        })
        setShareRecipeListener(object : ShareRecipeListener {
            override fun onShareRecipeClick() {}
            override fun onRecipeShareLinkRequested(recipe: RecipesRecipe, callback: ShareRecipeListener.OnShareRecipeCallback) {
                // Answers at once with the current shareLink, which may be null.
                callback.onShareUriReady(shareLink)
            }
        })
        setSbsWeighingButtonListener(object : SbsWeighingButtonListener {
            override fun onButtonClicked(activity: Activity?, recipeGroupingId: String, recipeVariantId: String, weighingIngredientIds: List<String>) {}
        })
        setNutritionalInformationListener(object : NutritionalInformationListener {
            override fun onKnowingMoreClicked(activity: Activity, contentTypeName: String, contentId: String, contentTitle: String) {}
        })
        setAddKitchenwareButtonListener(object : AddKitchenwareButtonListener {
            // Completes immediately, so the caller proceeds as if the kitchenware was added.
            override fun onButtonClicked(kitchenwareKey: String?, applianceId: String?, applianceGroupId: String?) = Completable.complete()
        })
        setRecipesUserInformationService(object : RecipesUserInformationService {
            // The user counts as signed in exactly when userToken is set.
            override fun isUserAuthenticated() = userToken != null
            override fun getUserToken() = userToken
            override fun showAuthenticationScreen(activity: AppCompatActivity?) {}
            // Counts each request and returns a Single that never emits, so a screen waiting for
            // sign-in stays waiting.
            override fun showAuthenticationScreenObservable(activity: AppCompatActivity?): Single<GoToActivityResult> {
                authenticationAsked++
                return Single.never()
            }
        })
        setSearchWeighingButtonListener(object : SearchWeighingButtonListener {
            override fun onButtonClicked(activity: Activity, weighingIngredientId: String?) {}
        })
        setRecipesContentService(object : RecipeContentService {
            override fun getContentNutritionalInformation(hierarchicalPnnsGroup: String?, callback: RecipeContentNutritionalInformationCallback?) {}
            override fun getContentApplianceShopByApplianceId(applianceId: String?, callback: RecipeContentApplianceShopCallback?) {}
            override fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String?, callback: RecipeContentApplianceShopCallback?) {}
        })
        setFilterRedirectionListener(object : FilterRedirectionListener {
            override fun onDislikedFoodClick(activity: Activity?) {}
        })
    }.build()

    private companion object {
        const val SOURCE = "test"
    }
}

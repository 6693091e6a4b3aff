/*
 * Drives the real app under Robolectric for job tests. It launches the app through its launcher,
 * waits for background work by running the main looper, taps shown views, follows the activities
 * and services the app starts, and walks first-start flows to the feed, my universe, settings and
 * an appliance's detail. Helpers build on each other: launch, then untilLocaleReady, before
 * anything that reads Koin's GlobalContext. Robolectric starts no activity or service by itself,
 * so next and runServices build them from the intents the app recorded. Every wait polls and ends
 * in an assertion, so a condition still false at the deadline fails the test.
 */
package com.zensavo.cookeat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.appliance.AppliancePrefHelper
import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.myuniverse.MyUniverseFragment
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockUi
import com.zensavo.cookeat.myuniverse.page.MyUniverseProfileFragment
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Activity
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.settings.SettingsActivity
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.host.AppHost
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.ApplianceSelectionActivity
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import com.zensavo.moduser.api.user.UserApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Timer
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timerTask

/**
 * The app's start as the manifest gives it (CookeatApplication and its launcher activity), for the
 * tests of its jobs: one app a test class (its JVM), against the back-end replacement on the port
 * that assets/domain.json names, which the test classes take in turn.
 */
object AppStart {

    /**
     * The back-end replacement for a test class: `companion object { @ClassRule @JvmField val backend = AppStart.Backend() }`.
     * A class that still runs 10 minutes after it took the port prints its threads and ends its JVM, which
     * frees the port for the classes that wait (one failure, not one for each of them).
     */
    class Backend : ExternalResource() {
        /**
         * Set in before(); tests reach the back end's base URL through it, as signInWithIotProduct
         * does.
         */
        lateinit var server: BackendServer
        private lateinit var watchdog: Timer

        override fun before() {
            server = BackendServer.start(8089)
            // A daemon Timer, so the watchdog never keeps the JVM alive once the tests end.
            watchdog = Timer(true).apply {
                schedule(timerTask {
                    System.err.println("The test class still runs 10 minutes after it took port 8089:")
                    Thread.getAllStackTraces().forEach { (thread, stack) -> System.err.println("$thread\n\tat " + stack.joinToString("\n\tat ")) }
                    // halt ends the JVM at once, skipping shutdown hooks, which frees the port
                    // even when a stuck thread would hold up a normal exit.
                    Runtime.getRuntime().halt(1)
                }, TimeUnit.MINUTES.toMillis(10))
            }
        }

        override fun after() {
            // Cancelled before the server stops, so a class that ends in time never trips it.
            watchdog.cancel()
            server.stop()
        }
    }

    /** Runs the main looper while the app's background work goes on, until [done] or 20 s. */
    fun until(done: () -> Boolean) {
        // The deadline is wall-clock time, because the app's background threads run in real time.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle runs the tasks already due without moving the looper's clock, so delayed posts
            // stay queued; untilShown moves the clock instead.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives background threads real time to post their results before the next pass.
            Thread.sleep(20)
        }
        // done() is asked once more, so a condition met in the last pass still passes, and a
        // timeout fails here.
        assertTrue(done())
    }

    /** Opens the launcher (or [intent]), the manifest's content providers created first, as the host does. */
    fun launch(intent: Intent? = null, taskRoot: Boolean = true): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        AppHost.createProviders(app)
        // With no intent, the package's launch intent is used; the activity class is
        // SplashScreenActivity whatever the intent names. The task-root flag is set before setup()
        // runs the lifecycle.
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName))
            .apply { shadowOf(get()).setIsTaskRoot(taskRoot) }.setup().get()
    }

    /** Runs the start until the app's dependencies are loaded for its locale. */
    fun untilLocaleReady() = until { GlobalContext.get().koin.get<AppDependencyLoader>().currentState == AbsLoaderService.LoadState.LOCALE_READY }

    /** Started ([launch]) and the locale ready, the user owns a Cookeo ([ownCookeo]). */
    fun withCookeo() {
        launch()
        untilLocaleReady()
        ownCookeo()
    }

    /** Started with a Cookeo ([withCookeo]), the Cookeo's add-on once the app made it. */
    fun cookeoAddon(): AbsAddon {
        withCookeo()
        return startedAddon(CookeoAddon::class.java)
    }

    /** Started ([launch]) and the locale ready, the user owns that [appliance] of the data set: its add-on of [type] once the app made it. */
    fun ownedAddon(appliance: String, type: Class<out AbsAddon>): AbsAddon {
        launch()
        untilLocaleReady()
        // blockingAwait blocks this thread without running the main looper, unlike ownCookeo's
        // test() and until.
        GlobalContext.get().koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance(appliance)).blockingAwait()
        return startedAddon(type)
    }

    private fun startedAddon(type: Class<out AbsAddon>): AbsAddon {
        val addons = GlobalContext.get().koin.get<AddonManager>()
        // Add-ons appear only once the app has made them, so this waits for one of the given
        // class.
        until { addons.startUpAddons.any(type::isInstance) }
        // single throws when there is none, or more than one, of that class.
        return addons.startUpAddons.single(type::isInstance)
    }

    /**
     * Started, the account's [appliance] paired on the back end to the IoT thing [thingType]-[functionalId] (as the IoT platform
     * records a pairing), the feed opened and signed in, until the app's IoT connection is up: the feed.
     */
    fun signInWithIotProduct(backend: Backend, market: String, appliance: String, thingType: String, functionalId: String): InspirationActivity {
        launch()
        untilLocaleReady()
        // Records the pairing on the back end before the app signs in. The JSON is built by string
        // templates, so the values must contain no quotes or backslashes.
        OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me/products?market=$market")
            .post("{\"appliance\":\"$appliance\",\"iot\":{\"thingType\":\"$thingType\",\"functionalId\":\"$functionalId\"}}"
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Built directly rather than through next, as if the user had opened it.
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        signIn()
        // Waits on EventBus's sticky IotEvent, which keeps the last state posted.
        untilShown { EventBus.getDefault().getStickyEvent(IotEvent::class.java)?.iotState == IotEvent.IotState.CONNECTED }
        return feed
    }

    /** The recipe detail's step of that [index] (after the recipe's head), its list laid out whole. */
    fun step(steps: RecyclerView, index: Int): View? {
        // Both specs 0 mean UNSPECIFIED, so the list measures at the size it wants.
        steps.measure(0, 0)
        // A height of 100 000 px lays out every item at once, so off-screen steps get view holders
        // too.
        steps.layout(0, 0, 1080, 100_000)
        // Position 0 is the recipe's head, so step index 0 is adapter position 1; the result is
        // null when no holder exists there.
        return steps.findViewHolderForAdapterPosition(index + 1)?.itemView
    }

    /** The app's recipe detail of that variant, as its deep link under the app's own path opens it. */
    fun recipeDetail(variantId: String, topRecipeId: String, domain: String = "PRO_COO"): CktRecipeDetailActivity =
        recipeDetailScreen(variantId, topRecipeId, domain).get()

    /** The recipe's detail as [recipeDetail] opens it, with its controller, to pause and resume it as the system does. */
    fun recipeDetailScreen(variantId: String, topRecipeId: String, domain: String = "PRO_COO"): ActivityController<CktRecipeDetailActivity> {
        // Values go into the URI unencoded, so they must not contain &, # or spaces.
        val uri = Uri.parse("cookeat://app/ckt_recipe_detail?variantId=$variantId&topRecipeId=$topRecipeId&EXTRA_DOMAIN=$domain")
        // The controller is returned so tests can pause and resume the screen after setup().
        return Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
    }

    /** The recipe search, opened with its field focused from a screen of the app, [text] typed into its field. */
    fun search(text: String): CktRecipesActivity {
        // A bare Activity to navigate from, so next can read the intent it starts.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationManager.getInstance().goTo(launcher, RecipeNavigationDictionary.RecipesPath.TAG,
            NavigationParameter(RecipeNavigationDictionary.RecipesPath.EXTRA_REQUEST_SEARCH_FOCUS, true))
        return type(next(launcher, CktRecipesActivity::class.java), text)
    }

    /** [text] typed into the recipe search's field. */
    fun type(results: CktRecipesActivity, text: String) = results.apply {
        // The field is the floating search view's own EditText; focus is requested before the text
        // is set, as when a user types.
        findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text).apply {
            requestFocus()
            setText(text)
        }
    }

    /** The names of the recipes that the search's results show. */
    fun recipeNames(results: CktRecipesActivity): List<String> {
        // Only the children currently laid out are read; recipes scrolled out of the list have no
        // views, and children without a name view are skipped.
        val list = results.findViewById<ViewGroup>(com.zensavo.modrecipes.ui.R.id.frv_home)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(com.zensavo.modrecipes.ui.R.id.tv_card_view_recipe_name)?.text?.toString() }
    }

    /** The visible texts of a view and its children. */
    fun texts(view: View?): List<String> = when {
        // An invisible or gone view hides its whole subtree, so nothing under it is counted.
        view == null || view.visibility != View.VISIBLE -> emptyList()
        // Matches TextView subclasses too, so button labels count as texts.
        view is TextView -> listOf(view.text.toString())
        // Depth-first in child order, so texts come in tree order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible texts of a screen laid out on a phone's 1080 x 1920. */
    fun shown(activity: Activity): List<String> {
        val root = activity.window.decorView
        // EXACTLY specs force the 1080 x 1920 size whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root)
    }

    /**
     * peek leaves the intent queued, so next can still take it.
     */
    fun started(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    /**
     * Signs in as the sign-in page sends the browser back to the app with its tokens (the test
     * class runs with moduser's ShadowCrypto, which stands in for Conceal's native cipher).
     */
    fun signIn() {
        val userApi = GlobalContext.get().koin.get<UserApi>()
        val page = userApi.getSignInUrl().blockingGet().toString()
        // Redirects are not followed, so the Location header holds the app's return URL; !! fails
        // the test when the page does not redirect.
        val back = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        // The tokens come after '#'; once that is turned into a query, Uri can read them as
        // parameters.
        val signedIn = userApi.processSuccessSignInUrl(Uri.parse(back.replace('#', '?'))).test()
        // test() subscribes at once, and until runs the looper until success or error ends the
        // sign-in.
        until { signedIn.isTerminated }
        assertTrue(userApi.isUserAuthenticated())
    }

    /** The user's Cookeo, owned through the appliance selection's API once started, until the recipes have it selected. */
    fun ownCookeo() {
        val koin = GlobalContext.get().koin
        val added = koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance("APPLIANCE_1050")).test()
        // Waits both for the add to end and for the recipes gateway to list a selected appliance.
        until { added.isTerminated && !koin.get<RecipesGateway>().selectedAppliances.value.isNullOrEmpty() }
    }

    /**
     * The system's prompts for Bluetooth answered as the user allows them: location allowed and on, Bluetooth on; the appliance
     * of the domain [pairedBefore] (when given) paired before, as the app keeps it.
     */
    fun withBluetooth(pairedBefore: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        // Granted on the app, so its permission checks pass with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // Without pairedBefore, no appliance is recorded as paired.
        if (pairedBefore != null) AppliancePrefHelper.setBleApplianceAlreadyPaired(pairedBefore, true)
    }

    /** The app's services, one instance of each for an app, as the system keeps them. */
    private val services = WeakHashMap<Application, HashMap<String, Service>>()

    /** Hands each service intent that the app started to that service, as the system runs it (its BLE service). */
    private fun runServices() {
        val app = RuntimeEnvironment.getApplication()
        // generateSequence stops at the first null, so this takes every service intent started
        // since the last call.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            // getOrPut builds and creates each service class once per app, and later intents reach
            // the same instance through onStartCommand. A new app in the WeakHashMap starts with
            // none.
            services.getOrPut(app) { HashMap() }.getOrPut(name) {
                // The class name comes from resolving the intent against the manifest, so implicit
                // intents work too.
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
            }.onStartCommand(intent, 0, 1)
        }
    }

    /** Lets [seconds] pass on the main looper, each service that the app starts run ([runServices]). */
    fun pass(seconds: Int) = repeat(seconds * 20) {
        // Services run before each 50 ms step: pass(2) is 40 steps, 2000 ms of app time.
        runServices()
        // idleFor moves the main looper's clock 50 ms and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The pairing tutorial that the app opened from its own context. */
    fun pairingTutorial(): GSPairingTutorialActivity {
        val app = RuntimeEnvironment.getApplication()
        val started = mutableListOf<Intent>()
        fun tutorial() = started.lastOrNull { it.component?.className == GSPairingTutorialActivity::class.java.name }
        // Each pass drains the activities started so far into started, so none started between
        // passes is lost.
        untilShown { started += generateSequence { shadowOf(app).nextStartedActivity }; tutorial() != null }
        // Built from the app's own intent, so its extras reach the tutorial.
        return Robolectric.buildActivity(GSPairingTutorialActivity::class.java, tutorial()).setup().get()
    }

    /**
     * The recipe of that variant started from its detail, its appliance paired through the tutorial that the app opens
     * (its OK tapped, the appliance at hand found), its first step done.
     */
    fun startPaired(variantId: String, topRecipeId: String, domain: String) {
        val detail = recipeDetail(variantId, topRecipeId, domain)
        // Starting the recipe makes the app open the pairing tutorial.
        tap(detail, R.id.fab_start_recipe)
        tap(pairingTutorial(), R.id.pairing_ok)
        // Two seconds of app time pass with the services run, for the appliance to be found and
        // paired.
        pass(2)
        // Tapped by its label on the detail, which shows the first step.
        tap(detail, text = "Done")
        pass(1)
    }

    /**
     * The feed's dashboard of that add-on, as its centre button shows it. Frames come as the clock passes from then on,
     * as in the start command (the feed's cooking animation would otherwise run the clock on).
     */
    fun dashboard(addon: AbsAddon): View {
        // While paused, the choreographer delivers frames only as the looper's clock moves, so
        // pass() controls them.
        ShadowChoreographer.setPaused(true)
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        DashboardManager.getInstance().showDashboard(feed, addon.id)
        pass(1)
        // The dashboard is found by its "dashboard" tag; !! fails when it was not added.
        return feed.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
    }

    /** Lets the app's clock and threads run until [done] or 30 s (screens animate and throttle their taps). */
    fun untilShown(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass moves the app's clock 50 ms while the limit is 30 s of wall-clock time, so
            // much more app time can pass than 30 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Runs the app as [untilShown] does, each service that it starts run ([runServices]): its requests to its BLE service. */
    fun untilBle(done: () -> Boolean) = untilShown {
        // Services run on every pass before done() is asked, so requests queued to the BLE service
        // are handled.
        runServices()
        done()
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        // isShown holds only when the view and all its ancestors are visible and attached.
        match(view) && view.isShown -> view
        // Depth-first in child order, and the first shown match wins; a match that is not shown
        // still has its children searched.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    /** Taps the shown view of that id or text (its clickable parent), as a finger would. */
    fun tap(activity: Activity, id: Int = 0, text: String? = null) {
        // Text takes precedence over id. With neither given, id 0 is sought, which views without
        // an id (View.NO_ID, -1) never have.
        val match = { v: View -> if (text != null) v is TextView && v.text.toString() == text else v.id == id }
        // Waits, moving the clock, until a matching view is shown, so taps wait out animations.
        untilShown { find(activity.window.decorView, match) != null }
        var view: View = find(activity.window.decorView, match)!!
        // Climbs to the nearest clickable ancestor, as a touch would reach it.
        while (!view.isClickable) view = view.parent as View
        // performClick runs the listener at once, on this thread.
        view.performClick()
    }

    /** The screen [from] opens next, which must be a [type], as the system resolves its intent. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        untilShown { started(from) != null }
        // Taking the intent off the queue means a later call sees the next one.
        val intent: Intent = shadowOf(from).nextStartedActivity
        // The intent is resolved against the manifest, so implicit intents pass as long as they
        // open the expected type.
        assertEquals(type.name, from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * A first start (fr-rFR) through cookie consent, [beforeOnBoarding] and on-boarding, a Cookeo multicooker chosen, to the
     * inspiration feed; [signInOnFeatures] signs in from the features' page, as its sign-in page sends the tokens back, and
     * [profile] ends the on-boarding (the features' or the signed-in profile edition's skip).
     */
    fun toInspiration(beforeOnBoarding: () -> Unit = {}, signInOnFeatures: Boolean = false,
                      profile: (OnBoardingV2Activity) -> Unit = { tap(it, R.id.btSkip) }): InspirationActivity =
        throughStart(null, InspirationActivity::class.java, beforeOnBoarding, signInOnFeatures, profile)

    /** A first start as [toInspiration]'s, the app opened by [intent], to the screen of [type] that it ends on. */
    fun <T : Activity> throughStart(intent: Intent?, type: Class<T>, beforeOnBoarding: () -> Unit = {}, signInOnFeatures: Boolean = false,
                                    profile: (OnBoardingV2Activity) -> Unit = { tap(it, R.id.btSkip) }): T {
        val splash = launch(intent)
        // The consent dialog appears on the splash screen once the start reaches it.
        untilShown { splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) != null }
        val consent = splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) as DialogFragment
        consent.requireView().findViewById<View>(com.zensavo.mod_android_legal.R.id.bt_legal_cookie_accept).performClick()
        // Runs after consent and before the on-boarding screen is taken, so tests can set the
        // device up at that point.
        beforeOnBoarding()
        val onBoarding = next(splash, OnBoardingV2Activity::class.java)
        tap(onBoarding, text = "Start")
        tap(onBoarding, text = "Cookeo")
        tap(onBoarding, text = "Multicooker")
        tap(onBoarding, R.id.btContinue)
        // Signed in, the features' page goes on to the profile's edition.
        if (signInOnFeatures || GlobalContext.get().koin.get<UserApi>().isUserAuthenticated()) tap(onBoarding, R.id.btNext)
        // The features' page opened the sign-in page. That page is taken off the queue, the
        // sign-in is done as the page would do it, and the result is delivered as the page's OK.
        if (signInOnFeatures) {
            untilShown { started(onBoarding) != null }
            val page = shadowOf(onBoarding).nextStartedActivity
            signIn()
            shadowOf(onBoarding).receiveResult(page, Activity.RESULT_OK, null)
        }
        profile(onBoarding)
        // On-boarding hands back to the splash screen, which then opens the screen the start ends
        // on.
        return next(next(onBoarding, SplashScreenActivity::class.java), type)
    }

    /** My universe, opened from the feed's bottom navigation ([signIn] before it for the signed-in one). */
    fun toMyUniverse(feed: InspirationActivity): MyUniverseActivity {
        tap(feed, text = "My universe")
        return next(feed, MyUniverseActivity::class.java)
    }

    /** The settings, from my universe's settings button, after a first start to the feed ([feed]). */
    fun toSettings(feed: InspirationActivity = toInspiration()): SettingsActivity {
        val universe = toMyUniverse(feed)
        tap(universe, R.id.ib_settings)
        return next(universe, SettingsActivity::class.java)
    }

    /** My universe's profile page shown, its blocks' list scrolled to the first block of [type] once it is there. */
    fun toProfileBlock(universe: MyUniverseActivity, type: Class<*>): RecyclerView {
        tap(universe, text = "Profile")
        // Looked up again on each call because the profile fragment is added later; the result is
        // null until it exists.
        fun profile() = universe.supportFragmentManager.fragments.filterIsInstance<MyUniverseFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyUniverseProfileFragment>().singleOrNull()?.view
        untilShown { profile() != null }
        val list = profile()!!.findViewById<RecyclerView>(R.id.rvBlock)
        val blocks = list.adapter as BlockAdapter
        // Waits for the block list to hold a block of that type.
        untilShown { blocks.currentList.any { type.isInstance(it) } }
        // Scrolls so that block gets a view; the layout happens when later waits run the looper.
        list.scrollToPosition(blocks.currentList.indexOfFirst { type.isInstance(it) })
        return list
    }

    /**
     * The detail of the appliance whose page of My universe's appliance block [onPage] accepts: the block names only its
     * pager's current appliance, and the user's appliances come in no set order, so it is swiped from page to page.
     */
    internal fun toApplianceDetail(universe: MyUniverseActivity, onPage: (RecyclerView) -> Boolean): ApplianceSelectionActivity {
        val list = toProfileBlock(universe, ApplianceBlockUi::class.java)
        lateinit var name: TextView
        // Each pass walks the pager's pages without animation and stops at the first page that
        // onPage accepts, leaving the pager there. With no pager the range is empty and the wait
        // goes on.
        untilShown {
            // The pager may not be bound yet, so it is read as nullable.
            val pager = list.findViewById<ViewPager2?>(R.id.vpApplianceViewPager)
            // The pass stays false until the block's name view exists; name keeps the one found
            // last.
            name = list.findViewById(R.id.tvApplianceName) ?: return@untilShown false
            (0 until (pager?.adapter?.itemCount ?: 0)).any { pager!!.setCurrentItem(it, false); onPage(list) }
        }
        // The current page's name opens that appliance's detail.
        name.performClick()
        return next(universe, ApplianceSelectionActivity::class.java)
    }
}

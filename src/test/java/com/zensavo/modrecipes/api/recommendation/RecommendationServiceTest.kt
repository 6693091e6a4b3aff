/*
 * Replaces the recommendation gateway with one whose sign-in state comes from a field, so each
 * test can choose it. JUnit runs rules before @Before methods, so Koin is already started when
 * setUp loads this module. The tests cover the gallery of the user's appliances, refusal for a
 * signed-out user, and the day's suggestion surviving a stopped server.
 */
package com.zensavo.modrecipes.api.recommendation

import android.app.Application
import android.os.SystemClock
import com.zensavo.modrecipes.ModRecipesTestRule
import com.zensavo.modrecipes.api.beans.Appliance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationServiceTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    /**
     * Read by the gateway on each call, so a test can flip it before calling the service.
     */
    private var authenticated = true

    /** What the app tells the service: the user's consent, sign-in and appliances. */
    @Before
    fun setUp() {
        loadKoinModules(module {
            single<RecommendationServiceGateway> {
                object : RecommendationServiceGateway {
                    override fun isEnabled() = true
                    override fun isUserAuthenticated() = authenticated
                    override fun isCookiesAvailable() = true
                    /**
                     * The appliances are the rule's appliance only, so the gallery and the
                     * suggestion come from its recipes.
                     */
                    override fun getAppliances(): Set<Appliance> = setOf(recipes.cookeo)
                }
            }
        })
    }

    @Test
    fun `a gallery lists the recipes of the user's appliances`() {
        val gallery = recipes.await(recipes.get<RecommendationService>()
                .loadRecommendation(RecommendationGalleryContentType.GALLERY_CONTENT_ALL, 10))

        // Sorted so the order in which the back end returns the recipes does not matter.
        assertEquals(listOf("1001", "1002", "1003"), gallery.galleryContent.map { it.topRecipeId }.sorted())
    }

    @Test
    fun `a signed-out user gets no gallery`() {
        authenticated = false

        // test() subscribes without waiting. The error must come without any request, as the check
        // below on requests shows.
        val error = recipes.get<RecommendationService>()
                .loadRecommendation(RecommendationGalleryContentType.GALLERY_CONTENT_ALL, 10).test().errors()

        assertEquals(1, error.size)
        // The interceptor logged nothing, so the service failed before calling the back end.
        assertTrue(recipes.requests.isEmpty())
    }

    @Test
    fun `the day's suggestion is one of the appliance's recipes, kept for the day`() {
        // The framework's clock (android.text.format.DateUtils reads it) set to the wall clock, as on a device.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val service = recipes.get<RecommendationService>()

        val suggestion = recipes.await(service.loadSuggestions())
        // With the server down, the second load can only succeed from what the first one kept.
        recipes.server.stop()
        val again = recipes.await(service.loadSuggestions())

        assertTrue(suggestion.topRecipeId in listOf("1001", "1002", "1003"))
        // The same variant both times shows the suggestion is kept rather than picked again.
        assertEquals(suggestion.variantId, again.variantId)
    }
}

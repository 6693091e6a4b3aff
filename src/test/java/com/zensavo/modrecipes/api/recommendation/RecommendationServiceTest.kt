package com.zensavo.modrecipes.api.recommendation

import android.app.Application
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
                    override fun getAppliances(): Set<Appliance> = setOf(recipes.cookeo)
                }
            }
        })
    }

    @Test
    fun `a gallery lists the recipes of the user's appliances`() {
        val gallery = recipes.await(recipes.get<RecommendationService>()
                .loadRecommendation(RecommendationGalleryContentType.GALLERY_CONTENT_ALL, 10))

        assertEquals(listOf("1001", "1002", "1003"), gallery.galleryContent.map { it.topRecipeId }.sorted())
    }

    @Test
    fun `a signed-out user gets no gallery`() {
        authenticated = false

        val error = recipes.get<RecommendationService>()
                .loadRecommendation(RecommendationGalleryContentType.GALLERY_CONTENT_ALL, 10).test().errors()

        assertEquals(1, error.size)
        assertTrue(recipes.requests.isEmpty())
    }
}

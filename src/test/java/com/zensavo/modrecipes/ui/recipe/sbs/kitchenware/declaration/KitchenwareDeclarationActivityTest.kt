package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener
import com.zensavo.modrecipes.ui.service.RecipeContentApplianceShopCallback
import com.zensavo.modrecipes.ui.service.RecipeContentNutritionalInformationCallback
import com.zensavo.modrecipes.ui.service.RecipeContentService
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitchenwareDeclarationActivityTest {

    @get:Rule
    val recipes = RecipesUiTestRule()

    private val declared = mutableListOf<String?>()

    /** The app's services: a shop link for the scale only, and a declaration that succeeds. */
    private fun appServices(declaration: Completable) = loadKoinModules(module(override = true) {
        factory<RecipeContentService> {
            object : RecipeContentService {
                override fun getContentNutritionalInformation(hierarchicalPnnsGroup: String?, callback: RecipeContentNutritionalInformationCallback?) {}
                override fun getContentApplianceShopByApplianceId(applianceId: String?, callback: RecipeContentApplianceShopCallback?) {
                    callback!!.onFailure()
                }
                override fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String?, callback: RecipeContentApplianceShopCallback?) {
                    if (kitchenwareKey == "KW_SCALE") callback!!.onSuccess("https://shop.example/scale") else callback!!.onFailure()
                }
            }
        }
        factory<AddKitchenwareButtonListener> {
            object : AddKitchenwareButtonListener {
                override fun onButtonClicked(kitchenwareKey: String?, applianceId: String?, applianceGroupId: String?): Completable {
                    declared.add(kitchenwareKey)
                    return declaration
                }
            }
        }
    })

    /** Opens the declaration of the recipe's missing kitchenware by its navigation path. */
    private fun openDeclaration(vararg keys: String): KitchenwareDeclarationActivity {
        listOf("102", "103").forEach { recipes.get<GetRecipeRepository>().getRecipe(it, "APPLIANCE_GROUP_15").blockingGet() }
        val recipeScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parameters = keys.map { NavigationParameter("EXTRA_KITCHENWARE_KEYS", it) } +
                NavigationParameter("EXTRA_APPLIANCE_ID", "APPLIANCE_15") +
                NavigationParameter("EXTRA_APPLIANCE_GROUP", "APPLIANCE_GROUP_15")
        NavigationManager.getInstance().goTo(recipeScreen, RecipeNavigationDictionary.KitchenwareDeclarationPath.TAG, *parameters.toTypedArray())
        val opened: Intent = shadowOf(recipeScreen).nextStartedActivity
        return Robolectric.buildActivity(KitchenwareDeclarationActivity::class.java, opened).setup().get()
    }

    @Test
    fun `missing kitchenware is declared, and its buy-online link opens in the browser`() {
        appServices(Completable.complete())
        val screen = openDeclaration("KW_SCALE")
        val title = screen.findViewById<TextView>(R.id.tv_kitchenware_declaration_title)
        recipes.waitFor { title.text.isNotEmpty() }

        assertEquals("Do you have the Balance connectée?", title.text.toString())
        val buyOnline = screen.findViewById<Button>(R.id.btn_kitchenware_declaration_buy_online)
        assertEquals(View.VISIBLE, buyOnline.visibility)
        buyOnline.performClick()
        val browser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.example/scale", browser.dataString)

        screen.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware).performClick()
        recipes.waitFor { screen.isFinishing }
        assertEquals(listOf<String?>("KW_SCALE"), declared)
    }

    @Test
    fun `later moves on to the next kitchenware, and a failed declaration keeps the screen`() {
        appServices(Completable.error(IllegalStateException("offline")))
        val screen = openDeclaration("KW_BASKET", "KW_SCALE")
        val title = screen.findViewById<TextView>(R.id.tv_kitchenware_declaration_title)

        recipes.waitFor { title.text.contains("Panier") }
        screen.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware_later).performClick()
        recipes.waitFor { title.text.contains("Balance") }
        assertEquals("Kitchenware 2/2", screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tb_kitchenware_declaration).title.toString())

        screen.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>("KW_SCALE"), declared)
        assertTrue(!screen.isFinishing)
    }
}

package com.zensavo.cookeat.dislikedfood.ui.declaration

import android.app.Application
import com.zensavo.cookeat.di.dislikedfood.excludedFoodUseCaseModules
import com.zensavo.cookeat.di.dislikedfood.getExcludedFoodDataSourceModule
import com.zensavo.cookeat.di.dislikedfood.getExcludedFoodModule
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.moduser.integration.initModUser
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DislikedFoodDeclarationPresenterTest {

    @get:Rule
    val recipes = RecipesUiTestRule()

    private val view = object : DislikedFoodDeclarationContract.View {
        override val isActive = true
        override fun onNewMarketingFoods(marketingFoods: Observable<List<DislikedFoodDeclarationMarketingFoodData>>) {}
        override fun goToMarketingFoodSelection(selectedMarketingFoodsKeys: List<String>) {}
    }

    @Before
    fun setUp() {
        initModUser(recipes.context)
        loadKoinModules(listOf(getExcludedFoodModule, getExcludedFoodDataSourceModule) + excludedFoodUseCaseModules)
    }

    @Test
    fun `the foods declared filter the recipes the search counts`() {
        val selection = BehaviorSubject.createDefault(listOf("EXCL_FISH"))
        val presenter: DislikedFoodDeclarationContract.Presenter =
            GlobalContext.get().koin.get { parametersOf(view, selection) }
        val counts = presenter.getRecipesCountObservable().test()
        recipes.waitFor { counts.valueCount() == 1 }

        selection.onNext(listOf("EXCL_FISH", "EXCL_MEAT"))
        recipes.waitFor { counts.valueCount() == 2 }

        val (withoutFish, withoutFishAndMeat) = counts.values()
        assertTrue("$withoutFish then $withoutFishAndMeat", withoutFishAndMeat in 1 until withoutFish)
    }
}

/*
 * Declares the Koin bindings that build this feature's presenters, its view model, use cases,
 * reducers and carousel resources, grouped into private modules that are exposed only through
 * presentationModules. Each binding is a factory (a new instance on every request) or a viewModel.
 * Services come from get(), which Koin matches by the declared parameter type across all loaded
 * modules. Runtime values such as a view or an id must come from the caller's parametersOf, and
 * the lambda destructures them by position. The parameter order therefore differs per screen and
 * must match the caller exactly.
 */
package com.zensavo.modapplianceselection.ui.di

import com.zensavo.modapplianceselection.api.data.selection.userappliance.SelectDefaultAppliancesUseCase
import com.zensavo.modapplianceselection.ui.configuration.v3enabling.IsApplianceSelectionV3EnabledUseCase
import com.zensavo.modapplianceselection.ui.configuration.v3enabling.IsApplianceSelectionV3EnabledUseCaseImpl
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.ApplianceDetailViewModel
import com.zensavo.modapplianceselection.ui.screens.applianceselection.ApplianceSelectionContract
import com.zensavo.modapplianceselection.ui.screens.applianceselection.ApplianceSelectionPresenter
import com.zensavo.modapplianceselection.ui.screens.familyselection.FamilySelectionContract
import com.zensavo.modapplianceselection.ui.screens.familyselection.FamilySelectionPresenter
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.KitchenwareSelectionContract
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.KitchenwareSelectionPresenter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.OwnedApplianceContract
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.OwnedAppliancePresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.ApplianceSelectionV3Contract
import com.zensavo.modapplianceselection.ui.screens.selectionv3.ApplianceSelectionV3Presenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.ApplianceSelectionV3ApplianceContract
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.ApplianceSelectionV3AppliancePresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.view.ApplianceSelectionV3CarouselConfigurationResources
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.ApplianceSelectionV3ApplianceEditionContract
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.ApplianceSelectionV3ApplianceEditionPresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.reducer.ApplianceSelectionV3ApplianceEditionReducer
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.ApplianceSelectionV3CategoryContract
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.ApplianceSelectionV3CategoryPresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.reducer.ApplianceSelectionV3CategoryReducer
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Kept private like every module here, so it reaches Koin only through the presentationModules
 * list at the end of the file.
 */
private val productsManagementModule = module {
    // Takes a single positional parameter, the view, so each request yields a fresh presenter
    // bound to the view passed in. Every other dependency is looked up by type, and a type with no
    // definition in any loaded module makes Koin throw when this factory runs.
    factory<OwnedApplianceContract.Presenter> { (view: OwnedApplianceContract.View) ->
        OwnedAppliancePresenter(
            view = view,
            applianceSelectionApi = get(),
            environment = get(),
            selectDefaultAppliancesUseCase = get(),
            service = get(),
            applianceSelectionPrefHelper = get(),
            isV3Enabled = get()
        )
    }
    // Declared here but also injected into ApplianceSelectionV3Presenter in another module, which
    // works because Koin resolves get() against every module loaded together, not only the one
    // holding the request.
    factory<SelectDefaultAppliancesUseCase> {
        SelectDefaultAppliancesUseCase(
            applianceSelectionApi = get(),
            gateway = get()
        )
    }
}

/**
 * With the viewModel DSL the instance is kept by its ViewModelStoreOwner. The parameters matter
 * only when it is first created, and a later lookup from the same owner returns the existing view
 * model even if different ids are passed.
 */
private val applianceDetailModule = module {
    // Both values must be supplied through parametersOf in this order: the user's appliance id, then
    // the product id, passed on to the view model under those names.
    viewModel { (userApplianceId: String, productId: String?) ->
        ApplianceDetailViewModel(
            applianceSelectionApi = get(),
            environmentUiDataSource = get(),
            gateway = get(),
            isApplianceSelectionV3EnabledUseCase = get(),

            userApplianceId = userApplianceId,
            productId = productId
        )
    }
}

/**
 * Binds the non-V3 appliance selection screen.
 */
private val applianceSelectionModule = module {
    // Unlike the owned-appliance presenter, which takes only the view, this one expects the
    // presenter data first and the view second. A caller passing (view, data) fails when Koin
    // casts the first argument.
    factory<ApplianceSelectionContract.Presenter> { (data: ApplianceSelectionPresenter.ApplianceSelectionPresenterData, view: ApplianceSelectionContract.View) ->
        ApplianceSelectionPresenter(
            applianceSelectionApi = get(),
            environmentDataSource = get(),

            applianceData = data,
            applianceSelectionPrefHelper = get(),
            view = view
        )
    }
}

/**
 * Binds the family selection screen.
 */
private val familyModule = module {
    // Order is the domain id first and the view last; the id is handed to the presenter unchanged.
    factory<FamilySelectionContract.Presenter> { (
                                                     applianceDomainId: String,
                                                     view: FamilySelectionContract.View
                                                 ) ->
        FamilySelectionPresenter(
            applianceSelectionApi = get(),
            applianceDomainId = applianceDomainId,
            view = view
        )
    }
}

/**
 * Binds the kitchenware selection screen.
 */
private val kitchenwareModule = module {
    // Same shape as the family binding, with the user's appliance id first and the view second.
    factory<KitchenwareSelectionContract.Presenter> { (
                                                          userApplianceId: String,
                                                          view: KitchenwareSelectionContract.View
                                                      ) ->
        KitchenwareSelectionPresenter(
            applianceSelectionApi = get(),
            userApplianceId = userApplianceId,
            view = view
        )
    }
}

/**
 * Holds every V3 binding, including the V3 flag use case and the carousel resources, both of which
 * need the Android context.
 */
private val applianceSelectionV3Module = module {
    // Needs only the view; the bus, API, default-selection use case and gateway all come from the
    // container.
    factory<ApplianceSelectionV3Contract.Presenter> { (view: ApplianceSelectionV3Contract.View) ->
        ApplianceSelectionV3Presenter(
            view = view,
            autoBus = get(),
            applianceSelectionApi = get(),
            selectDefaultAppliancesUseCase = get(),
            gateway = get()
        )
    }
    // The key is nullable, but the caller must still supply one positional value, null when
    // nothing is preselected, because destructuring reads the first parameter whether or not it is
    // null. The event collector is read from UiEnvironment each time this factory runs.
    factory<ApplianceSelectionV3OrchestratorContract.Presenter> { (preselectedDomainKey: String?) ->
        ApplianceSelectionV3OrchestratorPresenter(
            applianceSelectionApi = get(),
            autoBus = get(),
            gateway = get(),
            domainService = get(),
            eventCollector = get<UiEnvironment>().eventCollector,
            preselectedDomainKey = preselectedDomainKey
        )
    }
    // As a factory, each presenter that asks for this reducer gets its own new instance, so no
    // reducer state is shared between two screens.
    factory { ApplianceSelectionV3CategoryReducer() }
    // The parameter order here (dataList, dataType, isDiscoverAvailable, currentDomainKey) differs
    // from the appliance presenter below, which takes view first and its appliances third; a caller
    // reusing one parametersOf list for both would bind the wrong values.
    factory<ApplianceSelectionV3CategoryContract.Presenter> { (
                                                                  dataList: List<CategorySelectionModel>,
                                                                  dataType: ApplianceSelectionV3OrchestratorFragment.DataType,
                                                                  isDiscoverAvailable: Boolean,
                                                                  currentDomainKey: String?
                                                              ) ->
        ApplianceSelectionV3CategoryPresenter(
            autoBus = get(),
            reducer = get(),
            eventCollector = get<UiEnvironment>().eventCollector,
            dataList = dataList,
            dataType = dataType,
            isDiscoverAvailable = isDiscoverAvailable,
            currentDomainKey = currentDomainKey
        )
    }
    // Destructured parameters are matched by position: view, isDiscoverAvailable, appliances,
    // currentDomainKey. Passing the appliances before the Boolean fails when Koin casts the arguments.
    factory<ApplianceSelectionV3ApplianceContract.Presenter> { (
                                                                   view: ApplianceSelectionV3ApplianceContract.View,
                                                                   isDiscoverAvailable: Boolean,
                                                                   appliances: MutableList<ApplianceSelectionModel>,
                                                                   currentDomainKey: String?
                                                               ) ->
        ApplianceSelectionV3AppliancePresenter(
            _view = view,
            autoBus = get(),
            eventCollector = get<UiEnvironment>().eventCollector,
            isDiscoverAvailable = isDiscoverAvailable,
            appliances = appliances,
            currentDomainKey = currentDomainKey
        )
    }
    // Expects the view first, then the id of the appliance being edited. The reducer passed here
    // is resolved by the constructor's declared type, like every other get() in this file.
    factory<ApplianceSelectionV3ApplianceEditionContract.Presenter> { (
                                                                          view: ApplianceSelectionV3ApplianceEditionContract.View,
                                                                          selectedApplianceId: String
                                                                      ) ->
        ApplianceSelectionV3ApplianceEditionPresenter(
            _view = view,
            reducer = get(),
            autoBus = get(),
            applianceSelectionApi = get(),
            eventCollector = get<UiEnvironment>().eventCollector,
            selectedApplianceId = selectedApplianceId
        )
    }
    // Also a factory, so each edition presenter gets a reducer of its own.
    factory { ApplianceSelectionV3ApplianceEditionReducer() }
    // Bound to the interface so consumers can ask for IsApplianceSelectionV3EnabledUseCase.
    // androidContext() throws unless Koin was started with an Android context.
    factory<IsApplianceSelectionV3EnabledUseCase> { IsApplianceSelectionV3EnabledUseCaseImpl(androidContext()) }
    // Bound by its concrete class, so callers must request
    // ApplianceSelectionV3CarouselConfigurationResources itself. A new instance wrapping the
    // application context is built per request.
    factory { ApplianceSelectionV3CarouselConfigurationResources(androidContext()) }
}

/**
 * No type is declared twice across these six modules, so the order of this list does not change
 * which definition Koin picks.
 */
val presentationModules = listOf(
    productsManagementModule,
    applianceDetailModule,
    applianceSelectionModule,
    familyModule,
    kitchenwareModule,
    applianceSelectionV3Module
)

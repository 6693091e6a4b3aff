/*
 * Hosts the selection flow and turns presenter actions into navigation. It subscribes to the
 * action stream before starting the presenter, builds navigation directions from each action plus
 * the nickname argument, and navigates the activity's nav controller. A back-press callback pops
 * that stack, skipping loading screens, and hands back to the activity once nothing is left or
 * Finish arrives. Errors show a blocking dialog that either restarts the presenter or finishes the
 * activity.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.ApplianceSelectionV3ApplianceFragmentDirections
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionCapacityModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.ApplianceSelectionV3ApplianceEditionFragmentDirections
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.ApplianceSelectionV3CategoryFragmentDirections
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.loading.ApplianceSelectionV3LoadingFragmentDirections
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.Error
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.Finish
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.GoToApplianceEdition
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.GoToApplianceSelection
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.GoToDomainSelection
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.GoToFamilySelection
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action.Loading
import com.zensavo.modcore.extension.rx.ignoreDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.appcompat
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

private const val ARG_PRESELECTED_DOMAIN_KEY = "ARG_PRESELECTED_DOMAIN_ID"
/**
 * Same string as the companion's nickname key, which is the one resolved inside the class, so both
 * name the same bundle entry.
 */
private const val ARG_USER_NICKNAME = "ARG_USER_NICKNAME"

internal class ApplianceSelectionV3OrchestratorFragment : Fragment(R.layout.fragment_appliance_selection_v3), ApplianceSelectionV3OrchestratorContract.View {

    /**
     * Koin builds the presenter on first access, passing the preselected domain key, so the
     * arguments must be set before onCreate; newInstance does this.
     */
    private val presenter: ApplianceSelectionV3OrchestratorContract.Presenter by inject { parametersOf(getPreselectedDomainKey()) }

    /**
     * Kept so that Finish or an empty back stack can later disable and remove the callback.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)

        // Both listeners are set up before start(), so actions emitted while the presenter starts
        // reach the subscription and back presses are handled from the first screen.
        listenToActions()
        listenToBackClicks()

        presenter.start()
    }

    override fun onDestroy() {
        super<Fragment>.onDestroy()
        // Pairs with start() in onCreate, so the presenter runs for the fragment's whole created
        // lifetime.
        presenter.stop()
    }

    /**
     * An error from the action stream is only logged, and by Rx rules the subscription then ends,
     * so no later actions are handled.
     */
    private fun listenToActions() {
        // Consecutive actions that are equal by equals are dropped, so a repeated Loading does not
        // navigate twice; handling runs on the main thread because it navigates and shows dialogs.
        presenter.actionObservable
            .filter { it !is Nothing }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val direction: NavDirections?
                    var target: Any? = null
                    var navigatorExtras: Navigator.Extras? = null

                    when (it) {
                        is Error -> {
                            // Only a fatal error closes the activity; otherwise the dialog offers
                            // a retry that restarts the presenter.
                            Timber.w(it.logMessage)
                            if (it.isFatal) showFatalErrorAlert() else showErrorAlert()
                        }
                        is GoToDomainSelection -> {
                            // Domain lists carry no product name or selected domain, unlike the
                            // family lists built below.
                            target = getCategorySelectionDirection(
                                dataType = DataType.Domain,
                                dataList = it.domainsKeys.map { categoryKey -> CategorySelectionModel(categoryKey.id, categoryKey.name) },
                                isDiscoverAvailable = it.isDiscoverAvailable,
                                selectedDomainKey = null,
                                productName = null
                            )
                        }
                        is GoToFamilySelection -> {
                            // Family lists pass along the chosen domain key and the appliance
                            // name.
                            target = getCategorySelectionDirection(
                                dataType = DataType.Family,
                                dataList = it.familiesKeys.map { familiesKey -> CategorySelectionModel(familiesKey.id, familiesKey.name) },
                                isDiscoverAvailable = it.isDiscoverAvailable,
                                productName = it.applianceName,
                                selectedDomainKey = it.selectedDomainKey
                            )
                        }
                        is GoToApplianceSelection -> {
                            target = getApplianceSelectionDirection(it)
                        }
                        is GoToApplianceEdition -> {
                            // target briefly holds the shared-element extras for the action's
                            // view, or null when there is none, and is then replaced by the
                            // direction, so navigation still happens without a view and only the
                            // transition is lost.
                            target = it.applianceView?.run { FragmentNavigatorExtras(this to APPLIANCE_FOCUS_TRANSLATION_NAME) }
                            navigatorExtras = target
                            direction = getApplianceEditionDirection(it)
                            target = direction
                        }
                        Loading -> {
                            // Goes to loading unless it is already the current destination, so
                            // repeated Loading actions do not stack loading screens.
                            val navController = getNavController()
                            if (navController == null || navController.currentDestination?.id != R.id.loadingFragment) {
                                target = ApplianceSelectionV3LoadingFragmentDirections.actionGlobalLoading()
                            }
                        }
                        // Finish does not navigate; it only stops intercepting back presses, so
                        // the activity's own back handling takes over.
                        Finish -> stopListeningToBackClicks()
                        is Action.Nothing -> Unit
                    }

                    if (target != null) {
                        // Null only when the fragment has no activity, and the navigation is then
                        // dropped; every non-null target is a NavDirections at this point.
                        getNavController()?.also { navController ->
                            if (navigatorExtras != null) {
                                navController.navigate(target as NavDirections, navigatorExtras)
                            } else {
                                navController.navigate(target as NavDirections)
                            }
                        }
                    }
                },
                onError = { Timber.e(it) }
            )
            .ignoreDisposable()
    }

    /**
     * Converts each appliance key and its capacities into an array of selection models, adding the
     * nickname argument and the action's domain key.
     */
    private fun getApplianceSelectionDirection(action: GoToApplianceSelection) =
        ApplianceSelectionV3ApplianceFragmentDirections.actionGlobalApplianceSelection(
            action.appliances.map { applianceKey ->
                ApplianceSelectionModel(
                    applianceKey.id,
                    applianceKey.name,
                    applianceKey.order,
                    applianceKey.capacities.map { capacity -> ApplianceSelectionCapacityModel(capacity.value, capacity.unit) },
                    applianceKey.imageUrl,
                    applianceKey.marketDescription
                )
            }.toTypedArray(),
            action.applianceName,
            action.isDiscoverAvailable,
            getUserNickname(),
            action.selectedDomainKey
        )

    /**
     * A missing image height is passed to the edition screen as 0.
     */
    private fun getApplianceEditionDirection(it: GoToApplianceEdition) =
        ApplianceSelectionV3ApplianceEditionFragmentDirections.actionGlobalApplianceEditionFragment(
            it.applianceId,
            it.applianceName,
            it.domainName,
            it.applianceUrl,
            it.applianceImageHeight ?: 0,
            it.isAddAnotherApplianceEnabled
        )

    /**
     * Shared by domain and family lists; dataType tells the category screen which kind it
     * receives.
     */
    private fun getCategorySelectionDirection(
        dataType: DataType,
        dataList: List<CategorySelectionModel>,
        productName: String?,
        selectedDomainKey: String?,
        isDiscoverAvailable: Boolean,
    ) = ApplianceSelectionV3CategoryFragmentDirections.actionGlobalCategorySelection(
        dataType,
        dataList.toTypedArray(),
        productName,
        isDiscoverAvailable,
        getUserNickname(),
        selectedDomainKey
    )

    private fun listenToBackClicks() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                getNavController()?.let { navController ->
                    fun internalPopBackStack() {
                        // When nothing is left to pop, the callback is removed first so the
                        // activity's onBackPressed does not call it again, letting the activity
                        // handle back normally.
                        if (!navController.popBackStack()) {
                            stopListeningToBackClicks()

                            activity?.onBackPressed()
                        }
                    }

                    // After one pop, loading destinations keep being popped: with a stack of
                    // category, loading and edition, one back press pops twice and lands on
                    // category.
                    internalPopBackStack()
                    // Loading screens are skipped when going back
                    while (navController.currentDestination?.id == R.id.loadingFragment) internalPopBackStack()
                }
            }
        }

        backPressedCallback = callback

        activity?.onBackPressedDispatcher?.let {
            // Tied to this fragment's lifecycle, so the dispatcher uses the callback only while
            // the fragment is started and drops it when the fragment is destroyed.
            it.addCallback(this, callback)
        }
    }

    private fun stopListeningToBackClicks() {
        backPressedCallback?.let {
            it.isEnabled = false
            it.remove()
        }
    }

    private fun showErrorAlert() {
        // Not cancelable, so the user must retry; the retry calls start() again on the same
        // presenter.
        activity?.alert(appcompat) {
            isCancelable = false
            titleResource = R.string.applianceselection_detail_generic_error_title
            messageResource = R.string.applianceselection_detail_generic_error_message
            positiveButton(R.string.applianceselection_categoryselection_retry) { presenter.start() }
        }?.show()
    }

    private fun showFatalErrorAlert() {
        // Not cancelable; OK finishes the whole activity and ends the flow.
        activity?.alert(appcompat) {
            isCancelable = false
            titleResource = R.string.applianceselection_detail_generic_error_title
            messageResource = R.string.applianceselection_detail_generic_error_message
            positiveButton(android.R.string.ok) { activity?.finish() }
        }?.show()
    }

    /**
     * Looks up the nav host in the activity's view hierarchy; this is null only when the fragment
     * has no activity.
     */
    private fun getNavController() = activity?.findNavController(R.id.navHostFragment)

    private fun getUserNickname() = arguments?.getString(ARG_USER_NICKNAME)

    private fun getPreselectedDomainKey() = arguments?.getString(ARG_PRESELECTED_DOMAIN_ID)

    companion object {

        /**
         * Mandatory parameters that must be provide for fragment creation
         */
        private const val ARG_USER_NICKNAME = "ARG_USER_NICKNAME"

        /**
         * Optional extra parameters that must be provide for fragment creation
         */
        private const val ARG_PRESELECTED_DOMAIN_ID = "ARG_PRESELECTED_DOMAIN_ID"

        // Transition name paired with the appliance view for the shared-element move into the
        // edition screen.
        private const val APPLIANCE_FOCUS_TRANSLATION_NAME = "applianceFocus"

        // Both values are stored even when null; getUserNickname and getPreselectedDomainKey then
        // read them back as null.
        fun newInstance(userNickname: String?, preselectedDomainKey: String? = null): ApplianceSelectionV3OrchestratorFragment {
            val fragment = ApplianceSelectionV3OrchestratorFragment()

            val bundle = Bundle()
            bundle.putString(ARG_USER_NICKNAME, userNickname)
            bundle.putString(ARG_PRESELECTED_DOMAIN_ID, preselectedDomainKey)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Passed to the category screen to say whether its list holds domains or families.
     */
    enum class DataType {
        Domain,
        Family
    }
}

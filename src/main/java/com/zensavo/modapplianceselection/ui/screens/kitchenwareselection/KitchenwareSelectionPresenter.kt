/*
 * Drives a kitchenware selection screen. It resolves the user appliance to its appliance and loads
 * the selectable kitchenware of that appliance's group. It marks the items the user already has
 * and hands the view a list split into sections, or finishes at once when there is nothing to
 * show. On confirmation it saves the chosen items together with the group's in-pack items as the
 * user's kitchenware list. Both flows are Rx chains held in one CompositeDisposable, with results
 * observed on the Android main thread and errors logged and shown as a loading error.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.KitchenwareSelectionAdapter
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class KitchenwareSelectionPresenter(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val userApplianceId: String,
    private val view: KitchenwareSelectionContract.View
) : KitchenwareSelectionContract.Presenter {

    /**
     * Assigned only inside loadKitchenware's doOnSuccess, so updateUserKitchenware and finish
     * throw UninitializedPropertyAccessException if called before that chain has received the user
     * appliance.
     */
    private lateinit var applianceId: String
    private val compositeDisposable = CompositeDisposable()

    override fun subscribe() {
        loadKitchenware()
    }

    override fun unsubscribe() {
        // clear (unlike dispose) cancels the running chains but leaves the container usable, so a
        // later subscribe can add new chains.
        compositeDisposable.clear()
    }

    override fun loadKitchenware() {
        view.withActiveView { setLoadingState(true) }

        // The appliance id is stored before the kitchenware lookup so that finish and
        // updateUserKitchenware can reuse it; the lookup asks only for selectable kitchenware.
        applianceSelectionApi.getUserApplianceById(userApplianceId)
                .doOnSuccess { userAppliance -> applianceId = userAppliance.applianceId }
                .flatMap { userAppliance -> getKitchenwareListFromApplianceId(userAppliance.applianceId, true) }
                .flatMap { kitchenwareList ->
                    if (kitchenwareList.isEmpty()) {
                        // no kitchenware available, finish
                        Single.just(emptyList<KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData>())
                    } else {
                        getKitchenwareAdapterItemsFromList(kitchenwareList)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view.withActiveView { showLoadingError() }
                        },
                        onSuccess = { phoenixKitchenwareList ->
                            view.withActiveView {
                                // An empty result occurs when the group has no selectable
                                // kitchenware, and also when every item is neither IN_PACK nor
                                // OUT_OF_PACK, since such items get no section.
                                if (phoenixKitchenwareList.isEmpty()) {
                                    // no kitchenware to display, finish
                                    this@KitchenwareSelectionPresenter.finish()
                                } else {
                                    // at least one kitchenware exist, display them
                                    showKitchenware(phoenixKitchenwareList)
                                }
                            }
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Saves the selected items plus the group's non-selectable IN_PACK items, fetched again with
     * isSelectable false; for example, 2 selected plus 3 in-pack gives a saved list of 5, selected
     * first. In-pack items whose conversion returns null are dropped.
     */
    override fun updateUserKitchenware(kitchenwareToAdd: List<Kitchenware>) {
        val userKitchenwareListToAdd = toUserKitchenwareList(kitchenwareToAdd)

        getKitchenwareListFromApplianceId(applianceId, false)
                // keep existing In Pack kitchenware
                .filterSingleElementsList { it.isType(EnumKitchenwareType.IN_PACK) }
                // convert it into UserKitchenware
                .mapNotNullSingleElementsList { it.toUserKitchenware(userApplianceId) }
                .flatMapCompletable { defaultUserKitchenwareList ->
                    // combine default In Pack and new selected accessories
                    applianceSelectionApi.setUserKitchenwareList(userApplianceId, userKitchenwareListToAdd + defaultUserKitchenwareList)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = { finish() },
                        onError = {
                            Timber.e(it)
                            view.withActiveView { showLoadingError() }
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Fails with IllegalStateException when the appliance has no group or the group has no id,
     * which sends either calling chain to its onError.
     */
    private fun getKitchenwareListFromApplianceId(applianceId: String, isSelectable: Boolean): Single<List<Kitchenware>> =
            applianceSelectionApi.getApplianceById(applianceId)
                    .flatMap { appliance ->
                        appliance.applianceGroup?.id?.let { applianceGroupId ->
                            applianceSelectionApi.getKitchenwareListFromApplianceGroupId(applianceGroupId, isSelectable)
                        } ?: Single.error(IllegalStateException("The appliance group id can't be null"))
                    }

    /**
     * Items without a key or an isSelectable value are skipped before conversion.
     */
    private fun toUserKitchenwareList(kitchenwareList: List<Kitchenware>): List<UserKitchenware> =
            kitchenwareList.filter { it.key != null && it.isSelectable != null }
                    .map { it.toUserKitchenware(userApplianceId) }

    /**
     * Passes the stored applianceId to the view, so it relies on the load chain having run.
     */
    private fun finish() {
        view.withActiveView {
            finish(applianceId)
        }
    }

    /**
     * Items are sorted by key, each is flagged selected when the user already owns it, and they
     * are grouped into an in-pack section and then an out-of-pack section, each led by a
     * title-only entry. For example, keys C (in), A (out) and B (in) give: basic title, B, C,
     * complementary title, A.
     */
    private fun getKitchenwareAdapterItemsFromList(kitchenwareList: List<Kitchenware>): Single<MutableList<KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData>> =
            applianceSelectionApi.getUserKitchenwareListByUserApplianceId(userApplianceId).map { selectedUserKitchenware ->
                val kitchenwareSelectionAdapterDataList = kitchenwareList
                        .sortedBy { it.key }
                        .map {
                            KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData(
                                    kitchenware = it,
                                    isSelected = doesUserKitchenwareListContainKitchenware(selectedUserKitchenware, it)
                            )
                        }

                // The null-safe comparison with true leaves out title rows and items that have no
                // kitchenware.
                val inPackKitchenware = kitchenwareSelectionAdapterDataList.filter { it.kitchenware?.isType(EnumKitchenwareType.IN_PACK) == true }
                val outOfPackKitchenware = kitchenwareSelectionAdapterDataList.filter { it.kitchenware?.isType(EnumKitchenwareType.OUT_OF_PACK) == true }

                mutableListOf<KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData>().apply {
                    // A section's header is added only when that section has items, so no header
                    // appears above an empty section.
                    if (inPackKitchenware.isNotEmpty()) {
                        add(KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData(titleId = R.string.applianceselection_accessoryselection_basic_view_title))
                        addAll(inPackKitchenware)
                    }
                    if (outOfPackKitchenware.isNotEmpty()) {
                        add(KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData(titleId = R.string.applianceselection_accessoryselection_complementary_view_title))
                        addAll(outOfPackKitchenware)
                    }
                }
            }

    /**
     * Ownership is matched by key alone; other fields of the user's entry are not compared.
     */
    private fun doesUserKitchenwareListContainKitchenware(userKitchenwareList: List<UserKitchenware>, kitchenware: Kitchenware) =
            userKitchenwareList.any { userKitchenware -> userKitchenware.kitchenwareKey == kitchenware.key }
}

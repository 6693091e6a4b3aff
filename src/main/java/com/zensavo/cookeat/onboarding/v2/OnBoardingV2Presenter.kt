/*
 * Runs the onboarding flow by listening to onboarding and appliance-selection packets on the
 * shared bus and telling the view which screen to open next. Building the presenter subscribes to
 * onboarding packets and then publishes a Start packet, so the flow starts with its own listener.
 * start() and stop() add and remove a second listener that stores the chosen or default appliances
 * as user appliances and, for signed-in users, as profile products. Each finished step publishes
 * the next onboarding action back onto the bus, and that listener moves the flow on until
 * OnBoardingDone, which counts the display, opens the splash screen and drops the onboarding
 * subscription.
 */
package com.zensavo.cookeat.onboarding.v2

import android.app.Activity
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCase
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet.Action
import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.cookeat.service.countevent.CountEventDataSource.CountEventType
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.userappliance.SelectDefaultAppliancesUseCase
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Capacity
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.util.UserPreferencesHelper
import com.zensavo.modnavigation.bean.GoToActivityResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import timber.log.Timber

/**
 * Holds two bus subscriptions with different lifetimes: the onboarding one lasts from construction
 * until OnBoardingDone is handled, and the appliance one lasts from start() to stop().
 */
class OnBoardingV2Presenter(
    internal val view: OnBoardingV2Contract.View,
    private val autoBus: IAutoBus<BusPacket>,
    private val applianceSelectionApi: ApplianceSelectionApi,
    internal val userApi: UserApi,
    private val productRepository: ProductRepository,
    private val appConfigurationApi: AppConfigurationApi,
    private val countEventDataSource: CountEventDataSource,
    private val selectDefaultAppliancesUseCase: SelectDefaultAppliancesUseCase,
    private val saveDislikedFoodsIntoProfileUseCase: SaveDislikeFoodsIntoProfileUseCase
) : OnBoardingV2Contract.Presenter {

    /**
     * Kept so each listener can be disposed before it is replaced, and so stop() and
     * OnBoardingDone can end their own stream.
     */
    private var appliancePacketDisposable: Disposable? = null
    private var onBoardingPacketDisposable: Disposable? = null

    /**
     * The listener is subscribed before Start is published so that this presenter's own listener
     * can receive that first packet.
     */
    init {
        listenToOnBoardingPacket()
        autoBus.publish(OnBoardingV2Packet(Action.Start(), "javaClass"))
    }

    override fun start() {
        // Calling start() again is harmless: listenToAppliancePacket disposes any earlier
        // appliance subscription before making a new one.
        listenToAppliancePacket()
    }

    override fun stop() {
        // Only the appliance listener is dropped here; the onboarding listener keeps running while
        // stopped, so onboarding packets published meanwhile are still handled.
        appliancePacketDisposable?.dispose()
    }

    private fun listenToOnBoardingPacket() {
        // Disposes any earlier subscription so packets are never handled twice by one presenter.
        onBoardingPacketDisposable?.dispose()
        onBoardingPacketDisposable =
            autoBus.listen(OnBoardingV2Packet::class.java)
                .map { it.action }
                .flatMapSingle { action ->
                    if (action is Action.Start && userApi.isUserAuthenticated()) {
                        // Only Start from a signed-in user is enriched: doesUserHaveProduct
                        // becomes true when the household has at least one product, and a null
                        // household or product list counts as none. If the profile fetch fails,
                        // the action goes on unchanged with the flag it already had.
                        userApi.getProfile()
                            .map { userProfile -> userProfile.household?.products.orEmpty().isNotEmpty() }
                            .map { doesUserHaveProduct ->
                                action.apply { this.doesUserHaveProduct = doesUserHaveProduct }
                            }
                            .onErrorReturnItem(action)
                    } else {
                        // Other actions, and Start from a guest, pass through untouched, so their
                        // flags are whatever the sender set.
                        Single.just(action)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { receivedPacketAction ->
                        when (receivedPacketAction) {
                            is Action.Start -> {
                                // A Start without products does nothing here, so the current
                                // screen stays until a later packet arrives.
                                if (receivedPacketAction.doesUserHaveProduct) view.goToFeatures()
                            }
                            is Action.WelcomeDone ->
                                if (receivedPacketAction.doesUserHaveProduct) {
                                    // WelcomeDone carries its own doesUserHaveProduct flag; the
                                    // profile check above applies to Start only.
                                    view.goToFeatures()
                                } else {
                                    // Users without products pick appliances next; their nickname
                                    // is passed on to the selection screen.
                                    view.goToApplianceSelection(receivedPacketAction.userNickname)
                                }
                            is Action.ApplianceSelectionDone -> if (receivedPacketAction.fromDiscoverWay)
                                // fromDiscoverWay is true only when the appliance listener handled
                                // DiscoverAsk or DiscoverDomainAsk; that path ends onboarding at
                                // once and skips the features screen.
                                publishOnBoardingV2Packet(Action.OnBoardingDone) else view.goToFeatures()
                            is Action.FeaturesDone -> {
                                // The order sets precedence: a request to skip sign-in wins over
                                // an existing session, and only guests who did not skip are sent
                                // to sign-in.
                                when {
                                    // Skipping sign-in also skips the profile questions in
                                    // getUserDataAndRedirect.
                                    receivedPacketAction.isSkipLoggingInAsked ->
                                        publishOnBoardingV2Packet(Action.OnBoardingDone)
                                    userApi.isUserAuthenticated() -> getUserDataAndRedirect()
                                    else ->
                                        view.goToSignIn(object : SingleObserver<GoToActivityResult> {
                                            // Only RESULT_OK goes on to the profile check; any
                                            // other result code publishes nothing, so onboarding
                                            // stays where it is.
                                            override fun onSuccess(goToActivityResult: GoToActivityResult) {
                                                if (goToActivityResult.resultCode == Activity.RESULT_OK) {
                                                    getUserDataAndRedirect()
                                                }
                                            }

                                            // The disposable is not kept, so the sign-in result
                                            // cannot be cancelled from here.
                                            override fun onSubscribe(d: Disposable) {
                                                // NOOP
                                            }

                                            // A failed sign-in navigation still ends onboarding
                                            // instead of leaving the user stuck.
                                            override fun onError(ex: Throwable) {
                                                publishOnBoardingV2Packet(Action.OnBoardingDone)
                                            }
                                        })
                                }
                            }
                            is Action.ProfileEditionDone -> when (receivedPacketAction) {
                                is Action.ProfileEditionDone.WithData -> {
                                    // The loading screen covers the two server calls that follow.
                                    view.goToLoading()
                                    // Saves the selected excluded foods, passing an empty second
                                    // list, and only after that completes fetches the profile,
                                    // writes the guest count into it and updates it. Success and
                                    // failure both publish OnBoardingDone, so a failed save is
                                    // only logged and never blocks the flow.
                                    val disposable = saveDislikedFoodsIntoProfileUseCase
                                        .invoke(receivedPacketAction.selectedExcludedFoods,
                                            emptyList()
                                        )
                                        .andThen(userApi.getProfile()
                                            .flatMapCompletable { userProfile ->
                                                UserPreferencesHelper.fillProfileWithGuestCount(
                                                    userProfile,
                                                    receivedPacketAction.guestCount
                                                )
                                                // The result of fillProfileWithGuestCount is not
                                                // used; the same userProfile object it received is
                                                // what gets sent here.
                                                userApi.updateProfile(userProfile)
                                            }
                                        )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeBy(
                                            onError = {
                                                Timber.e(it)
                                                publishOnBoardingV2Packet(Action.OnBoardingDone)
                                            },
                                            onComplete = {
                                                publishOnBoardingV2Packet(
                                                    Action.OnBoardingDone
                                                )
                                            }
                                        )
                                    // The subscription is not stored, so neither stop() nor
                                    // disposing the onboarding listener cancels a save in
                                    // progress.
                                    disposable.ignoreDisposable()
                                }
                                // Skipping the profile questions finishes onboarding with nothing
                                // saved.
                                Action.ProfileEditionDone.BySkipping ->
                                    publishOnBoardingV2Packet(Action.OnBoardingDone)
                            }
                            Action.OnBoardingDone -> {
                                // The display count goes up once per finished onboarding, before
                                // the splash screen opens.
                                countEventDataSource.increaseCount(CountEventType.ONBOARDING_V2_DISPLAYED)
                                view.goToSplash()
                                // Disposing from inside its own onNext stops every later
                                // onboarding packet from reaching this presenter, so
                                // OnBoardingDone is handled at most once.
                                onBoardingPacketDisposable?.dispose()
                            }
                        }
                    }
                )
    }

    private fun listenToAppliancePacket() {
        // Disposes the earlier subscription so repeated start() calls never stack listeners.
        appliancePacketDisposable?.dispose()
        appliancePacketDisposable =
            autoBus.listen(ApplianceSelectionV3Packet::class.java)
                .map { it.action }
                .flatMapSingle { action ->
                    when (action) {
                        is ApplianceSelectionV3Packet.Action.NewData.Domain,
                        is ApplianceSelectionV3Packet.Action.NewData.Family,
                        is ApplianceSelectionV3Packet.Action.NewData.Appliance,
                        is ApplianceSelectionV3Packet.Action.ApplianceEditionDone

                        -> {
                            // Nothing to do
                            Single.just(InternalAction.Nothing)
                        }
                        is ApplianceSelectionV3Packet.Action.SelectionDone -> {
                            // Copies id, capacity and nickname from each selected appliance into a
                            // new UserAppliance model.
                            val userAppliances = action.selectedAppliances.map { applianceWithCapacity ->
                                UserAppliance().apply {
                                    applianceId = applianceWithCapacity.id
                                    selectedCapacity = applianceWithCapacity.capacity
                                    nickname = applianceWithCapacity.nickname
                                }
                            }
                            // Stores all the appliances in one call, then, for each one, adds its
                            // in-pack kitchenware and creates a product. An error from storing or
                            // from the kitchenware step ends the whole appliance stream through
                            // onError, so later selection packets are ignored until start()
                            // subscribes again; product errors are swallowed inside
                            // createProductIntoUser.
                            applianceSelectionApi
                                .addUserAppliances(userAppliances)
                                .andThen(userAppliances
                                    .toObservable()
                                    .flatMapCompletable { userAppliance ->
                                        addInPackKitchenware(userAppliance.applianceId, userAppliance.id)
                                            .flatMapCompletable { userKitchenwareList ->
                                                createProductIntoUser(userAppliance, userKitchenwareList)
                                            }
                                    })
                                .toSingleDefault(InternalAction.NewUserAppliancesCreated(false))
                        }
                        is ApplianceSelectionV3Packet.Action.DiscoverDomainAsk,
                        ApplianceSelectionV3Packet.Action.DiscoverAsk
                        -> {
                            // DiscoverDomainAsk passes its domainKey and DiscoverAsk passes null
                            // to the default-selection use case. Then every stored user appliance
                            // is reloaded and turned into a product using its already stored
                            // kitchenware. The collected list is thrown away; only completion
                            // matters, and it yields NewUserAppliancesCreated(true).
                            selectDefaultAppliancesUseCase
                                .invoke((action as? ApplianceSelectionV3Packet.Action.DiscoverDomainAsk)?.domainKey)
                                .ignoreElement()
                                .andThen(applianceSelectionApi
                                    .getUserAppliances()
                                    .flatMapObservable { userApplianceList -> userApplianceList.toObservable() }
                                    .flatMapSingle { userAppliance ->
                                        applianceSelectionApi
                                            .getUserKitchenwareListByUserApplianceId(userAppliance.id)
                                            .flatMapCompletable {userKitchenwareList ->
                                                createProductIntoUser(userAppliance, userKitchenwareList)
                                            }
                                            .toSingleDefault(userAppliance)
                                    }
                                    .toList())
                                .ignoreElement()
                                .toSingleDefault(InternalAction.NewUserAppliancesCreated(true))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { action ->
                        when (action) {
                            // Selection-screen updates and appliance edits need no onboarding
                            // step.
                            InternalAction.Nothing -> Unit
                            is InternalAction.NewUserAppliancesCreated ->
                                publishOnBoardingV2Packet(
                                    Action.ApplianceSelectionDone(
                                        action.fromDiscoverWay
                                    )
                                )
                        }
                    }
                );
    }

    /**
     * Finishes onboarding when the profile already has a guest count and the disliked-food feature
     * is off or the user has excluded foods; otherwise it opens profile editing. Example: guest
     * count set, feature on, excludedFoods empty or null, so profile editing opens. A failed
     * profile fetch also finishes onboarding. The subscription is not kept.
     */
    internal fun getUserDataAndRedirect() {
        userApi.getProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                publishOnBoardingV2Packet(Action.OnBoardingDone)
            },

                onSuccess = { userProfile ->
                    val guestCountProvided =
                        UserPreferencesHelper.hasGuestCountPreference(userProfile)
                    val dislikedFoodFeatureEnabled =
                        appConfigurationApi.isDislikedFoodEnabled
                    val dislikedFoodsProvided =
                        !userProfile.excludedFoods.isNullOrEmpty()

                    if (guestCountProvided &&
                        (!dislikedFoodFeatureEnabled ||
                                (dislikedFoodFeatureEnabled && dislikedFoodsProvided))
                    ) {
                        publishOnBoardingV2Packet(Action.OnBoardingDone)
                    } else {
                        view.goToProfileEdition()
                    }
                })
            .ignoreDisposable()
    }

    /**
     * Deferred so the sign-in check runs at subscription time, not when the Completable is built.
     * Guests get an empty completion and no product.
     */
    internal fun createProductIntoUser(
        userAppliance: UserAppliance,
        userKitchenwareList: List<UserKitchenware>
    ) = Completable
        .defer {
            if (userApi.isUserAuthenticated()) {
                val product = Product().apply {
                    appliance = userAppliance.applianceId
                    // The capacity is copied field by field, and only when one was selected;
                    // otherwise the product has none.
                    userAppliance.selectedCapacity?.let {
                        capacity = Capacity().apply {
                            quantity = it.quantity
                            unit = it.unit
                        }
                    }
                    // The product lists kitchenware by key only, in the order given.
                    kitchenwares = userKitchenwareList.map {
                        it.kitchenwareKey
                    }
                }

                // Links the new product's functionalId, which may be null, back to the user
                // appliance. onErrorComplete makes a failed create or link complete quietly, so
                // one appliance's failure does not stop the others or the onboarding step.
                productRepository.createProduct(product)
                    .flatMapCompletable { applianceSelectionApi.updateUserApplianceProductId(userAppliance.id, it.identifier?.functionalId) }
                    .onErrorComplete()
            } else {
                Completable.complete()
            }
        }

    private fun publishOnBoardingV2Packet(packetAction: Action) {
        // Every onboarding step goes back through the bus, so onboarding packets from this
        // presenter and from the screens are handled in the same listener.
        autoBus.publish(OnBoardingV2Packet(packetAction, "javaClass"))
    }

    /**
     * Loads the appliance and, when it has an appliance group id, keeps only that group's
     * kitchenware that has a key and is IN_PACK, binds each item to userApplianceId, stores them
     * and emits the stored list. Example: a group of three kitchenware items, two of them in-pack
     * with keys, stores and returns two. An appliance with no group emits an empty list and stores
     * nothing.
     */
    internal fun addInPackKitchenware(
        selectedApplianceId: String,
        userApplianceId: String
    ) = applianceSelectionApi.getApplianceById(selectedApplianceId)
        .flatMap { appliance: Appliance ->
            appliance.applianceGroup?.id?.let { applianceGroupId ->
                applianceSelectionApi.getKitchenwareListFromApplianceGroupId(applianceGroupId)
                    .filterSingleElementsList { kitchenware ->
                        kitchenware.key != null && kitchenware.isType(EnumKitchenwareType.IN_PACK)
                    }
                    .mapSingleElementsList { kitchenware -> kitchenware.toUserKitchenware(userApplianceId) }
                    .flatMap { userKitchenwareList ->
                        applianceSelectionApi.addUserKitchenwareList(userKitchenwareList)
                            .toSingleDefault(userKitchenwareList)
                    }
            }
                ?: Single.just(emptyList<UserKitchenware>())
        }

    /**
     * Results of the appliance listener's background work; they reach onNext on the main thread,
     * where only NewUserAppliancesCreated publishes an onboarding action.
     */
    private sealed class InternalAction {
        object Nothing : InternalAction()
        class NewUserAppliancesCreated(val fromDiscoverWay: Boolean) : InternalAction()
    }
}

/*
 * Keeps the user's locally selected appliances and kitchenware in step with the products stored in
 * the user profile. Whenever the user becomes authenticated while listening is switched on, it
 * reads the profile and runs four steps in order: push local-only appliances to the profile as new
 * products, delete local appliances whose domain a product already covers, rebuild local
 * appliances and kitchenware from those products, then run the cleanup use case. Product creations
 * and HTTP creation failures are published on a subject that observeProductsCreation exposes.
 * Listening starts off and is toggled by startUserConnectionListener and
 * stopUserConnectionListener.
 */
package com.zensavo.cookeat.appliance

import com.zensavo.cookeat.appliance.usecase.CleanUserAppliancesUseCase
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.exception.HttpCallFailureException
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Capacity
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

/**
 * applianceSelectionApi is a Lazy, so it is only resolved the first time a step reads .value, not
 * at construction.
 */
class UserAppliancesAndKitchenwareService(
    private val applianceSelectionApi: Lazy<ApplianceSelectionApi>,
    private val userApi: UserApi,
    private val productRepository: ProductRepository,
    private val cleanUserAppliancesUseCase: CleanUserAppliancesUseCase
) : ProductCreationService {

    /**
     * A BehaviorSubject, so a late subscriber to observeProductsCreation first receives the most
     * recent event.
     */
    private val productCreation: Subject<ProductCreationEvent> = BehaviorSubject.create()
    /**
     * Starts at false, so no synchronization runs until startUserConnectionListener is called.
     */
    private val isListeningUserAuthenticationState: Subject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)

    init {
        // The subscription is made once per instance, and its disposable is not kept by this
        // class.
        listenToUserAuthenticationState()
    }

    /**
     * distinctUntilChanged only sees authentication values that pass the listening filter. For
     * example: authenticated, then start listening, gives one sync. Stop and start again while
     * still authenticated gives no second sync, because the value stays true. Log out and back in
     * while listening gives a new sync.
     */
    private fun listenToUserAuthenticationState() {

        // Synchronizes local appliances and the profile's products each time the user becomes authenticated while listening
        Observable.combineLatest(userApi.observeUserAuthenticationState(), isListeningUserAuthenticationState, BiFunction { isAuthenticated: Boolean, isListening: Boolean ->
            isAuthenticated to isListening
        })
            .filter { it.second }
            .map { it.first }
            .distinctUntilChanged()
            .filter { it }
            .map {}
            .flatMapCompletable {
                // Runs once per transition to authenticated while listening; a failure here
                // is logged and completes this run only, so later logins are still
                // synchronized.
                userApi.getProfile()
                    .flatMapCompletable { profile ->
                        val products = profile.household?.products ?: emptyList()

                        // products is the list read before the first step, so appliances pushed by
                        // the first step are neither removed nor recreated in this run. They stay
                        // local, carrying the product id set in
                        // createProductAndKitchenwareInProfile. A cleanup failure is swallowed,
                        // but a failure in any earlier step skips the later ones.
                        saveNotSynchronizedUserAppliancesIntoProfile(products)
                            .andThen(removeUserApplianceAndKitchenwareFromProductDomain(products))
                            .andThen(saveKitchenwareAndAppliancesFromProductsList(products))
                            .andThen(cleanUserAppliancesUseCase(1).onErrorComplete())
                    }
                    .doOnComplete {
                        Timber.d("User appliance(s) and user's product(s) synchronized with success")
                    }
                    .doOnError {
                        Timber.e(it, "Error when synchronizing local en remote appliances and kitchenware")
                    }
                    .onErrorComplete()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it, "Error when synchronizing local en remote appliances and kitchenware")
            }).ignoreDisposable()
    }

    /**
     * Keeps only local appliances whose first domain id equals no product's first domain, so an
     * empty products list pushes every local appliance. Each one is paired with its kitchenware
     * list before the product is created, and one failure fails the whole Completable.
     */
    internal fun saveNotSynchronizedUserAppliancesIntoProfile(
            products: List<Product>
    ): Completable =
            applianceSelectionApi.value
                    .getFullQualifiedUserAppliances()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .filter { fullQualifiedUserAppliances -> products.none { it.getFirstDomain() == fullQualifiedUserAppliances.appliance.getFirstDomainId() } }
                    .map { it.userAppliance }
                    .flatMapSingle { userAppliance ->
                        applianceSelectionApi.value
                                .getUserKitchenwareListByUserApplianceId(userAppliance.id, true)
                                .map { userAppliance to it }
                    }
                    .flatMapCompletable { (appliance, list) -> createProductAndKitchenwareInProfile(appliance, list) }

    /**
     * Removes the user appliances, and their kitchenware list, whose appliance domain is the first
     * domain of one of the given products.
     */
    internal fun removeUserApplianceAndKitchenwareFromProductDomain(
        products: List<Product>
    ) =
        applianceSelectionApi.value
            .getFullQualifiedUserAppliances()
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { fullQualifiedUserAppliances -> products.any { it.getFirstDomain() == fullQualifiedUserAppliances.appliance.getFirstDomainId() } }
            .map { it.userAppliance }
            .map { it.id }
            .flatMapCompletable { userApplianceId ->
                applianceSelectionApi.value.removeUserAppliance(userApplianceId)
                    .andThen(applianceSelectionApi.value.removeUserKitchenwareListByUserApplianceId(userApplianceId))
            }

    /**
     * The filter ensures product.appliance is non-null where it is dereferenced below. The
     * ProductCreatedEvent is emitted before the appliance lookup, so it is sent even if saving
     * that product later fails.
     */
    internal fun saveKitchenwareAndAppliancesFromProductsList(products: List<Product>): Completable {
        return Observable.fromIterable(products)
            .filter { it.getFirstDomain() != null && it.appliance != null }
            .doOnNext { productCreation.onNext(ProductCreatedEvent(it)) }
            .flatMapSingle { product -> applianceSelectionApi.value.getApplianceById(product.appliance!!).map { product to it } }
            .flatMapCompletable { (product, selectedAppliance) ->
                saveUserApplianceFromProduct(product, selectedAppliance)
                    .flatMapCompletable { id -> saveUserKitchenwareFromProduct(product, selectedAppliance, id) }
            }
    }

    /**
     * Synchronize user's kitchenware from product
     */
    internal fun saveUserKitchenwareFromProduct(product: Product, selectedAppliance: Appliance, userApplianceId: String): Completable {
        val kitchenwares = product.kitchenwares
        val selectedApplianceGroupId = selectedAppliance.applianceGroup?.id
        return if (kitchenwares != null && selectedApplianceGroupId != null) {
            // The group's kitchenware list is discarded. Only its completion gates the per-key
            // lookups, and its failure fails the save.
            applianceSelectionApi.value.getKitchenwareListFromApplianceGroupId(selectedApplianceGroupId, null, null).ignoreElement()
                .andThen(Observable.fromIterable(kitchenwares)
                    .flatMapSingle { kitchenwareKey -> applianceSelectionApi.value.getKitchenwareByKey(kitchenwareKey, selectedApplianceGroupId) }
                    .map { kitchenware -> kitchenware.toUserKitchenware(userApplianceId) }
                    .toList()
                    .flatMapCompletable { userKitchenwareList ->
                        applianceSelectionApi.value.setUserKitchenwareList(
                            userApplianceId,
                            userKitchenwareList
                        )
                    })
        } else {
            // Without kitchenware keys or an appliance group, nothing is saved for kitchenware and
            // the step succeeds.
            Completable.complete()
        }
    }

    /**
     * Synchronize user's appliance from product
     */
    internal fun saveUserApplianceFromProduct(product: Product, selectedAppliance: Appliance): Single<String> {
        // Picks the first capacity whose quantity equals the product's. With quantities 4 and 6
        // and a product capacity of 6, the second is chosen; with no match, the result is null.
        val selectedCapacity = selectedAppliance.capacities?.firstOrNull { selectedAppliance -> selectedAppliance.quantity == product.capacity?.quantity }
        val applianceCustomName = product.identifier?.functionalId

        // This error propagates through saveKitchenwareAndAppliancesFromProductsList and fails the
        // whole synchronization run.
        return if (selectedAppliance.id == null) {
            Single.error(IllegalStateException("The appliance id is null"))
        } else {
            val userAppliance = UserAppliance(selectedAppliance.id!!, selectedCapacity, product.name, applianceCustomName)
            // Emits the id of the UserAppliance built here, once addUserAppliance completes, so
            // the kitchenware step can attach to it.
            applianceSelectionApi.value.addUserAppliance(userAppliance).toSingle { userAppliance.id }
        }
    }

    /**
     * Builds a profile product from a local user appliance: its appliance id, a copy of its
     * selected capacity, and its kitchenware keys; the local appliance takes the created product's id.
     */
    private fun createProductAndKitchenwareInProfile(userAppliance: UserAppliance, userKitchenwareList: List<UserKitchenware>): Completable {
        val newProduct = Product()
        newProduct.appliance = userAppliance.applianceId

        val selectedCapacity = userAppliance.selectedCapacity
        if (selectedCapacity != null) {
            val capacity = Capacity()
            capacity.quantity = selectedCapacity.quantity
            capacity.unit = selectedCapacity.unit
            newProduct.capacity = capacity
        }

        newProduct.kitchenwares = userKitchenwareList.map { it.kitchenwareKey }

        Timber.d("createProduct : %s", userAppliance.applianceId)
        // Only HttpCallFailureException produces a ProductCreationFailed event; other errors emit
        // nothing. In both cases the error still propagates, so the local product id is not
        // updated and the user cache is not invalidated.
        return productRepository.createProduct(newProduct)
            .doOnSuccess { product -> productCreation.onNext(ProductCreatedEvent(product)) }
            .doOnError { error -> if (error is HttpCallFailureException) productCreation.onNext(ProductCreationFailed(error.error)) }
            .flatMapCompletable { product -> applianceSelectionApi.value.updateUserApplianceProductId(userAppliance.id, product.identifier?.functionalId) }
            .andThen(userApi.invalidateCache())
    }

    /**
     * With combineLatest, this triggers a sync at once if the user is already authenticated and
     * the last value seen while listening was not authenticated.
     */
    fun startUserConnectionListener() {
        isListeningUserAuthenticationState.onNext(true)
    }

    fun stopUserConnectionListener() {
        isListeningUserAuthenticationState.onNext(false)
    }

    override fun observeProductsCreation(): Observable<ProductCreationEvent> = productCreation
}

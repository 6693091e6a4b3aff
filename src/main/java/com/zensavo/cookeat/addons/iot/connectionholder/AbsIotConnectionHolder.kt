/*
 * Runs the connection lifecycle of one IoT appliance addon. It checks pairing, refreshes the
 * appliance's topics, renews user tokens, connects through the IoT manager and then follows the
 * appliance's state stream. State changes go through setIotState, which stores the state on the
 * appliance, opens or disposes the shadow, cooking-status and alert subscriptions, and posts the
 * sticky IotEvent that isApplianceConnected reads. A cooking status that names a recipe variant
 * first loads that recipe into the addon's recipe holder, then updates the appliance fields and
 * notifies the subclass and the addon on the main thread.
 */
package com.zensavo.cookeat.addons.iot.connectionholder

import com.google.gson.Gson
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.iot.services.cookingstatus.CookingStatusService
import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.cookeat.utils.extensions.completeIfNull
import com.zensavo.cookeat.utils.rx.doAfterSubscribe
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.api.connectionholder.AbsConnectionHolder
import com.zensavo.modrecipes.api.connectionholder.ApplianceMessage
import com.zensavo.modrecipes.api.connectionholder.AppliancePairingState
import com.zensavo.modrecipes.api.connectionholder.IotConnectionHolder
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.ShadowDesiredStateWithRecipeApplianceMessage
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.asShadowDesiredStateWithRecipeApplianceMessage
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.modrecipes.api.eventbus.IotEvent.IotState
import com.zensavo.modrecipes.api.exception.NotPairedException
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Subclasses must build refreshed appliances in recreateIotAppliance and may react to cooking
 * statuses through onNewCookingStatus.
 */
@Suppress("TooManyFunctions")
abstract class AbsIotConnectionHolder(
		protected val addonId: Long,
		protected var iotAddonAppliance: CktIotAddonAppliance,
		private val iotApplianceService: IotApplianceService,
		internal val iotPairingService: IotPairingService
) : AbsConnectionHolder(), IotConnectionHolder, KoinComponent {
	/**
	 * These three are kept apart from the composite so that setIotState can drop them on leaving
	 * CONNECTED without cancelling connect or recipe work.
	 */
	private var alertDisposable: Disposable? = null
	private var cookingStatusDisposable: Disposable? = null
	private var shadowDisposable: Disposable? = null

	internal val iotManager: IotRxManager by inject()
	internal val iotHelper: IotHelper by inject()

	private val cookingStatusService: CookingStatusService by inject()
	protected val addonManager: AddonManager by inject()
	/**
	 * Holds the connect chains, recipe loads and status requests; clear() in disconnect and
	 * onRemoved disposes them but leaves the composite usable.
	 */
	private val disposables = CompositeDisposable()
	private val gson: Gson by inject()
	private val observeIotState: ObserveIotState by inject()

	/**
	 * Silent mode means that an unpaired appliance only gets the UNPAIRED state and starts no
	 * pairing process.
	 */
	override fun recoverConnection() {
		connect(true)
	}

	/**
	 * A failed pairing check is treated as unpaired, so the UI never stays in an unknown state.
	 */
	override fun connect(silentMode: Boolean) {
		addToDisposables(iotApplianceService.isApplianceMatchingWithApplianceIdPaired(iotAddonAppliance.applianceId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeBy(
						onError = { error ->
							Timber.e(error, "Fail to check if the IoT appliance is paired or not")
							setIotState(IotState.UNPAIRED)
						},
						onSuccess = { paired ->
							if (paired) {
								// Order matters: topics are refreshed before connecting so the
								// connection uses the recreated appliance, and tokens are updated
								// before iotManager.connect. Only after the connect completes is
								// the status stream subscribed. An error at any step ends in
								// PLATFORM_ERROR.
								addToDisposables(refreshApplianceTopics()
										.observeOn(Schedulers.io())
										.doOnError { Timber.e(it, "Fail to connect to IoT appliance") }
										.doOnSuccess {
											// Replaces the held appliance, so later shadow, status
											// and disconnect calls use the fresh thing name and
											// topics.
											iotAddonAppliance = it
											dispatchApplianceChanged(it)
										}
										.flatMap { appliance ->
											iotHelper.getRefreshedUserTokens()
													.doOnSuccess { (accessToken, refreshToken, idToken) ->
														iotManager.updateAuthentication(accessToken, refreshToken, idToken)
													}
													.ignoreElement()
													.toSingleDefault(appliance)
										}
										.flatMapCompletable { iotManager.connect(it) }
										.andThen(subscribeToApplianceStatus())
										.observeOn(Schedulers.computation())
										.subscribeBy(
												onError = {
													setIotState(IotState.PLATFORM_ERROR)
												},
												onNext = {
													setIotState(it)
												}
										)
								)
							} else {
								setIotState(IotState.UNPAIRED)
								// Only a non-silent connect hands the appliance to the pairing
								// service.
								if (!silentMode) {
									iotPairingService.handleIotPairingProcess(iotAddonAppliance.applianceId)
								}
							}
						}
				))
	}

	@Suppress("UNCHECKED_CAST")
	internal fun dispatchApplianceChanged(iotAddonAppliance: CktIotAddonAppliance) {
		// The cast assumes the appliance is also an AddonAppliance; when no addon has this id,
		// nothing is notified.
		addonManager.getAddonForId(addonId)?.onApplianceChanged(iotAddonAppliance as AddonAppliance)
	}

	override fun disconnect() {
		// The composite is cleared only after a successful disconnect; on error it is only logged
		// and running subscriptions stay. UNPAIRED then disposes the topic subscriptions through
		// setIotState.
		addToDisposables(iotManager.disconnect(iotAddonAppliance)
				.subscribeOn(Schedulers.io())
				.subscribeBy(
						onError = { error ->
							Timber.e(error, "Fail to disconnect from IoT appliance")
						},
						onComplete = {
							disposables.clear()
							setIotState(IotState.UNPAIRED)
						}
				))
	}

	override fun isApplianceConnected(): Boolean {
		val iotEvent = EventBus.getDefault().getStickyEvent(IotEvent::class.java)
		// Reads the last sticky IotEvent; when none has been posted, the result is false.
		return iotEvent?.iotState == IotState.CONNECTED
	}

	override fun getAppliancePairingState(): Single<AppliancePairingState> =
			iotApplianceService.isApplianceMatchingWithApplianceIdPaired(iotAddonAppliance.applianceId)
					.map { if (it) AppliancePairingState.ALREADY_PAIRED else AppliancePairingState.NEVER_PAIRED }

	override fun sendCompletableMessage(applianceMessage: ApplianceMessage): Completable =
			if (applianceMessage is ShadowDesiredStateWithRecipeApplianceMessage) {
				updateShadow(applianceMessage)
			} else {
				Completable.error(IllegalArgumentException("Unknown appliance message type : $applianceMessage"))
			}

	override fun sendMessage(applianceMessage: ApplianceMessage) {
		throw IllegalArgumentException("Currently not used")
	}

	override fun pushRecipe(recipe: RecipesRecipe): Completable {
		// The recipe is wrapped as a shadow desired-state message, so it follows the same checks
		// and timeout as updateShadow.
		return sendCompletableMessage(recipe.asShadowDesiredStateWithRecipeApplianceMessage())
	}

	override fun uploadRecipeToProduct(uploadRecipeApplianceMessage: UploadRecipeApplianceMessage) {
		sendMessage(uploadRecipeApplianceMessage)
	}

	override fun refresh() {
		//No-op
	}

	override fun onRemoved() {
		// Unlike disconnect, this disposes the three subscriptions directly without posting a
		// state, then removes the sticky IotEvent, so isApplianceConnected afterwards returns
		// false.
		addToDisposables(iotManager.disconnect(iotAddonAppliance)
				.subscribeOn(Schedulers.io())
				.subscribeBy(
						onError = { error ->
							Timber.e(error, "Fail to disconnect from IoT appliance")
						},
						onComplete = {
							disposables.clear()
							shadowDisposable?.dispose()
							shadowDisposable = null
							cookingStatusDisposable?.dispose()
							cookingStatusDisposable = null
							alertDisposable?.dispose()
							alertDisposable = null
							EventBus.getDefault().removeStickyEvent(IotEvent::class.java)
						}
				))
	}

	override fun onBecameStartup() {
		// setIotState posts the event even when the state is already UNPAIRED, so listeners always
		// get a fresh sticky event here.
		setIotState(IotState.UNPAIRED)
	}

	override fun isApplianceCooking(): Boolean = false

	override fun isApplianceTransferring(): Boolean = false

	private fun updateShadow(message: ShadowDesiredStateWithRecipeApplianceMessage) =
			if (iotAddonAppliance.state === IotState.PLATFORM_ERROR) {
				Completable.error(IllegalStateException("Trying to send message when the platform is not available"))
			} else {
				iotApplianceService.isApplianceMatchingWithApplianceIdPaired(iotAddonAppliance.applianceId)
						.flatMapCompletable { paired ->
							if (paired) {
								iotManager.updateShadow(iotAddonAppliance, gson.toJson(message))
							} else {
								Completable.error(NotPairedException())
							}
						}
						.timeout(30, TimeUnit.SECONDS)
			}

	private fun subscribeToShadow(): Disposable {
		// Shadow values are only logged. A stream error switches to PLATFORM_ERROR, which in turn
		// disposes this and the other topic subscriptions.
		shadowDisposable = iotManager.applianceShadow(iotAddonAppliance)
				.observeOn(Schedulers.computation())
				.subscribeBy(
						onError = {
							setIotState(IotState.PLATFORM_ERROR)
							Timber.e(it)
						},
						onNext = {
							Timber.d("New shadow received: %s", it)
						}
				)

		return shadowDisposable as Disposable
	}

	private fun subscribeToCookingStatus(): Disposable {
		// Repeated equal statuses are dropped. The status request is sent from doAfterSubscribe,
		// once the subscription is in place.
		cookingStatusDisposable = cookingStatusService.subscribeToCookingStatus(iotAddonAppliance)
				.distinctUntilChanged()
				.doAfterSubscribe { requestCookingStatus() }
				.subscribeBy(
						onError = {
							Timber.e(it, "Error received while listening to cooking status topic")
						},
						onNext = {
							Timber.i("New cooking status received: %s", it.toString())
							onNewCookingStatusReceived(it)
						}
				)

		return cookingStatusDisposable as Disposable
	}

	@Suppress("UNUSED_PARAMETER")
	protected open fun onNewCookingStatus(cookingStatus: CookingStatus) {
		//No-op
	}

	private fun onNewCookingStatusReceived(cookingStatus: CookingStatus) {
		// With no recipe variant the status is dispatched at once. Otherwise the recipe is set
		// first, and if loading it fails the error is logged and this status is never dispatched.
		val functionalId = cookingStatus.currentRecipe?.variant?.functionalId
		if (functionalId == null) {
			dispatchCookingStatus(cookingStatus)
			return
		}
		val recipeHolder = getRecipeHolder()
		addToDisposables(recipeHolder?.setRecipe(functionalId, iotAddonAppliance.applianceGroupId)
				.completeIfNull()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeBy(
						onError = {
							Timber.e(it, "Error received while getting recipe")
						},
						onComplete = {
							dispatchCookingStatus(cookingStatus)
						}
				)
		)
	}

	@Suppress("EmptyFunctionBlock")
	private fun subscribeToAlert() {
		alertDisposable = iotManager.applianceMessage(iotAddonAppliance)
				.observeOn(Schedulers.computation())
				.filter {
					it.topic.endsWith("alert")
				}
				.subscribeBy(
						onError = {
							Timber.e(it, "Error received while listening to alert topic")
						},
						onNext = {
						}
				)
	}

	/**
	 * A failed lookup marks the appliance UNPAIRED and still passes the error on. The result is
	 * not stored here; connect assigns it.
	 */
	internal fun refreshApplianceTopics(): Single<CktIotAddonAppliance> =
			iotApplianceService.getApplianceInfo(iotAddonAppliance.applianceId)
					.doOnError {
						Timber.e(it, "Fail to get IoT appliance topics list")
						setIotState(IotState.UNPAIRED)
					}
					.map {
						recreateIotAppliance(iotAddonAppliance, it.thingName, it.topics)
					}

	/**
	 * Must return the appliance to use from now on, built from the old one plus the fetched thing
	 * name and topics.
	 */
	abstract fun recreateIotAppliance(iotAddonAppliance: CktIotAddonAppliance, thingName: String, topics: List<String>): CktIotAddonAppliance

	internal fun subscribeToApplianceStatus(): Flowable<IotState> =
			Flowable.defer { observeIotState(iotAddonAppliance) }
					.startWith(IotState.CONNECTING)
					.doOnError { Timber.e(it, "An error occurred when listening to appliance status") }

	internal fun setIotState(iotState: IotState) {
		// Subscriptions change only on a real state change. For example, CONNECTED posted twice
		// opens the topics once, while CONNECTED followed by PLATFORM_ERROR disposes all three.
		if (iotAddonAppliance.state != iotState) {
			iotAddonAppliance.state = iotState
			if (iotState == IotState.CONNECTED) {
				subscribeToShadow()
				subscribeToCookingStatus()
				subscribeToAlert()
			} else {
				shadowDisposable?.dispose()
				shadowDisposable = null
				cookingStatusDisposable?.dispose()
				cookingStatusDisposable = null
				alertDisposable?.dispose()
				alertDisposable = null
			}

		}
		// Posted on every call, even when the state did not change.
		EventBus.getDefault().postSticky(IotEvent(iotState, addonId))

	}

	private fun requestCookingStatus() {
		// Looks up the appliance's request topic and publishes an empty JSON object to it; the
		// reply is expected on the cooking status stream.
		addToDisposables(iotApplianceService.getCookingStatusRequestTopic(iotAddonAppliance.applianceId)
				.doOnError { Timber.e(it, "Fail to get IoT appliance cooking status topic") }
				.flatMapCompletable { cookingStatusRequestTopic ->
					iotManager.send(cookingStatusRequestTopic, "{}")
				}
				.subscribeBy(
						onError = {
							Timber.e(it)
						},
						onComplete = {
							Timber.i("Cooking status request sent successfully")
						}
				)
		)
	}

	protected fun getRecipeHolder(): AbsRecipeHolder? = addonManager.getAddonForId(addonId)?.recipeHolder

	internal fun addToDisposables(disposable: Disposable) {
		disposables.add(disposable)
	}

	private fun dispatchCookingStatus(cookingStatus: CookingStatus) {
		// A status without a current operation program leaves the program as an empty string.
		iotAddonAppliance.apply {
			status = cookingStatus.currentStatus
			mode = cookingStatus.mode
			program = cookingStatus.currentOperation?.program?.key ?: ""
		}

		// In manual mode the recipe holder's recipe is cleared.
		if (iotAddonAppliance.isInManualMode) {
			getRecipeHolder()?.setRecipe(null)
		}

		// Both notifications run on the main thread as a fire-and-forget task that is not tracked
		// in the composite, so disconnect does not cancel them.
		Completable.fromCallable {
			onNewCookingStatus(cookingStatus)
			addonManager.getAddonForId(addonId)?.onNewCookingStatus(cookingStatus)
		}
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribeBy(
						onError = {
							Timber.e(it)
						},
						onComplete = {
						}
				)
				.ignoreDisposable()
	}
}

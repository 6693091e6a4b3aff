/*
 * Shows one user appliance: its information, image, nickname and kitchenware, plus an action
 * button that changes or deletes the product through ApplianceDetailViewModel. The view model is
 * keyed by the nav args and observes the fragment lifecycle. Every Rx subscription is made in
 * onStart and gathered in compositeDisposable, which onStop clears, so the streams run only while
 * the fragment is started. Clicks and alert answers go into the view model as streams, and the
 * EditionAction values it emits are routed here to navigation, to the V3 selection screen for
 * result, or to finishing the activity. Back navigation waits until processing stops.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.ResultApplianceType
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithOneAppliance
import com.zensavo.modapplianceselection.ui.extension.setToolbarTitle
import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigationDictionary
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.ApplianceDetailViewModel.EditionAction
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.ApplianceDetailInformationView
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.KitchenwareView
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.ProductNameView
import com.zensavo.modapplianceselection.ui.screens.core.OnBackPressedListener
import com.zensavo.modapplianceselection.ui.screens.selectionv3.ApplianceSelectionV3ActivityForResultHelper
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.Message
import com.zensavo.modcore.ui.alert.RxAlertConfiguration
import com.zensavo.modcore.ui.alert.RxAlertType
import com.zensavo.modcore.ui.extension.showRxAlert
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Fit
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

private const val NEW_APPLIANCE_SELECTION_REQUEST_CODE = 1

class ApplianceDetailFragment :
    GSTrackablePageLoadFragment(),
    ApplianceDetailInformationView.ApplianceDetailInformationViewActionsListener,
    OnBackPressedListener {

    private val args by navArgs<ApplianceDetailFragmentArgs>()

    /**
     * Koin passes both ids from the nav args to the view model's constructor, so the args must be
     * readable before the first access.
     */
    private val viewModel: ApplianceDetailViewModel by viewModel { parametersOf(args.userApplianceId, args.productId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the view model as a lifecycle observer before the view exists, so it gets this
        // fragment's lifecycle events from creation onwards.
        lifecycle.addObserver(viewModel)
    }

    /**
     * showProgressDialog creates this on first use and then reuses it; it is never reset to null.
     */
    private var progressDialog: ProgressDialog? = null

    private val environmentUiDataSource: UiEnvironment by inject()
    private val navigationManager: NavigationManager by inject()

    private val compositeDisposable = CompositeDisposable()

    /**
     * setHasOptionsMenu is needed so the home arrow reaches onOptionsItemSelected.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_appliance_detail, container, false)?.apply { setHasOptionsMenu(true) }

    /**
     * Runs on every start because onStop clears all subscriptions. The edition wiring waits for
     * the alert text resource id, so the action button stays unwired if that lookup fails.
     */
    override fun onStart() {
        super.onStart()
        observeApplianceDetail()
        viewModel.getAlertContentResourceId()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "Fail to get resource ID for DELETE/CHANGE alert dialog") },
                onSuccess = { alertResourceId -> observeEditionAction(alertResourceId) }
            ).addToDisposables()
        observeShowUnpairMessage()

        (requireView().findViewById<ProductNameView>(R.id.productName))
            .observeProcessingState(viewModel.isProcessing)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the current subscriptions but keeps the container usable for the next
        // onStart, unlike dispose.
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes information view actions, such as the firmware update click, to this fragment.
        requireView().findViewById<ApplianceDetailInformationView>(R.id.productInformation).onActionsListener = this
    }

    override fun onFirmwareUpdateClick() {
        viewModel.onFirmwareUpdateClick(requireActivity())
    }

    override fun getEventCollector(): GSEventCollector? = environmentUiDataSource.eventCollector

    override fun createPageLoadEvent() = GSPageLoadEvent("ACCOUNT", "Appliance_Details")

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through the activity's back handling, the same path as the system
        // back; the event is still passed to super.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the Completable from checkProcessingBeforeLeaving instead of leaving at once.
     */
    override fun onBackPressed() = checkProcessingBeforeLeaving()

    private fun observeEditionAction(alertResourceId: Int) {
        val button = requireView().findViewById<AppCompatButton>(R.id.actionButton)
        // share gives one upstream subscription to the button's clicks for all subscribers inside
        // the view model, since RxBinding installs one click listener per subscription.
        val buttonObservable = button.clicks().share()

        // The YES/NO alert is built here as a stream and handed to the view model unsubscribed.
        val deleteAlertDialog = requireActivity().showRxAlert(
            RxAlertConfiguration.Builder(RxAlertType.YES_NO, Message.ResourceId(alertResourceId))
                .withPositiveButton()
                .withNegativeButton()
                .build()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())

        // The view model returns a Single telling whether the button should show and a stream of
        // the actions produced by clicks and alert answers.
        val (shouldDisplayButtonObservable, actionObservable) = viewModel.transformActionButtonClick(
            requireActivity(),
            buttonObservable,
            deleteAlertDialog
        )

        // Example: false hides the button with GONE; true shows it and sets its delete icon.
        shouldDisplayButtonObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { shouldDisplay ->
                    button.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
                    if (shouldDisplay) {
                        updateActionButtonData()
                    }
                }
            )
            .addToDisposables()

        // An error ends this stream until the next onStart and shows the error dialog.
        actionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable)
                    showErrorDialog()
                },
                onNext = { action ->
                    when (action) {
                        is EditionAction.ChangeAction ->
                            goToApplianceSelection(action.domainId, action.hasFamily)
                        is EditionAction.ChangeActionV3 ->
                            goToApplianceSelectionV3(action.domainKey, action.onNewUserApplianceCallback)
                        is EditionAction.DeleteAction.DeletionSuccess ->
                            navigateFromPostRedirection(action.postRedirection)
                        EditionAction.DeleteAction.DeletionFailure -> { // Nothing to do
                        }
                        is EditionAction.UnknownAction,
                        EditionAction.NoneAction ->
                            Timber.d("Action published : $action")
                    }
                }
            )
            .addToDisposables()
    }

    /**
     * The Single delivers a pair of appliance data and kitchenware data, so both views are filled
     * from one success; any failure shows the error dialog.
     */
    private fun observeApplianceDetail() {
        viewModel.getApplianceDetail(requireActivity())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable)
                    showErrorDialog()
                },
                onSuccess = { (applianceDetail, kitchenwareViewData) ->
                    onNewApplianceDetailDataReceived(applianceDetail)
                    onNewKitchenwareViewDataReceived(kitchenwareViewData)
                }
            )
            .addToDisposables()
    }

    private fun observeShowUnpairMessage() {
        // One dialog per onStart; doOnDispose dismisses it when onStop clears the subscriptions,
        // so it does not stay up while the fragment is stopped.
        val alertDialog = buildUnpairDialog()

        viewModel.showUnpairMessage
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { alertDialog.dismiss() }
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { shouldShow ->
                    if (shouldShow) {
                        alertDialog.show()
                    } else {
                        alertDialog.dismiss()
                    }
                }
            )
            .addToDisposables()
    }

    /**
     * Not cancelable, so it only goes away when showUnpairMessage emits false or the subscription
     * is disposed.
     */
    private fun buildUnpairDialog() =
        requireActivity().alert(Appcompat) {
            isCancelable = false
            customView = layoutInflater.inflate(R.layout.subview_unpair_alert, null)
        }.build()

    /**
     * A new dialog is built for each error, and its OK button triggers the activity's back
     * handling, leaving this screen.
     */
    private fun showErrorDialog() {
        requireActivity().alert(Appcompat) {
            isCancelable = false
            titleResource = R.string.applianceselection_detail_generic_error_title
            messageResource = R.string.applianceselection_detail_generic_error_message
            positiveButton(android.R.string.ok) {
                activity?.onBackPressed()
            }
        }.build().show()
    }

    /**
     * Tints the delete icon with the theme's accent colour and sets it in the left slot; nothing
     * is set if the drawable cannot be loaded.
     */
    private fun updateActionButtonData() {
        val actionButton = requireView().findViewById<AppCompatButton>(R.id.actionButton)
        actionButton.visibility = View.VISIBLE
        actionButton.context?.also { context ->
            AppCompatResources.getDrawable(context, R.drawable.ic_delete)?.also { drawable ->
                DrawableCompat.setTint(
                    drawable,
                    CharteUtils.getColor(context, R.attr.gs_accent_color_main)
                )
                actionButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    /**
     * The add-kitchenware click always uses the user appliance id from the nav args, not a value
     * from the received data.
     */
    private fun onNewKitchenwareViewDataReceived(kitchenwareDetailData: KitchenwareView.KitchenwareViewData) {
        requireView().findViewById<KitchenwareView>(R.id.kitchenware)
            .run {
                updateData(
                    kitchenwareDetailData,
                    object : KitchenwareView.AddKitchenwareClickListener {
                        override fun onAddKitchenwareClicked() {
                            goToKitchenwareSelection(args.userApplianceId)
                        }
                    }
                )
            }
    }

    private fun onNewApplianceDetailDataReceived(applianceDetailData: ApplianceDetailData) {
        requireView().findViewById<ApplianceDetailInformationView>(R.id.productInformation)
            .updateData(applianceDetailData.informationData)

        applianceDetailData.title?.also { setToolbarTitle(it) }

        // A null nickname is shown as an empty string. updateData returns the stream of nickname
        // edits, which is subscribed at once, so each delivery of detail data adds one more
        // subscription.
        observeNicknameEdition(requireView().findViewById<ProductNameView>(R.id.productName).updateData(applianceDetailData.nickname ?: ""))

        // Width and height both come from the same dimension, so the image is loaded into a square
        // target; with no URL the image view is left as it is.
        applianceDetailData.imageUrl?.also { url ->
            requireView().findViewById<AppCompatImageView>(R.id.applianceImage).also { applianceImage ->
                val resource = applianceImage.resources
                    .getDimension(R.dimen.detail_appliance_imageview_height)
                GSImageLoaderManager.getInstance().loadImageWithFit(
                    requireContext(),
                    applianceImage,
                    url,
                    Fit.FILL,
                    ImageLoaderUtils.dpToPx(resource),
                    ImageLoaderUtils.dpToPx(resource)
                )
            }
        }
    }

    /**
     * Each nickname the view model finishes processing becomes the toolbar title; errors are only
     * logged.
     */
    private fun observeNicknameEdition(productNameChangeObservable: Observable<String>) =
        viewModel.transformNicknameEdition(productNameChangeObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { newNickname ->
                    Timber.d("New nickname processed : $newNickname")
                    setToolbarTitle(newNickname)
                }
            )
            .addToDisposables()

    /**
     * Completes at the first false from isProcessing and skips any leading true values: true,
     * true, false completes on the third value. If isProcessing ends without a false it also
     * completes, and if nothing completes within 10 seconds it fails with a timeout error.
     */
    private fun checkProcessingBeforeLeaving(): Completable {
        return viewModel.isProcessing
            .skipWhile { isProcessing -> isProcessing }
            .firstElement()
            .ignoreElement()
            .timeout(10, TimeUnit.SECONDS)
    }

    private fun goToKitchenwareSelection(userApplianceId: String) {
        // args.isFirstSelection fills two parameters of the generated direction, with a literal
        // false between them.
        val action = ApplianceDetailFragmentDirections.actionApplianceDetailFragmentToKitchenwareSelectionFragment(args.isFirstSelection, false, userApplianceId, args.isFirstSelection)
        findNavController().navigate(action)
    }

    private fun goToAppliancesList() {
        // popBackStack returns false when there is nothing to pop, and then the whole activity is
        // closed.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun goToApplianceSelection(domainId: String, hasFamily: Boolean) {
        val isFirstSelection = args.isFirstSelection
        val userApplianceId = args.userApplianceId
        val productId = args.productId
        // When hasFamily is true the family selection screen comes first; otherwise the appliance
        // selection screen opens directly, with null as its second argument.
        val action = if (hasFamily) {
            ApplianceDetailFragmentDirections.actionApplianceDetailFragmentToFamilySelectionFragment(domainId, isFirstSelection, userApplianceId, productId)
        } else {
            ApplianceDetailFragmentDirections.actionApplianceDetailFragmentToApplianceSelectionFragment(domainId, null, isFirstSelection, userApplianceId, productId)
        }
        findNavController().navigate(action)
    }

    /**
     * Opens the V3 selection screen for result with request code 1, database saving on and the
     * given domain key. Only a RESULT_OK that holds new user appliance ids goes on; for ids [a,
     * b], a is kept. Any other result ends the Maybe quietly, with no dialog and no navigation.
     */
    private fun goToApplianceSelectionV3(
        domainKey: String,
        onNewUserApplianceCallback: (String, FragmentActivity) -> Single<ProductChangePostRedirection>
    ) {
        navigationManager.goToForResultObservable(
            activity as AppCompatActivity,
            ApplianceSelectionNavigationDictionary.ApplianceSelectionV3Path.TAG,
            1,
            NavigationParameter("EXTRA_WITH_DATABASE_SAVE", true),
            NavigationParameter("EXTRA_DOMAIN_KEY", domainKey)
        )
            .filter { it.resultCode == Activity.RESULT_OK }
            .map { ApplianceSelectionV3ActivityForResultHelper.getResultDataFromIntent(it.data) }
            .ofType(ApplianceSelectionV3ActivityForResultHelper.ForResultDataType.ResultNewUserAppliances::class.java)
            .map { it.selectedUserAppliancesIds }
            .filter { it.isNotEmpty() }
            .map { it.first() } // Only the first selected user appliance is used
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { showProgressDialog() }
            .flatMap { onNewUserApplianceCallback(it, requireActivity()).toMaybe() }
            .doOnEvent { _, _ -> dismissProgressDialog() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    showErrorDialog()
                },
                onSuccess = { navigateFromPostRedirection(it) }
            ).ignoreDisposable() // Not added to compositeDisposable, so it is not cleared in onStop
    }

    /**
     * The message is the delete-in-progress text, and neither back nor an outside touch can cancel
     * the dialog.
     */
    private fun showProgressDialog() {
        progressDialog = progressDialog ?: ProgressDialog(context).apply {
            setMessage(getString(
                R.string.applianceselection_detail_delete_product_in_progress_android
            ))
            isIndeterminate = false
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * A null redirection or any other value does nothing, so the user stays on this screen.
     */
    private fun navigateFromPostRedirection(postRedirection: ProductChangePostRedirection?) {
        when (postRedirection) {
            ProductChangePostRedirection.OWNED_APPLIANCE -> {
                // Go back to the list, or close the activity when there is no back stack
                goToAppliancesList()
            }
            ProductChangePostRedirection.QUIT -> {
                // Finish with the deleted appliance as result
                activity?.finishForResultWithOneAppliance(
                    args.applianceId,
                    args.userApplianceId,
                    args.productId,
                    ResultApplianceType.DELETED_APPLIANCE
                )
            }
            else -> {
            }
        }
    }

    /**
     * Ties a subscription to compositeDisposable so that onStop clears it.
     */
    private fun Disposable.addToDisposables(): Disposable = addTo(compositeDisposable)
}

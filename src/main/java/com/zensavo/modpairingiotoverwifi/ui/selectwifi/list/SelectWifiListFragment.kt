/*
 * Shows a list of Wi-Fi networks and lets the user pick one SSID or choose manual entry, storing
 * the choice in the view model and then popping back to the previous screen. In onStart, refresh
 * clicks (with one seeded emission) and help-link clicks go into viewModel.transform, which
 * returns an item stream and a link stream. Each refresh shows the adapter footer, and the next
 * item list hides it. The recycler view is set up in onViewCreated, so the adapter is attached
 * before any items arrive.
 */
package com.zensavo.modpairingiotoverwifi.ui.selectwifi.list

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentSelectWifiListBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.SelectWifiListAdapter
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.bean.SelectWifiListAdapterBean
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_select_wifi_list.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Select Wifi list fragment
 */
@Suppress("TooManyFunctions")
class SelectWifiListFragment : OverWifiFragment(), SelectWifiListAdapter.OnElementClickListener {

    override val viewModel: SelectWifiListViewModel by viewModel(parameters = { parametersOf() })

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.SelectWifiList

    private val helpInterface: HelpInterface by inject()

    /**
     * Built once per fragment instance with this fragment as its click listener, so it keeps its
     * elements when onStart runs again.
     */
    private val selectWifListAdapter: SelectWifiListAdapter = SelectWifiListAdapter(this, true)

    override val contentLayoutId = R.layout.fragment_select_wifi_list

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // Passing true attaches the inflated view straight into containerView; the bound viewModel
        // lets layout expressions read it.
        val binding: FragmentSelectWifiListBinding = DataBindingUtil.inflate(
            inflater,
            contentLayoutId,
            containerView,
            true
        )
        binding.viewModel = viewModel
    }

    @Suppress("UseReturnsSafetyAsSafetyCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWifiRecyclerView()

        // Tints the refresh icon with the accent colour and sets it as the button's left drawable;
        // nothing happens if the context or drawable is null.
        context?.let { ctx ->
            AppCompatResources.getDrawable(ctx, R.drawable.ic_refresh)?.let {
                val tintColor: Int = CharteUtils.getColor(ctx, R.attr.gs_accent_color_main)
                DrawableCompat.setTint(it, tintColor)
                refresh.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()

        // startWith(Unit) emits once on subscribe, so the list loads without a click and the
        // footer shows for that first load too; observeOn comes before doOnNext because showFooter
        // touches views.
        val refreshButtonClicksObservable =
            refresh.clicks()
                .share()
                .startWith(Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    selectWifListAdapter.showFooter()
                }

        val linkClicksObservable =
            link.clicks()
                .share()

        // The view model's output is destructured into the item stream and the link stream, in
        // that order.
        val (adapterItemsObservable, linkCompletion) =
            viewModel.transform(SelectWifiListViewModel.Input(refreshButtonClicksObservable, linkClicksObservable, true))

        // Each emission replaces the whole adapter list and then hides the footer started by the
        // refresh; an error is only logged and ends this subscription.
        adapterItemsObservable
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onNext = { listItem ->
                    selectWifListAdapter.elements = listItem
                    selectWifListAdapter.hideFooter()
                },
                onError = { t -> Timber.e(t) }
            )

        // Each link click opens the SELECT_WIFI_LIST help content, but only while the fragment has
        // an activity.
        linkCompletion
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onNext = {
                    activity?.let {
                        helpInterface.showHelpContent(it, HelpTypeContent.SELECT_WIFI_LIST)
                    }
                },
                onError = { t -> Timber.e(t) }
            )
    }

    override fun onBackButtonClick(activity: Activity) {
        findNavController().popBackStack()
    }

    override fun onElementClick(element: SelectWifiListAdapterBean) {
        // SSID stores the chosen element's ssid and MANUAL clears ssidName to null, and both then
        // return to the previous screen; any other type is ignored, so nothing happens on its
        // click.
        when (element.type) {
            SelectWifiListAdapter.Type.SSID -> {
                viewModel.ssidName = element.ssid
                findNavController().popBackStack()
            }
            SelectWifiListAdapter.Type.MANUAL -> {
                viewModel.ssidName = null
                findNavController().popBackStack()
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * The toolbar home button pops the back stack, as the back button does, and returns true to
     * mark the item handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                findNavController().popBackStack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun initWifiRecyclerView() {
        val layoutManager = LinearLayoutManager(wifiRecyclerView.context)
        wifiRecyclerView.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical by default.
        wifiRecyclerView.addItemDecoration(
            DividerItemDecoration(
                wifiRecyclerView.context,
                layoutManager.orientation
            )
        )
        wifiRecyclerView.adapter = selectWifListAdapter
    }
}

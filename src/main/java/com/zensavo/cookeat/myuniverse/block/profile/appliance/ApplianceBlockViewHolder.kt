/*
 * Renders a profile block that pages through the user's appliances in a ViewPager2 with a circle
 * indicator, and shows labels for whichever page is selected. bind installs a fresh adapter and
 * page-change callback, then renders the first appliance. Each later page selection renders that
 * page's appliance through displayItem. A null appliance (an empty list, or the extra add-product
 * page when isMultiDomain) switches the labels to "add" texts and routes clicks to the
 * add-appliance flow. The callback registered during bind is unregistered in onRecycled, and every
 * navigation goes out through ApplianceBlockClickListener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager.ApplianceBlockViewPagerAdapter
import com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager.ApplianceBlockViewPagerItem
import com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager.ApplianceBlockViewPagerItemClickListener
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigationDictionary
import com.zensavo.modapplianceselection.ui.utils.ApplianceDetailDeepLink
import com.zensavo.modapplianceselection.ui.utils.ApplianceUtils
import com.zensavo.modapplianceselection.ui.utils.KitchenwareSelectionDeepLink
import com.zensavo.modnavigation.bean.NavigationParameter

import me.relex.circleindicator.CircleIndicator3

class ApplianceBlockViewHolder(private val activity: FragmentActivity,
                               private val applianceBlockClickListener: ApplianceBlockClickListener,
                               private val isMultiDomain: Boolean,
                               view: View) : BlockViewHolder(view) {

    private val applianceNickNameOrName: TextView
    private val applianceDetail: TextView
    private val kitchenwareDetail: TextView
    private val applianceName: TextView
    private val applianceViewPager: ViewPager2
    private val applianceViewPagerIndicator: CircleIndicator3
    /**
     * Keeps the callback registered by the latest bind so onRecycled can unregister it; it stays
     * null until bind has run once.
     */
    private var viewPagerOnPageChangeCallback: OnPageChangeCallback? = null

    init {
        applianceNickNameOrName = view.findViewById(R.id.tvApplianceNicknameOrName)
        applianceDetail = view.findViewById(R.id.tvApplianceDetail)
        kitchenwareDetail = view.findViewById(R.id.tvKitchenwareDetail)
        applianceName = view.findViewById(R.id.tvApplianceName)
        applianceViewPager = view.findViewById(R.id.vpApplianceViewPager)
        applianceViewPagerIndicator = view.findViewById<CircleIndicator3>(R.id.ciAppliance)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Detaching stops page changes from calling displayItem with the list captured by an
        // earlier bind.
        viewPagerOnPageChangeCallback?.let { applianceViewPager.unregisterOnPageChangeCallback(it) }
    }

    fun bind(data: ApplianceBlockData) {
        val userAppliancesData = data.userAppliances
        // The pager is set up first, then the first appliance is rendered; an empty list gives
        // null here, so the block opens in its "add" state.
        createViewPagerComponents(userAppliancesData)
        displayItem(userAppliancesData.firstOrNull())
    }

    private fun createViewPagerComponents(userAppliancesData: List<ApplianceBlockApplianceData>) {
        applianceViewPager.adapter = ApplianceBlockViewPagerAdapter(activity = activity,
                appliancesItems = generateItems(userAppliancesData),
                applianceBlockViewPagerItemClickListener = object : ApplianceBlockViewPagerItemClickListener {
                    override fun onApplianceViewPagerItemClicked(position: Int) {
                        // When isMultiDomain adds a page, its position equals the list size, so
                        // getOrNull returns null and the click goes to the add flow. For example,
                        // with two appliances, position 2 yields null.
                        goToApplianceSelection(userAppliancesData.getOrNull(position))
                    }
                })
        viewPagerOnPageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Uses the same position mapping as the click handler, so the add-product page
                // renders the null "add" state.
                displayItem(userAppliancesData.getOrNull(position))
            }
        }
        applianceViewPager.registerOnPageChangeCallback(viewPagerOnPageChangeCallback as OnPageChangeCallback)
        applianceViewPagerIndicator.apply {
            // The indicator shows when there are at least two pages: more than one appliance, or
            // one plus the add page. A lone appliance leaves it INVISIBLE, which keeps its layout
            // space, and it is never attached to the pager.
            visibility = if (userAppliancesData.size > 1 || isMultiDomain) {
                setViewPager(applianceViewPager)
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    private fun generateItems(userAppliancesData: List<ApplianceBlockApplianceData>): List<ApplianceBlockViewPagerItem> {
        val items = userAppliancesData.map { it.fullQualifiedUserAppliance }.map {
            // The image is the thumbs of the first media; it is null when medias is null or empty.
            val imageUrl = it.appliance.medias?.firstOrNull()?.thumbs
            ApplianceBlockViewPagerItem(applianceImageUri = imageUrl)
        }.toMutableList()
        // Extra page offering to add another product
        if (isMultiDomain) {
            // This page is appended last, which is why its index equals the appliance count.
            items.add(ApplianceBlockViewPagerItem(applianceImageUri = null, applianceImageResId = R.drawable.ic_my_profile_add_product))
        }
        return items
    }

    private fun displayItem(userApplianceData: ApplianceBlockApplianceData?) {
        updateAppliancePart(userApplianceData)
        // A selected capacity takes priority: the capacity line is shown instead of the
        // kitchenware line.
        val selectedCapacity = userApplianceData?.fullQualifiedUserAppliance?.userAppliance?.selectedCapacity
        if (selectedCapacity != null) {
            updateApplianceDetailWithCapacity(selectedCapacity)
        } else {
            updateKitchenwareDetail(userApplianceData)
        }
        // The listener is replaced on every render, so it always captures the appliance currently
        // displayed.
        applianceName.setOnClickListener { goToApplianceSelection(userApplianceData = userApplianceData) }
    }

    private fun updateAppliancePart(userApplianceData: ApplianceBlockApplianceData?) {
        if (userApplianceData != null) {
            val applianceNickname = userApplianceData.fullQualifiedUserAppliance.userAppliance.nickname
            val applianceNameText = userApplianceData.fullQualifiedUserAppliance.appliance.name
            // An empty name leaves the text the view already shows.
            if (!applianceNameText.isNullOrEmpty()) {
                applianceName.text = applianceNameText
            }
            // A nickname wins over the appliance name; if both are empty, the previous text
            // remains.
            if (!applianceNickname.isNullOrEmpty()) {
                applianceNickNameOrName.text = applianceNickname
            } else if (!applianceNameText.isNullOrEmpty()) {
                applianceNickNameOrName.text = applianceNameText
            }
        } else {
            // The null case covers both an empty list and the extra add-product page.
            applianceName.setText(R.string.common_myprofile_appliance_add)
            applianceNickNameOrName.setText(R.string.common_myprofile_appliance_new_one)
        }
    }

    private fun updateApplianceDetailWithCapacity(capacity: ApplianceCapacity) {
        val context = itemView.context
        // The capacity quantity is formatted by ApplianceUtils for the current language and
        // market. The kitchenware line is hidden with INVISIBLE, so the layout keeps its space.
        applianceDetail.text = ApplianceUtils.getLiterFromLanguageAndMarket(context = context, value = capacity.quantity)
        applianceDetail.visibility = View.VISIBLE
        kitchenwareDetail.visibility = View.INVISIBLE
    }

    private fun updateKitchenwareDetail(userApplianceData: ApplianceBlockApplianceData?) {
        if (userApplianceData != null) {
            // Without available kitchenware the line is GONE and frees its space, unlike the
            // INVISIBLE used elsewhere.
            if (userApplianceData.isThereAvailableKitchenware) {
                val kitchenwareNumber = userApplianceData.userKitchenwareCount
                val context = itemView.context
                // A count of 3 picks the plural form with 3 substituted; a count of 0 falls back
                // to the dedicated empty message.
                kitchenwareDetail.text = if (kitchenwareNumber > 0) {
                    context.resources.getQuantityString(R.plurals.common_myprofile_appliance_kitchenware_number, kitchenwareNumber, kitchenwareNumber)
                } else {
                    context.getString(R.string.common_myprofile_appliance_kitchenware_empty)
                }
                kitchenwareDetail.visibility = View.VISIBLE
            } else {
                kitchenwareDetail.visibility = View.GONE
            }
            // The click target is set even when the line is GONE, so it is ready if the view
            // becomes visible.
            kitchenwareDetail.setOnClickListener { goToKitchenwareSelection(userApplianceData = userApplianceData) }
        } else {
            kitchenwareDetail.visibility = View.INVISIBLE
            // Clearing the listener keeps a hidden line from opening the selection of an appliance
            // shown earlier.
            kitchenwareDetail.setOnClickListener(null)
        }
        // This path runs only without a selected capacity, so the capacity line is hidden in every
        // branch.
        applianceDetail.visibility = View.INVISIBLE
    }

    private fun goToApplianceSelection(userApplianceData: ApplianceBlockApplianceData?) {
        val applianceId = userApplianceData?.fullQualifiedUserAppliance?.appliance?.id
        // A null id covers both a null item and an appliance without an id. Either case opens the
        // V3 selection path with EXTRA_WITH_DATABASE_SAVE set to true, instead of a detail deep
        // link.
        if (applianceId != null) {
            applianceBlockClickListener.onApplianceDetailClicked(
                    ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG,
                    NavigationParameter("EXTRA_DEEP_LINK_URI",
                            ApplianceDetailDeepLink.Builder(
                                    applianceId = applianceId,
                                    userApplianceId = userApplianceData.fullQualifiedUserAppliance.userAppliance.id,
                                    productId = userApplianceData.fullQualifiedUserAppliance.userAppliance.productId
                            )
                                    .build(applianceName.context).toString()
                    )
            )
        } else {
            applianceBlockClickListener.onAddApplianceClicked(
                    ApplianceSelectionNavigationDictionary.ApplianceSelectionV3Path.TAG,
                    NavigationParameter("EXTRA_WITH_DATABASE_SAVE", true)
            )
        }
    }

    /**
     * Reached only with a non-null appliance.
     */
    private fun goToKitchenwareSelection(userApplianceData: ApplianceBlockApplianceData) {
        // Only the user-appliance id goes into the kitchenware deep link. The URI is built with
        // the view's context and passed on as a string.
        applianceBlockClickListener.onKitchenwareClicked(
                ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG,
                NavigationParameter("EXTRA_DEEP_LINK_URI",
                        KitchenwareSelectionDeepLink.Builder(
                                userApplianceId = userApplianceData.fullQualifiedUserAppliance.userAppliance.id
                        )
                                .build(kitchenwareDetail.context).toString()
                )
        )
    }
}

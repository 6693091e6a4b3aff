/*
 * Shows the "my universe" screen: a header image, a title and subtitle, a loading widget and a
 * ViewPager of child pages with a tab strip. It acts as the view for a MyUniverseContract
 * presenter, which must be injected through setPresenter before the view is created. onResume
 * starts the presenter and reports the current page, and onStop stops it. The presenter answers by
 * calling the showMyUniverse* methods, which set the header texts from the owned appliances and
 * rebuild the tabs. The profile page reports login changes back here, and these fan out to the
 * refresh listeners and trigger a state reload.
 */
package com.zensavo.cookeat.myuniverse

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages
import com.zensavo.cookeat.myuniverse.adapter.MyUniverseTabAdapter
import com.zensavo.cookeat.myuniverse.listener.RefreshRequestListener
import com.zensavo.cookeat.myuniverse.page.MyUniverseCreationsFragment
import com.zensavo.cookeat.myuniverse.page.MyUniverseNotebooksFragment
import com.zensavo.cookeat.myuniverse.page.MyUniverseProfileFragment
import com.zensavo.cookeat.myuniverse.page.listener.UserStatusChangeListener
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.contract.GSImageLoaderCallback
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.loading.LoadingWidget

class MyUniverseFragment : Fragment(), MyUniverseContract.View, UserStatusChangeListener {

    private lateinit var header: ImageView

    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var loadingView: LoadingWidget

    private lateinit var logIncitementContainer: FrameLayout
    private lateinit var myUniverseViewPager: ViewPager
    private lateinit var myUniverseTabLayout: TabLayout

    /**
     * Must be set through setPresenter before onResume, a page change or a retry tap, since each
     * of these calls it and an unset lateinit throws.
     */
    private lateinit var presenter: MyUniverseContract.Presenter
    private lateinit var tabsAdapter : MyUniverseTabAdapter

    /**
     * Rebuilt each time the tab adapter accepts a new item list: it holds those page fragments
     * that implement RefreshRequestListener.
     */
    private val refreshRequestListeners : MutableSet<RefreshRequestListener> = mutableSetOf()

    companion object {

        val TAG: String = MyUniverseFragment::class.java.simpleName
        private const val KEY_URI: String = "URI"
        private const val ONE_CHAR_LENGTH: Int = 1

        // The uri may be null; it is read back by showSpecificTabFromDeepLink to choose the first
        // tab shown.
        fun newInstance(uri: String?): MyUniverseFragment {
            val fragment = MyUniverseFragment()
            val args = Bundle()
            args.putString(KEY_URI, uri)
            fragment.arguments = args
            return fragment
        }
    }

    // ----------------------------------
    // Lifecycle
    // ----------------------------------

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_my_universe, container, false)

        root.findViewById<ImageButton>(R.id.ib_settings).setOnClickListener {
            // The cast assumes the hosting activity is an AppCompatActivity; a null activity fails
            // the cast.
            NavigationManager.getInstance().goTo(activity as AppCompatActivity, CookeatNavigationDictionary.SettingsPath.TAG)
        }

        header = root.findViewById(R.id.iv_header)

        title = root.findViewById(R.id.tv_title)
        title.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

        subTitle = root.findViewById(R.id.tv_subtitle)

        loadingView = root.findViewById(R.id.lw_myuniverse)
        // Starts in the VALID state, so nothing loads until the presenter reports a state.
        loadingView.state = LoadingWidget.STATE.VALID
        loadingView.setOnRetryClickListener {
            presenter.loadMyUniverseStateDependingOnUserConnectionState()
        }

        logIncitementContainer = root.findViewById(R.id.fl_child_container)

        myUniverseViewPager = root.findViewById(R.id.viewPagerUniverse)
        // Uses childFragmentManager so the page fragments belong to this fragment rather than to
        // the activity.
        tabsAdapter = MyUniverseTabAdapter(childFragmentManager)
        myUniverseViewPager.adapter = tabsAdapter
        myUniverseViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) { presenter.onPageSelected(position) }
        })
        myUniverseTabLayout = root.findViewById(R.id.tabMyUniverse)
        // Tab labels come from the adapter's page titles once they are linked to the pager.
        myUniverseTabLayout.setupWithViewPager(myUniverseViewPager)

        return root
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
        // Reports the page already on screen, because onPageSelected does not fire again for it
        // when the screen resumes.
        presenter.onPageSelected(myUniverseViewPager.currentItem)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    // ----------------------------------
    // Presenter
    // ----------------------------------

    override fun showMyUniverseNotConnected(
            ownedAppliances: List<Appliance>,
            pages: List<MyUniversePages>) {
        // Sets the header texts first, then rebuilds the pages.
        setTitleText(false, null, ownedAppliances)
        showMyUniverse(pages)
    }

    override fun showMyUniverseConnected(
            ownedAppliances: List<Appliance>,
            userAlias: String?,
            myUniversePages: List<MyUniversePages>) {
        setTitleText(true, userAlias, ownedAppliances)
        showMyUniverse(myUniversePages)
    }

    override fun showLoadingMyUniverseState(state: LoadingWidget.STATE) {
        loadingView.state = state
    }

    override fun showMyUniverseHeaderImage(url: String) {
        GSImageLoaderManager
                .getInstance()
                .loadImageWithSize(activity, header, url, header.measuredWidth, header.measuredHeight, object : GSImageLoaderCallback {
                    override fun onFailed() {
                        showMyUniverseDefaultHeaderImage()
                    }

                    override fun onResourceReady() {}
                })
    }

    override fun showMyUniverseDefaultHeaderImage() {
        GSImageLoaderManager.getInstance().loadResource(activity, header, R.drawable.img_my_universe)
    }

    /**
     * Called by the profile page, which showMyUniverse registers; every current page refreshes
     * before the whole state is reloaded.
     */
    override fun onUserStatusChange() {
        for (refreshRequestListener in refreshRequestListeners) {
            refreshRequestListener.onRefreshRequest()
        }
        presenter.loadMyUniverseStateDependingOnUserConnectionState()
    }

    // ----------------------------------
    // BaseView
    // ----------------------------------

    override fun setPresenter(newPresenter: MyUniverseContract.Presenter) {
        presenter = newPresenter
    }

    /**
     * True only while the fragment is added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    // ----------------------------------
    // MyUniverseFragment
    // ----------------------------------

    private fun capitalizeText(text: String?): String? {
        // Only strings longer than one character are changed: "chef" becomes "Chef", while null,
        // "" and one-letter strings come back as they are.
        return if (text != null && text.length > ONE_CHAR_LENGTH) {
            text[0].toUpperCase() + text.substring(1)
        } else {
            text
        }
    }

    private fun showSpecificTabFromDeepLink() {
        // With no arguments the current tab is left as it is.
        val args = arguments ?: return

        val uri = args.getString(KEY_URI)
        // Plain substring checks, with the creations path tested before the profile path; any
        // other uri, or a null one, falls through to the notebook tab. getTabAt returns null for
        // an index past the last tab, and the safe call then skips the selection.
        if (uri != null && uri.contains(getString(R.string.cookeat_my_creations_path))) {
            myUniverseTabLayout.getTabAt(MyUniversePages.MY_CREATION.index)?.select()
            return
        }
        if (uri != null && uri.contains(getString(R.string.cookeat_profile_path))) {
            myUniverseTabLayout.getTabAt(MyUniversePages.PROFILE.index)?.select()
            return
        }

        // notebook is by default.
        myUniverseTabLayout.getTabAt(MyUniversePages.NOTEBOOK.index)?.select()
    }

    /**
     * With no appliances, both texts keep their previous values. With exactly one, a connected
     * user with a non-empty alias sees the capitalized alias in the title and the appliance name
     * in the subtitle; otherwise the appliance name goes in the title. With several, the connected
     * subtitle gets the count, for example 3 for three appliances.
     */
    private fun setTitleText(isUserConnected: Boolean, alias: String?, appliances: List<Appliance>) {
        if (appliances.isNotEmpty()) {
            if (appliances.size == 1) {
                val applianceName = appliances[0].name
                // A connected user with an empty or null alias gets the disconnected texts.
                if (isUserConnected && !TextUtils.isEmpty(alias)) {
                    title.text = getString(R.string.common_myuniverse_connect_header_title, capitalizeText(alias))
                    subTitle.text = getString(R.string.common_myuniverse_connect_header_subtitle, applianceName)
                } else {
                    title.text = getString(R.string.common_myuniverse_disconnect_header_title, applianceName)
                    subTitle.text = getString(R.string.common_myuniverse_disconnect_header_subtitle)
                }
            } else {
                if (isUserConnected && !TextUtils.isEmpty(alias)) {
                    title.text = getString(R.string.common_myuniverse_connect_header_title_plural_android, capitalizeText(alias))
                    subTitle.text = getString(R.string.common_myuniverse_connect_header_subtitle_plural, appliances.size)
                } else {
                    title.text = getString(R.string.common_myuniverse_disconnect_header_title_plural)
                    subTitle.text = getString(R.string.common_myuniverse_disconnect_header_subtitle_plural)
                }
            }
        }
    }

    private fun showMyUniverse(myUniversePages: List<MyUniversePages>)  {

        // Each page entry gets a new fragment instance, and the profile fragment also gets this
        // fragment as its user status listener.
        val aList = myUniversePages.map {
            when(it) {
                MyUniversePages.NOTEBOOK -> MyUniverseTabAdapter.MyUniverseTabAdapterItem(MyUniverseNotebooksFragment.newInstance(), getString(R.string.common_myuniverse_notebooks_tab_title))
                MyUniversePages.MY_CREATION -> MyUniverseTabAdapter.MyUniverseTabAdapterItem(MyUniverseCreationsFragment.newInstance(), getString(R.string.common_myuniverse_creations_tab_title))
                MyUniversePages.PROFILE -> {
                    val profileFragment = MyUniverseProfileFragment.newInstance()
                    profileFragment.setUserStatusChangeListener(this)
                    MyUniverseTabAdapter.MyUniverseTabAdapterItem(profileFragment, getString(R.string.common_myuniverse_profile_tab_title))
                }

            }
        }

        // The listeners, pager and tab strip are updated only when setItems returns true.
        if (tabsAdapter.setItems(aList)) {
            refreshRequestListeners.clear()
            // Keeps only the page fragments that implement RefreshRequestListener, and drops those
            // of the previous list.
            refreshRequestListeners.addAll(aList.map { element -> element.fragment }.filterIsInstance<RefreshRequestListener>())
            myUniverseViewPager.visibility = View.VISIBLE
            // Keeps up to two pages on each side of the current one alive, so with three pages
            // none is destroyed when the user swipes.
            myUniverseViewPager.offscreenPageLimit = 2

            // A single page hides the tab strip and skips the deep-link tab choice.
            if (myUniversePages.size == 1) {
                myUniverseTabLayout.visibility = View.GONE
            } else {
                myUniverseTabLayout.visibility = View.VISIBLE
                showSpecificTabFromDeepLink()
            }
        }

        // Reset to VALID in every case, even when setItems returned false.
        loadingView.state = LoadingWidget.STATE.VALID
    }

}

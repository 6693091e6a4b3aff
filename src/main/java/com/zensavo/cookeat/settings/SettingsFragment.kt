/*
 * Builds the settings menu as two SettingsListView sections added to a LinearLayoutCompat, where
 * each item's click calls an open method on the presenter. The presenter must be given through
 * setPresenter before any click. On tablets it must also be set before onCreateView, because the
 * presenter is read there. Every show call from the presenter side is forwarded to an optional
 * NavigationListener, so with no listener these calls do nothing. Item clicks reported through
 * OnItemClick are passed to both sections by their unique id, and page-load tracking uses an event
 * collector taken from Koin's root scope.
 */
package com.zensavo.cookeat.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.zensavo.cookeat.R
import com.zensavo.cookeat.settings.view.SettingsListView
import com.zensavo.cookeat.settings.view.SettingsListViewAdapter
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment

import java.util.UUID

import org.koin.android.ext.android.getKoin

class SettingsFragment : GSTrackablePageLoadFragment(), SettingsContract.View,
	SettingsListViewAdapter.OnItemClick {

	/**
	 * Resolved on first access, which happens through getEventCollector, not when the fragment is
	 * created.
	 */
	private val gsEventCollector by lazy<GSEventCollector> { getKoin().rootScope.get() }
	/**
	 * Reading this before setPresenter throws UninitializedPropertyAccessException, both in the
	 * click listeners and in the tablet branch of onCreateView.
	 */
	private lateinit var presenter: SettingsContract.Presenter
	private lateinit var settingsListViewMyApp: SettingsListView
	private lateinit var settingsListViewInfo: SettingsListView
	private var navigationListener: NavigationListener? = null

	companion object {

		@JvmField
		val TAG: String = SettingsFragment::class.java.simpleName

		@JvmStatic
		fun newInstance(): SettingsFragment = SettingsFragment()

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.fragment_settings, container, false)

		// The order of the addView calls sets the display order: the my-application section
		// appears above the information section.
		settingsListViewMyApp = buildSettingsListViewMyApp()
		settingsListViewInfo = buildSettingsListViewInformation()

		val linearLayoutCompatSettings: LinearLayoutCompat = view.findViewById(R.id.ll_activity_settings)
		linearLayoutCompatSettings.addView(settingsListViewMyApp)
		linearLayoutCompatSettings.addView(settingsListViewInfo)

		// The default detail content is requested only on tablets, and only when the fragment has
		// a context.
		if (context != null && context!!.isTablet()) {

			createDefaultFirstFragment()

		}

		return view

	}

	private fun buildSettingsListViewMyApp(): SettingsListView {

		// The fragment passes itself as the OnItemClick callback, so each section's item clicks
		// come back to onItemClick.
		val settingsListViewMyApp = SettingsListView(context,
				getString(R.string.common_settings_menu_header_my_application), this)

		settingsListViewMyApp.addItem(getString(R.string.common_settings_menu_languageselector),
				View.OnClickListener {

					presenter.openLanguageSelection()

				})

		settingsListViewMyApp.addItem(getString(R.string.common_settings_menu_authorizations),
				View.OnClickListener {

					presenter.openAuthorizations()

				})

		settingsListViewMyApp.addItem(getString(R.string.common_settings_menu_appfeedback),
				View.OnClickListener {

					presenter.openAppFeedback()

				})

		return settingsListViewMyApp

	}

	private fun buildSettingsListViewInformation(): SettingsListView {

		val settingsListViewInformation = SettingsListView(context,
				getString(R.string.common_settings_menu_header_information), this)

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_faqs),
				View.OnClickListener {

					presenter.openFAQ()

				})

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_aftersales),
				View.OnClickListener {

					presenter.openAfterSales()

				})

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_moderation),
				View.OnClickListener {

					presenter.openModerationCharter()

				})

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_personal_legal_information),
				View.OnClickListener {

					presenter.openPersonalData()

				})

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_legal_mentions),
				View.OnClickListener {

					presenter.openLegalMentions()

				})

		settingsListViewInformation.addItem(getString(R.string.common_settings_menu_terms_of_use),
				View.OnClickListener {

					presenter.openTermsAndConditions()

				})

		return settingsListViewInformation

	}

	private fun buildSettingsListViewDebug(): SettingsListView {

		val settingsListViewDebug = SettingsListView(context, this)

		settingsListViewDebug.addItem("DEBUG", View.OnClickListener {

			presenter.openDebug()

		})

		return settingsListViewDebug

	}

	/**
	 * Passing null detaches the listener; the show methods then become no-ops through their safe
	 * calls.
	 */
	fun setNavigationListener(navigationListener: NavigationListener?) {

		this.navigationListener = navigationListener

	}

	private fun createDefaultFirstFragment() {

		presenter.loadDefaultContent()

	}

	override fun showDefaultContent() {

		navigationListener?.showDefaultContent()

	}

	override fun showLanguageSelection() {

		navigationListener?.showLanguageSelection()

	}

	override fun showAuthorizations() {

		navigationListener?.showAuthorizations()

	}

	override fun showAppFeedback() {

		navigationListener?.showAppFeedback()

	}

	override fun showFAQ() {

		navigationListener?.showFAQ()

	}

	override fun showAfterSales() {

		navigationListener?.showAfterSales()

	}

	override fun showModerationCharter() {

		navigationListener?.showModerationCharter()

	}

	override fun showPersonalData() {

		navigationListener?.showPersonalData()

	}

	override fun showLegalMentions() {

		navigationListener?.showLegalMentions()

	}

	override fun showTermsAndConditions() {

		navigationListener?.showTermsAndConditions()

	}

	override fun showDebug() {

		navigationListener?.showDebug()

	}

	/**
	 * Returns true only while the fragment is added to an activity.
	 */
	override fun isActive(): Boolean {

		return isAdded

	}

	override fun setPresenter(presenter: SettingsContract.Presenter) {

		this.presenter = presenter

	}

	/**
	 * Both sections receive every id, so a click in one section is also delivered to the other;
	 * each SettingsListView handles the id itself.
	 */
	override fun onItemClick(uniqueId: UUID) {

		settingsListViewMyApp.onSettingsItemClick(uniqueId)
		settingsListViewInfo.onSettingsItemClick(uniqueId)

	}

	/**
	 * Fixed identifiers mean every load of this screen is reported under the same page and screen
	 * names.
	 */
	override fun createPageLoadEvent(): GSPageLoadEvent {

		return GSPageLoadEvent("SETTINGS", "Settings_Home")

	}

	override fun getEventCollector(): GSEventCollector {

		return gsEventCollector

	}

	interface NavigationListener {

		fun showDefaultContent()
		fun showLanguageSelection()
		fun showAuthorizations()
		fun showAppFeedback()
		fun showFAQ()
		fun showAfterSales()
		fun showModerationCharter()
		fun showPersonalData()
		fun showLegalMentions()
		fun showTermsAndConditions()
		fun showDebug()

	}

}

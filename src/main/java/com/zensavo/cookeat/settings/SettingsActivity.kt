/*
 * Hosts the settings master list and carries out its navigation requests. onCreate finds or makes
 * the SettingsFragment, builds its presenter and registers itself as the fragment's navigation
 * listener. Each show method then opens a screen by navigation path, opens a legal or cookie
 * dialog, or puts a fragment in the detail pane. Language selection is started for a result, and a
 * changed language is reported back to the presenter.
 */
package com.zensavo.cookeat.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.mod_android_legal.objects.EnumContentType
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.mod_android_sav.navigation.SavNavigator
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modlanguageselector.ui.navigation.LanguagesNavigationDictionary
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import org.koin.android.ext.android.get

/**
 * Ties the language selection request sent in showLanguageSelection to its check in
 * onActivityResult.
 */
private const val LANGUAGE_SELECTION_REQUEST_CODE = 1

/**
 * Hosts the settings list and opens what is chosen in it: on tablets the default content shows
 * in the detail pane beside the list, elsewhere each entry opens its own screen. Reached through
 * the settings path, or the cookies path, which opens the authorizations at once.
 */
class SettingsActivity : CookeatThemeActivity(), SettingsFragment.NavigationListener {

    private lateinit var presenter: SettingsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.tb_settings))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager already holds the fragment under its tag, so it is
        // reused. The presenter and listener are rebuilt and set on every creation, because they
        // belong to this activity instance.
        val fragment = supportFragmentManager.findFragmentByTag(SettingsFragment.TAG) as SettingsFragment?
            ?: SettingsFragment.newInstance()
        presenter = SettingsPresenter(fragment, get(), get(), get()).also { fragment.setPresenter(it) }
        fragment.setNavigationListener(this)
        // This runs only on first creation: the fragment is added and the cookies check runs, so a
        // recreation does not reopen the authorizations.
        if (savedInstanceState == null) {
            // commitNow runs the transaction synchronously, so the list is attached before
            // anything else is shown on top of it.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_settings_master, fragment, SettingsFragment.TAG)
                .commitNow()
            // An intent without data gives a null path, which never equals the cookies path.
            if (intent.data?.path == getString(R.string.cookies_path)) showAuthorizations()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves as the back button, and true reports the event as
        // handled.
        onBackPressed()
        return true
    }

    override fun showDefaultContent() {
        showDetail(SettingsMasterDetailDefaultFragment.newInstance(), SettingsMasterDetailDefaultFragment.TAG)
    }

    override fun showLanguageSelection() {
        NavigationManager.getInstance().goToForResult(this, LanguagesNavigationDictionary.LanguagesPath.TAG, LANGUAGE_SELECTION_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data may be null or may lack the extra, which then reads as false. The comparison with
        // true is needed because the safe call yields a nullable Boolean.
        if (requestCode == LANGUAGE_SELECTION_REQUEST_CODE && resultCode == Activity.RESULT_OK
            && data?.getBooleanExtra("EXTRA_IS_LANGUAGE_CHANGED", false) == true) {
            presenter.onLanguageChanged()
        }
    }

    override fun showAuthorizations() {
        // Tablets get the cookie settings as a dialog, and other devices get them as a full
        // screen.
        val displayMode = if (isTablet()) LegalCookieDialogFragment.DISPLAY_MODE_DIALOG else LegalCookieDialogFragment.DISPLAY_MODE_FULL_SCREEN
        LegalCookieDialogFragment.newInstanceDefaultBehavior(displayMode)
            .show(supportFragmentManager, LegalCookieDialogFragment.TAG)
    }

    override fun showAppFeedback() {
        goTo(CookeatNavigationDictionary.FeedbackPath.TAG)
    }

    override fun showFAQ() {
        // The content type is passed by its enum name.
        goTo(CookeatNavigationDictionary.CktContentsPath.TAG,
            NavigationParameter("type", ContentType.FAQ.name),
            NavigationParameter("title", getString(R.string.common_settings_menu_faqs)))
    }

    override fun showAfterSales() {
        goTo(SavNavigator.SAV_PATH_TAG)
    }

    /**
     * The moderation charter's entry opens nothing.
     */
    override fun showModerationCharter() {
    }

    override fun showPersonalData() {
        showLegal(EnumContentType.PERSONAL_DATA, R.string.common_settings_menu_personal_legal_information)
    }

    override fun showLegalMentions() {
        showLegal(EnumContentType.LEGAL_MENTIONS, R.string.common_settings_menu_legal_mentions)
    }

    override fun showTermsAndConditions() {
        showLegal(EnumContentType.TERMS_OF_USE, R.string.common_settings_menu_terms_of_use)
    }

    override fun showDebug() {
        goTo(CookeatNavigationDictionary.DebugPath.TAG)
    }

    private fun showLegal(type: EnumContentType, title: Int) {
        // All legal screens share one path. The title is resolved to text here, and the content
        // type is passed by name.
        goTo(CookeatNavigationDictionary.LegalPath.TAG,
            NavigationParameter(CookeatNavigationDictionary.LegalPath.EXTRA_TITLE, getString(title)),
            NavigationParameter(CookeatNavigationDictionary.LegalPath.EXTRA_CONTENT_TYPE, type.name))
    }

    private fun showDetail(fragment: Fragment, tag: String) {
        // Only layouts with a detail pane show the fragment; without fl_settings_detail nothing is
        // shown.
        if (findViewById<android.view.View>(R.id.fl_settings_detail) != null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_settings_detail, fragment, tag).commit()
        }
    }

    private fun goTo(tag: String, vararg parameters: NavigationParameter) {
        NavigationManager.getInstance().goTo(this, tag, *parameters)
    }
}

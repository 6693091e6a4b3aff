/*
 * Shows one legal page whose title, content type and fallback data come from query parameters of
 * the launching intent's URI. A type string that names an EnumContentType constant builds a
 * fragment for that type. Any other value, including a missing one, builds the fragment from the
 * raw EXTRA_DATA string instead. A LegalPresenter is created around the fragment before the
 * fragment is placed in the container. When the intent has no data URI, only the toolbar is set up
 * and no fragment is added.
 */
package com.zensavo.cookeat.settings.legal

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod_android_legal.objects.EnumContentType
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.utils.UriQueryParameterHelper

import org.koin.android.ext.android.inject

/**
 * Marks a type that matched no enum constant. Ordinals start at 0, so -1 cannot collide with a
 * real type.
 */
private const val CONTENT_TYPE_DEFAULT_VALUE = -1

class LegalActivity : CookeatThemeActivity() {

    private val legalApi: LegalApi by inject()
    private val legalContentTypeRxUseCase: GetLegalContentTypeRxUseCase by inject()
    private val eventCollector: GSEventCollector by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal)

        val toolbar = findViewById<Toolbar>(R.id.tb_legal)
        setupToolbar(toolbar)

        // Displays activity with passed in arguments
        intent.data?.let {
            // A missing EXTRA_TITLE gives an empty title.
            val title = UriQueryParameterHelper.getStringQueryParameter(it, "EXTRA_TITLE", "")
            // Trying to get content type
            val strContentType: String = UriQueryParameterHelper.getStringQueryParameter(it, "type", "")
            // A type that is empty or names no enum constant
            // maps to the sentinel.
            val contentType = EnumContentType.values().firstOrNull { type -> type.name == strContentType }?.ordinal ?: CONTENT_TYPE_DEFAULT_VALUE

            setTitle(title)

            val fragment: LegalFragment
            // Set fragment arguments depending on whether it's a local or remote content
            if (contentType != CONTENT_TYPE_DEFAULT_VALUE && contentType < EnumContentType.values().size) {
                fragment = LegalFragment.newInstance(EnumContentType.values()[contentType])
            } else {
                val content = UriQueryParameterHelper.getStringQueryParameter(it, "EXTRA_DATA", "")
                // If EXTRA_DATA is also absent, the fragment receives an empty string.
                fragment = LegalFragment.newInstance(content)
            }

            // Start presenter
            LegalPresenter(fragment, legalApi, LegalPrefHelperWrapper(), legalContentTypeRxUseCase, eventCollector)

            // Display fragment
            supportFragmentManager.beginTransaction().replace(R.id.fl_legal_container, fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Turns on the up and home affordances only when an action bar exists after
     * setSupportActionBar.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
    }
}

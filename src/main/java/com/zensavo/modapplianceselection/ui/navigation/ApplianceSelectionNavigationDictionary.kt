/*
 * Registers two in-app navigation paths with the navigation library. Each is keyed by a tag taken
 * from a nested object's simple class name and points at a route string read from resources when
 * the dictionary is built.
 */
package com.zensavo.modapplianceselection.ui.navigation

import android.content.Context

import androidx.annotation.StringRes

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modnavigation.bean.AbsNavigationDictionary
import com.zensavo.modnavigation.bean.NavigationPath

class ApplianceSelectionNavigationDictionary(context: Context) : AbsNavigationDictionary() {

    private val navigationPaths = ArrayList<NavigationPath>()

    object ApplianceSelectionPath {
        @JvmField
        val TAG: String = ApplianceSelectionPath::class.java.simpleName
        @StringRes
        val PATH: Int = R.string.appliance_selection_path

        // Params
        const val EXTRA_IS_FIRST_SELECTION = "EXTRA_IS_FIRST_SELECTION"
        const val EXTRA_DEEP_LINK_URI = "EXTRA_DEEP_LINK_URI"
    }

    /**
     * The EXTRA_ names are parameter keys; ApplianceDetailFragment passes two of them as string
     * literals with the same text.
     */
    object ApplianceSelectionV3Path {
        @JvmField
        val TAG: String = ApplianceSelectionV3Path::class.java.simpleName
        @StringRes
        val PATH: Int = R.string.appliance_selection_v3_path

        // Params
        const val EXTRA_USER_NICKNAME = "EXTRA_USER_NICKNAME"
        const val EXTRA_WITH_DATABASE_SAVE = "EXTRA_WITH_DATABASE_SAVE"
        const val EXTRA_DOMAIN_KEY = "EXTRA_DOMAIN_KEY"
    }

    /**
     * Paths are resolved once here, so later resource changes need a new dictionary.
     */
    init {
        navigationPaths.add(
            NavigationPath.Builder(ApplianceSelectionPath.TAG, context.getString(ApplianceSelectionPath.PATH)
            ).build()
        )
        navigationPaths.add(
            NavigationPath.Builder(ApplianceSelectionV3Path.TAG, context.getString(ApplianceSelectionV3Path.PATH)
            ).build()
        )
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    override fun getNavigationPaths(): List<NavigationPath> = navigationPaths
}

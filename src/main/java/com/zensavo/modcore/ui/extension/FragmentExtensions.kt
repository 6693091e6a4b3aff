package com.zensavo.modcore.ui.extension

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Change the title of the toolbar of the activity holding this fragment (does nothing unless it is an AppCompatActivity)
 * @param title new title for the toolbar
 */
fun Fragment.setToolbarTitle(title: String) {
    (activity as? AppCompatActivity)?.supportActionBar?.title = title
}

/**
 * Change the title of the toolbar of the activity holding this fragment (does nothing unless it is an AppCompatActivity)
 * @param stringResourceId new title for the toolbar, as resource id
 */
fun Fragment.setToolbarTitle(@StringRes stringResourceId: Int) {
    (activity as? AppCompatActivity)?.supportActionBar?.title = resources.getString(stringResourceId)
}

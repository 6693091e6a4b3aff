/*
 * Adds or replaces a fragment in the container view with the given id, committing through the
 * activity's support fragment manager.
 */
package com.zensavo.modcore.ui.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.addFragment(fragment : Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().add(frameId, fragment).commit()
}

fun AppCompatActivity.replaceFragment(fragment : Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commit()
}

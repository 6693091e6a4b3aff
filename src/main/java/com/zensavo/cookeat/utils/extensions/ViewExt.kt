/*
 * Changes a view's layout width by reassigning its layout params.
 */
package com.zensavo.cookeat.utils.extensions

import android.view.View

fun View.setWidth(widthInPx: Int) {
  val layoutParams = layoutParams
  layoutParams.width = widthInPx
  this.layoutParams = layoutParams
}

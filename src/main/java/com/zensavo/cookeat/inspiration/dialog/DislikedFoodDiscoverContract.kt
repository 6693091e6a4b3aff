/*
 * Defines the View and Presenter pair behind a dialog with declare and ignore buttons and a brand
 * image.
 */
package com.zensavo.cookeat.inspiration.dialog

import com.zensavo.modcore.service.core.brand.GSBrand

interface DislikedFoodDiscoverContract {

  interface View {

    fun isActive(): Boolean

    fun goToProfile()

    fun finish()

  }

  interface Presenter {

    val brand: GSBrand

    fun onDeclareClick()

    fun onIgnoreClick()

  }

}

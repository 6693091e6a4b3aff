/*
 * Defines the presenter and view roles for an IoT login prompt, where the view shows a brand logo,
 * an instruction text and a loading state.
 */
package com.zensavo.cookeat.iot.logincitement

import com.zensavo.cookeat.base.BasePresenter
import com.zensavo.cookeat.base.BaseView

interface IotLogIncitementContract {
    interface Presenter : BasePresenter

    interface View : BaseView<Presenter> {
        fun setBrandLogo(drawableId: Int)
        fun displayInstruction(brandName: String, applianceCategoryName: String)
        fun updateLoadingState(isLoading: Boolean)
    }
}

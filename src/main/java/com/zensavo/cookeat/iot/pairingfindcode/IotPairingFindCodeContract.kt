/*
 * Defines the view and presenter roles for the pairing-code help screen, where content is shown
 * either as HTML or as a fallback FAQ list.
 */
package com.zensavo.cookeat.iot.pairingfindcode

import com.zensavo.cookeat.base.BasePresenter
import com.zensavo.cookeat.base.BaseView
import com.zensavo.mod.content.data.model.ContentObject

interface IotPairingFindCodeContract {

    interface View : BaseView<Presenter> {
        fun showWebViewDataFromContent(contentObject: ContentObject)
        fun showFaqFallbackContent(appliancesIds: List<String>)
    }

    interface Presenter : BasePresenter
}

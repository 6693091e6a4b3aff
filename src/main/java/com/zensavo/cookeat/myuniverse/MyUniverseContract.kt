/*
 * Defines the MVP contract for MyUniverse. The view renders a loading state, a signed-out or
 * signed-in layout, and a header image. The presenter drives it through header loading, state
 * loading based on the user's connection, page selection and stop.
 */
package com.zensavo.cookeat.myuniverse

import com.zensavo.cookeat.base.BasePresenter
import com.zensavo.cookeat.base.BaseView
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modrecipes.ui.loading.LoadingWidget

/**
 * Interfaces defining Presenter and View contracts for the MyUniverse view
 */
interface MyUniverseContract {
    interface View : BaseView<Presenter> {
        fun showLoadingMyUniverseState(state: LoadingWidget.STATE)
        fun showMyUniverseNotConnected(ownedAppliances: List<Appliance>, pages: List<MyUniversePages>)
        /**
         * Unlike the not-connected variant, this also takes the user's alias, which may be null.
         */
        fun showMyUniverseConnected(ownedAppliances: List<Appliance>, userAlias: String?, myUniversePages: List<MyUniversePages>)
        fun showMyUniverseHeaderImage(url: String)
        /**
         * Fallback when no header image URL is used.
         */
        fun showMyUniverseDefaultHeaderImage()
    }

    interface Presenter : BasePresenter {
        fun stop()
        fun loadMyUniverseHeaderImage()
        /**
         * Chooses between showMyUniverseConnected and showMyUniverseNotConnected according to
         * whether the user is connected.
         */
        fun loadMyUniverseStateDependingOnUserConnectionState()
        fun onPageSelected(position: Int)
    }
}

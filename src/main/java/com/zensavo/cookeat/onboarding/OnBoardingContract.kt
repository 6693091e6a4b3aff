/*
 * Pairs the onboarding view, which shows domain text and brand logo, with a presenter that can
 * close it.
 */
package com.zensavo.cookeat.onboarding

import androidx.annotation.DrawableRes
import com.zensavo.cookeat.base.BasePresenter

interface OnBoardingContract {

    interface View {

        fun finish()

        fun isActive(): Boolean

        fun displayContent(domainName: String)

        fun displayBrandLogo(@DrawableRes brandLogoResId: Int)
    }

    interface Presenter : BasePresenter {

        fun finish()
    }
}

package com.zensavo.cookeat.onboarding.v2.profileedition.view

import android.app.Application
import android.graphics.Color
import android.view.ContextThemeWrapper
import com.zensavo.cookeat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingV2ProfileEditionGuestCountTileTest {

    @Test
    fun `the profile edition's guest count card takes the brand theme's background colour`() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.GSMoufalTheme)

        val tile = OnBoardingV2ProfileEditionGuestCountTile(context)

        assertEquals(Color.WHITE, tile.cardBackgroundColor.defaultColor)
    }
}

package com.zensavo.cookeat.firebase.remoteconfig

import android.app.Application
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonSyntaxException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRepositoryTest {

    @Test
    fun `a daily tip that remote config does not hold fails the tip, not the inspiration screen`() {
        val tip = RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()).getDailyTip().test()
        shadowOf(Looper.getMainLooper()).idle()

        tip.assertError(JsonSyntaxException::class.java)
    }
}

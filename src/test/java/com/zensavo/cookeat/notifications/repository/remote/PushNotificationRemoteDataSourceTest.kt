package com.zensavo.cookeat.notifications.repository.remote

import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.notifications.gateway.NotificationGatewayImpl
import com.zensavo.cookeat.notifications.repository.model.NotificationTokenBody
import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

class PushNotificationRemoteDataSourceTest {

    private val bus = AutoBus(false)
    private lateinit var server: BackendServer
    private lateinit var dataSource: PushNotificationDataSource

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // As notificationModule builds it; the app's packets say where the back end is.
        dataSource = PushNotificationRemoteDataSource(NotificationGatewayImpl(bus))
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(NetworkPacket(OkHttpClient(), "test"))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun `the push token of the profile is registered with the back end`() {
        dataSource.updatePushToken(NotificationTokenBody("push-token-1", CoupleId("PRO", "123"), null, null))
                .test().awaitDone(10, TimeUnit.SECONDS)
                .assertComplete()
    }
}

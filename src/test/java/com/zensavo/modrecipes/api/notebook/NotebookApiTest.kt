/*
 * Tests NotebookApi against the back end of ModRecipesTestRule. That rule also provides the
 * reported events, the bus and helpers to get components and await results. One test stops the
 * server. Another adds a recipe and reads it back. A third publishes a different OkHttp client on
 * the bus so that the second page of results fails.
 */
package com.zensavo.modrecipes.api.notebook

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit
import com.zensavo.autobus.packet.NetworkPacket
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookApiTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `notebooks that can't be fetched fail and are reported`() {
        recipes.server.stop()

        // With the server stopped the call errors, and awaitDone caps the wait at 15 seconds.
        val errors = recipes.get<NotebookApi>().getNotebooks().test().awaitDone(15, TimeUnit.SECONDS).errors()

        assertEquals(1, errors.size)
        // The failure is reported as a single event whose location names the failing method.
        val event = recipes.events.single() as NotebookErrorCustomEvent
        assertEquals("getNotebooks()", event.parameters[NOTEBOOK_ERROR_LOCATION])
    }

    @Test
    fun `a notebook's recipes are each listed once`() {
        val notebooks = recipes.get<NotebookApi>()
        recipes.await(notebooks.addRecipeToNotebook("8000001", "1001"))

        // toList gathers every page the notebook's recipes arrive in.
        val pages = recipes.await(notebooks.getRecipesFromNotebookId("8000001").toList())

        assertEquals(listOf("Poulet au curry"), pages.flatMap { page -> page.content.map { it.title } })
    }

    @Test
    fun `a further page that can't be fetched fails the notebook's recipes`() {
        val notebooks = recipes.get<NotebookApi>()
        recipes.await(notebooks.addRecipeToNotebook("8000001", "1001"))
        // A notebook of two pages whose second one can't be fetched (the network is lost).
        recipes.bus.publish(NetworkPacket(OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.queryParameter("page") == "1") throw IOException("network lost")
            val response = chain.proceed(chain.request())
            val body = response.body!!
            val type = body.contentType()
            response.newBuilder().body(body.string().replace("\"totalPages\":1", "\"totalPages\":2").toResponseBody(type)).build()
        }.build(), "test"))

        // The first page arrives, and then the IOException from the second page fails the stream.
        notebooks.getRecipesFromNotebookId("8000001").test().awaitDone(15, TimeUnit.SECONDS)
                .assertValueCount(1)
                .assertError(IOException::class.java)
    }
}

package app.welrora

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import com.zennolix.platform.HttpResponseError
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A redirect (short) link is resolved by asking its server without following the redirect: the answer's
// Location is where the link leads; a link the server doesn't know fails with its status (404: no retry offered).
@RunWith(RobolectricTestRunner::class)
class WelroraRedirectTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/r/") { ex ->
            if (ex.requestURI.path == "/r/sale") {
                ex.responseHeaders.add("Location", "zennolix://cashback?json=%7B%7D")
                ex.sendResponseHeaders(302, -1)
            } else {
                ex.sendResponseHeaders(404, -1)
            }
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/r/"
    private val delegate = WelroraHttpDelegate(OkHttpClient())

    @After
    fun stop() = server.stop(0)

    @Test
    fun redirectLeadsToItsLocation() {
        val target = delegate.handleRedirect(Uri.parse(base + "sale")).blockingGet()
        assertEquals("zennolix://cashback?json=%7B%7D", target.toString())
    }

    @Test
    fun unknownLinkFailsWithItsStatus() {
        val error = delegate.handleRedirect(Uri.parse(base + "gone")).test().await().errors().single()
        assertTrue(error is HttpResponseError)
        assertEquals(404, (error as HttpResponseError).statusCode)
    }
}

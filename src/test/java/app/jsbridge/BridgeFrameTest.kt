package app.jsbridge

import app.webview.AssetSource
import app.webview.JsBridge as Bridge
import app.webview.JsonValue
import com.zennolix.android.App
import com.zennolix.android.model.webapp.handler.CartHandler
import com.zennolix.android.model.webapp.handler.SplCartHandler
import com.zennolix.platform.ktor.SlotManager.Slot2
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The frames a web app sends over the bridge, answered by the app's cart.* handlers as DefaultJsHandlers
// builds them: the cart calls' answers and their parameters' errors, an unknown method, and a frame with no id.
@RunWith(RobolectricTestRunner::class)
class BridgeFrameTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val deps = component.sharedDataStore
    private val handlers = listOf(CartHandler(deps, component.networkState, component.schedulerProvider),
        SplCartHandler(deps, component.moshi, component.timeProvider))
    private val incoming = PublishSubject.create<String>()
    private val outgoing = PublishSubject.create<String>()
    private val answers = LinkedBlockingQueue<String>().also { q -> outgoing.subscribe { q.add(it) } }
    private val slot = Slot2("s", incoming, outgoing)

    private fun call(frame: String): JSONObject {
        incoming.onNext(frame)
        return JSONObject(answers.poll(5, TimeUnit.SECONDS)!!)
    }

    @Test
    fun framesAreAnsweredByTheirHandlersOrCloseTheChannel() {
        JsBridge(Page, { m -> handlers.firstOrNull { m in it.methods } }, Page, Single.never(), null).attachSlot(slot)

        val unknown = call("""{"id":"1","method":"cart.nothing"}""").getJSONObject("error")
        assertEquals(-32601, unknown.getInt("code"))
        assertEquals("unknown type", unknown.getString("message"))

        val added = call("""{"id":"2","method":"cart.addCustomItem","params":{"description":"milk"}}""")
            .getJSONObject("result")
        assertEquals("milk" to false, added.getString("description") to added.getBoolean("checked"))
        val uuid = added.getString("uuid")
        assertEquals("3", call("""{"id":"3","method":"cart.setCheckStatus","params":{"key":"$uuid","checked":true}}""")
            .getString("id"))
        val listed = call("""{"id":"4","method":"cart.items"}""").getJSONObject("result").getJSONArray("customItems")
        assertEquals(listOf(uuid to true), (0 until listed.length()).map { listed.getJSONObject(it) }
            .map { it.getString("uuid") to it.getBoolean("checked") }.filter { it.first == uuid })

        val missing = call("""{"id":"5","method":"cart.addCustomItem","params":{"checked":true}}""").getJSONObject("error")
        assertEquals(-32603, missing.getInt("code"))
        assertEquals("Required parameter 'description' is missing",
            missing.getJSONObject("data").getJSONObject("error").getString("message"))
        val badAdd = call("""{"id":"6","method":"cart.add","params":{"uuid":{}}}""").getJSONObject("error")
        assertEquals(-32602 to false, badAdd.getInt("code") to badAdd.getBoolean("data"))
        val badAll = call("""{"id":"7","method":"cart.all","params":{"uuid":[]}}""").getJSONObject("error")
        assertTrue(badAll.isNull("data") && badAll.has("data"))

        incoming.onNext("""{"method":"cart.items"}""")
        assertTrue(slot.isClosed)
        assertEquals(4501.toShort(), slot.closeReason)
    }

    /** The web app's page, whose bridge events go nowhere. */
    private object Page : AssetSource, Bridge.BridgeEventListener {
        override val name = "@zennolix/cart"
        override val isAvailable = true
        override fun openStream() = "".byteInputStream()
        override val encoding: String? = null
        override val mimeType = "text/html"
        override fun logBridgeMessage(group: String, details: JsonValue) = Unit
        override fun logError(group: String, extras: Map<String, String>, error: Throwable?) = Unit
    }
}

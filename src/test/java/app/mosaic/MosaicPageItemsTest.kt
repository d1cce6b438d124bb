package app.mosaic

import app.analytics.ErrorReporting
import com.zennolix.android.App
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

// The home feed's blocks: a mosaic page becomes the feed's items in page order: a div block the server answers
// shows its card, one missing from the answer shows the error item and is reported as invalid data, one answered
// empty and a native block whose provider fails are left out, the advert slot keeps its page position; a failed
// block comes back on the next load, and a block whose refresh fails keeps its last card.
@RunWith(RobolectricTestRunner::class)
class MosaicPageItemsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val down = mutableSetOf("down")
    private val reports = mutableListOf<String>()
    private fun card(id: String) = """{"id":"$id","card":{"log_id":"$id","states":[{"state_id":0,"div":{"type":"text","text":"$id"}}]}}"""
    private val api = Proxy.newProxyInstance(MosaicApi::class.java.classLoader, arrayOf(MosaicApi::class.java)) { _, _, args ->
        when (val id = (args[0] as Iterable<*>).single()) {
            in down -> Maybe.error<Any>(IOException("down"))
            "empty" -> Maybe.empty()
            else -> Maybe.just("""{"blocks":[${card(if (id == "missing") "other" else id as String)}]}""".toResponseBody())
        }
    } as MosaicApi
    private val errors = object : ErrorReporting {
        override fun reportError(errorGroup: String, message: String) = reportError(errorGroup, message, null)
        override fun reportError(errorGroup: String, message: String, throwable: Throwable?) { reports += errorGroup }
    }
    private val natives = object : BlockProvider {
        override fun load(key: MosaicKey) = when (key.id) {
            "stories" -> BlockProvider.BlockResult.ElementsResult(listOf("story"))
            "none" -> BlockProvider.BlockResult.EmptyResult
            else -> throw IOException("provider failed")
        }
        override fun loadWithTimeout(key: MosaicKey, timeout: Long, unit: TimeUnit) = emptyList<Any>()
        override fun invalidate() = Unit
        override fun getUpdates() = Observable.never<Unit>()
    }
    private val loader = BlockLoader(Schedulers.trampoline(), MosaicBlockLoader(api, errors))
    private val mapper = MosaicPageMapper(app.getComponent().prefs, loader, natives)
    private fun block(id: String, type: String = "div") = MosaicBlock(id, type, "$id-slug", null, null, 0)
    private val page = MosaicPage(1, null, 1, listOf(
        block("deals"), block("missing"), block("advert", "advert"), block("stories", "stories"), block("empty"),
        block("broken", "native"), block("none", "native"), block("down")
    ))

    private fun items() = loader.loadPage(page).let { mapper.buildPageItems(page) }.map {
        when (it) {
            is MosaicDivItem -> "card:" + it.divBlock.data.logId + if (it.isDivBlockStale) " stale" else ""
            is ParsedBlock -> "failed:" + it.mosaicBlock.id
            else -> it
        }
    }

    @Test
    fun pageBecomesFeedItems() {
        assertEquals(listOf("card:deals", "failed:missing", AdvertItem(2), "story", "failed:down"), items())
        assertEquals(setOf("api.mosaic.blocks.data.invalid"), reports.toSet())

        reports.clear()
        down.clear()
        down += "deals"
        assertEquals(setOf(MosaicKey("missing", null), MosaicKey("down", null)), loader.getFailedKeys())
        assertEquals(listOf("card:deals", "failed:missing", AdvertItem(2), "story", "card:down"), items())
        assertEquals(setOf("api.mosaic.blocks.data.invalid"), reports.toSet())
    }
}

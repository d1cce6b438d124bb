package app.mosaic2

import app.mosaic.BlockLoader
import app.mosaic.MosaicBlock
import app.mosaic.MosaicBlockLoader
import com.zennolix.android.App
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import com.zennolix.android.ui.common.bindings.mosaic.MosaicNextPageDelegate.NextPageItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Proxy
import app.mosaic.MosaicPageLoader as PageApiLoader

// A promo page (zennolix://mosaicscreen): a page comes in parts: while the server names a next part the list ends
// with a loading item, the next part is appended, a failed append keeps the blocks shown and ends with the error item
// until a retry appends it, and another page starts afresh, its failure reaching the screen.
@RunWith(RobolectricTestRunner::class)
class MosaicPagingTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private var failing = false
    private val asked = mutableListOf<String>()
    private fun part(id: String, next: String?) = MosaicPage(1, next, 1, listOf(MosaicBlock(id, "div", id, null, null, 0)))
    private val api = Proxy.newProxyInstance(MosaicApi::class.java.classLoader, arrayOf(MosaicApi::class.java)) { _, _, args ->
        asked += "${args[0]}@${args[3]}"
        if (failing) Single.error(IOException("offline"))
        else Single.just(Response.success(if (args[3] == null) part("first", "p2") else part("second", null)))
    } as MosaicApi
    private val loader = MosaicPageLoader(
        component.environment, PageApiLoader(component.metrics, api, component.storageHelper),
        BlockLoader(Schedulers.trampoline(), MosaicBlockLoader(api, component.sessionMetrics))
    )

    private fun load(action: MosaicGetPageAction, previous: MosaicGetPageAction) =
        loader.loadPage(action, previous)!!.blocks.map { it.id } +
            loader.withPlaceholders(emptyList()).map { (it as NextPageItem).itemType.name }

    @Test
    fun pageComesInParts() {
        val start = MosaicGetPageAction()
        val promo = start.refresh("promo")
        assertEquals(listOf("first", "Loading"), load(promo, start))

        failing = true
        val more = promo.nextPage()
        assertEquals(listOf("first", "Error"), load(more, promo))
        assertEquals(listOf("first", "Error"), load(more, more))

        failing = false
        val retry = more.nextPage()
        assertEquals(listOf("first", "second"), load(retry, more))

        failing = true
        val other = retry.refresh("other")
        assertTrue(runCatching { loader.loadPage(other, retry) }.exceptionOrNull()?.cause is IOException)
        assertEquals(listOf("promo@null", "promo@p2", "promo@p2", "other@null"), asked)
    }
}

package app.data

import com.zennolix.android.App
import com.zennolix.android.data.SearchOfferLoadError
import com.zennolix.android.data.SegmentsLoadError
import com.zennolix.android.dto.SearchOffer
import com.zennolix.android.model.api.SearchApi
import io.reactivex.Maybe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

// An offer looked up by id, as a web app's "add to cart" does: the search API's prices come in hundredths as a
// new/old pair or a "from" price, the segments are ordered by level, and an offer with no answer or no segment fails.
@RunWith(RobolectricTestRunner::class)
class SearchOfferLoaderTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val adapter = component.moshi.adapter(SearchOffer::class.java)
    private var answer = "{}"
    private val asked = mutableListOf<List<Any?>>()
    private val api = Proxy.newProxyInstance(SearchApi::class.java.classLoader, arrayOf(SearchApi::class.java)) { _, method, args ->
        asked += listOf(method.name) + args.toList()
        Maybe.fromCallable { adapter.fromJson(answer) }
    } as SearchApi
    private val loader = SearchOfferLoader(component.timeProvider, api)

    private fun segment(n: Int) = """{"id":"00000000-0000-0000-0000-00000000000$n","level":$n}"""
    private fun offer(price: String, vararg levels: Int) = run {
        answer = """{"uuid":"00000000-0000-0000-0000-0000000000aa","title":"Milk","price":$price,
            "fullSegments":[${levels.joinToString { segment(it) }}]}"""
        loader.fetchOffer("aa")
    }

    @Test
    fun pricesSegmentsAndFailures() {
        val pair = offer("""{"new":12990,"old":15990}""", 3, 1, 2)
        assertEquals(129.9f, pair.priceNew, 0.001f)
        assertEquals(159.9f, pair.priceOld, 0.001f)
        assertFalse(pair.priceIsFrom)
        assertEquals(listOf(1L, 2L, 3L), listOf(pair.segment1, pair.segment2, pair.segment3).map { it.level })
        assertEquals(listOf("getOffer", "aa", null, null, null), asked.single())

        val from = offer("""{"from":9900}""", 2, 1)
        assertEquals(99f, from.priceNew, 0.001f)
        assertTrue(from.priceIsFrom)
        assertEquals(listOf(1L, 2L, 2L), listOf(from.segment1, from.segment2, from.segment3).map { it.level })

        assertTrue(runCatching { offer("{}") }.exceptionOrNull() is SegmentsLoadError)
        answer = "null"
        assertTrue(runCatching { loader.fetchOffer("bb") }.exceptionOrNull() is SearchOfferLoadError)
    }
}

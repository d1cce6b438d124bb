package app.cart3

import app.cart.CartItem2
import com.zennolix.android.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

// The shopping list the cart screen and the web apps share: an item typed in, checked and removed through
// the app's cart store is written to the user database, which a fresh read (the store's next start) gives back.
@RunWith(RobolectricTestRunner::class)
class CartStoreTest {
    private val deps = (RuntimeEnvironment.getApplication() as App).getComponent().sharedDataStore
    private val io = Executors.newSingleThreadExecutor()

    /** The store writes a second after the last change, on the app's background executor: read until [done] holds. */
    private fun stored(done: (List<CartItem2>) -> Boolean): List<CartItem2> {
        var items = emptyList<CartItem2>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            items = io.submit<List<CartItem2>> { deps.featureFlags.getAll() }.get()
            if (done(items)) break
        }
        return items
    }

    @Test
    fun itemAddedCheckedAndRemovedIsKeptByTheStorage() {
        val cart = deps.catalogRepo
        val item = cart.createItem("milk", false)
        assertEquals(1, cart.count())
        val checked = cart.addItem(item)
        assertTrue(cart.getItems().single { it.id == item.id }.isChecked)
        assertEquals(0, cart.count())
        val saved = stored { items -> items.any { it.id == item.id && it.isChecked } }
        assertEquals(listOf(true), saved.filter { it.id == item.id }.map { it.isChecked })

        cart.removeItems(setOf(checked))
        assertTrue(stored { items -> items.none { it.id == item.id } }.none { it.id == item.id })
    }

    @Test
    fun itemTypedInJustBeforeASyncReloadStaysInTheList() {
        val cart = deps.catalogRepo
        val item = cart.createItem("bread", false)
        deps.offersRepo.notifyCartChanged()
        stored { items -> items.any { it.id == item.id } }
        assertEquals(listOf(item.id), cart.getItems().map { it.id })
    }
}

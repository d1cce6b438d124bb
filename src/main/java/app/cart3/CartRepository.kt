/*
 * Declares a cart store that may be called from any thread. It reads, adds, removes, creates,
 * renames and checks cart items, and observeCount exposes the count as an Observable stream.
 */
package app.cart3

import io.reactivex.Observable
import androidx.annotation.AnyThread
import app.cart.CartItem2
import app.cart.Offer2
import okio.ByteString

@AnyThread
interface CartRepository {
    fun clear()
    fun size(): Int
    fun count(): Int
    fun getItems(): List<CartItem2>
    fun addItem(item: CartItem2): CartItem2
    fun addItems(items: Set<CartItem2>)
    fun observeCount(): Observable<Int>
    fun removeItem(item: CartItem2)
    fun removeItems(items: Set<CartItem2>)
    fun createItem(description: String, isChecked: Boolean): CartItem2
    fun updateItem(offer: Offer2?, shopId: ByteString?, item: CartItem2?, checked: Boolean)
    fun renameItem(item: CartItem2, name: String)
    fun selectAll()
}

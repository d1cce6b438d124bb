/*
 * Declares cart-item storage: bulk reads, inserts and deletes, group replacement by id, and
 * single-item insert, update, delete, upsert and save.
 */
package app.data

import app.cart.CartItem2

interface ItemDao {

    fun getAll(): List<CartItem2>

    fun insertAll(items: Collection<CartItem2>)

    fun deleteById(id: Long)

    fun deleteAll()

    fun replaceGroup(groupId: Long, items: Collection<CartItem2>)

    fun insert(item: CartItem2)

    fun update(oldItem: CartItem2, newItem: CartItem2)

    fun delete(item: CartItem2)

    fun upsert(item: CartItem2)

    fun save(item: CartItem2)
}

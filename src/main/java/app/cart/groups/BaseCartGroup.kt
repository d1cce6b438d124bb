/*
 * Collects cart items and turns them into a display list of an optional header, one entry per item
 * and an optional footer. Adding an item only marks the group dirty; buildItems calls refresh
 * first, so the subclass recalculate runs at most once per batch of adds and before any row is
 * built. Equality depends only on the class and the item list.
 */
package app.cart.groups

import android.content.res.Resources
import app.cart.CartItem2

abstract class BaseCartGroup {

    /**
     * Stays -1 until updatePosition is called.
     */
    protected var position = -1

    private val items = ArrayList<CartItem2>()

    /**
     * Set by every addItem and cleared by refresh, so recalculate is skipped when nothing was
     * added since the last run.
     */
    private var dirty = false

    fun addItem(item: CartItem2) {
        items.add(item)
        dirty = true
    }

    /**
     * For example, 3 items with a header and no footer give 4 entries: the header, then the items
     * with indices 0 to 2. With no items and both builders returning null, the result is an empty
     * list.
     */
    fun buildItems(resources: Resources, pageItem: CartPageItem): List<Any> {
        refresh()
        var size = items.size
        val header = buildHeader(resources, pageItem)?.also { size++ }
        val footer = buildFooter(resources, pageItem)?.also { size++ }

        return if (size > 0) {
            ArrayList<Any>(size).also { list ->
                header?.also { list.add(it) }

                items.forEachIndexed { i, newCartItem ->
                    list.add(buildItem(resources, pageItem, newCartItem, i))
                }

                footer?.also { list.add(it) }
            }
        } else {
            emptyList()
        }
    }

    protected abstract fun buildHeader(resources: Resources, pageItem: CartPageItem): Any?

    protected abstract fun buildFooter(resources: Resources, pageItem: CartPageItem): Any?

    protected abstract fun buildItem(resources: Resources, pageItem: CartPageItem, item: CartItem2, itemIndexInGroup: Int): Any

    /**
     * Receives the live backing list, so a subclass can reorder it in place and that order appears
     * in buildItems and allItems.
     */
    protected abstract fun recalculate(items: ArrayList<CartItem2>)

    /**
     * Position and the dirty flag are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseCartGroup

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }


    val itemCount: Int
        get() = items.count()

    /**
     * Returns the backing list itself, so later adds and re-sorts show through.
     */
    val allItems: List<CartItem2>
        get() = items

    fun refresh() {
        if (dirty) {
            recalculate(items)
            dirty = false
        }
    }

    fun updatePosition(position: Int) {
        this.position = position
    }

}

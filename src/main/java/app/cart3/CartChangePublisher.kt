/*
 * Turns cart edits, delivered to publish as CartUpdate values, into messages on the web app event
 * bus under the Cart topic. An edit may send two messages: a CartChange carrying the full change,
 * and a CartChangeWoC that leaves checked items out of its append section. In that second stream,
 * checking an item is sent as a delete and unchecking it as an append. buildItems converts cart
 * items to their data-sync forms for both streams, and diff updates carry only the fields that
 * changed.
 */
package app.cart3

import app.cart.CartItem2
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppEventBus

class CartChangePublisher(private val time: DateUtils2, private val webAppEventBus: WebAppEventBus) {
    /**
     * Shared empty sections, reused for whichever parts of a message an edit doesn't fill, in both
     * the CartChange and the CartChangeWoC messages built below.
     */
    private val emptyItems = PubSubMessage.CartChange.Items()
    private val emptyUpdateItems = PubSubMessage.CartChange.UpdateItems()

    /**
     * Splits items by isUser. Other items go through DataSyncCartItem.fromCartItem, are dropped
     * when it returns null, and get offerStatusTransient set from the injected time. User items
     * are wrapped directly. Returns null when nothing is left, which every caller treats as
     * nothing to publish.
     */
    private fun buildItems(cartItems: Collection<CartItem2>): PubSubMessage.CartChange.Items? {
        val items = mutableListOf<DataSyncCartItem>()
        val userItems = mutableListOf<DataSyncCustomCartItem>()

        cartItems.forEach { cartItem ->
            if (!cartItem.isUser) {
                val syncItem = DataSyncCartItem.fromCartItem(cartItem)
                if (syncItem != null) {
                    syncItem.offerStatusTransient = syncItem.offerStatus(time)
                    items += syncItem
                }
            } else {
                userItems += DataSyncCustomCartItem(cartItem)
            }
        }

        if (items.isEmpty() && userItems.isEmpty()) {
            return null
        }
        return PubSubMessage.CartChange.Items(items, userItems)
    }

    /**
     * Sends the batch as one CartChange whose add list holds the first uuid of each converted
     * normal item, then hands the same items to publishCartChange for the checked-filtered
     * message.
     */
    private fun publishItemsAdded(cartItems: Collection<CartItem2>) {
        if (cartItems.isEmpty()) return

        val append = buildItems(cartItems) ?: return
        // Normal items without uuids are skipped by mapNotNull. With no normal items at all, add
        // stays null and orEmpty turns it into an empty list.
        val add = append.items.takeIf { it.isNotEmpty() }?.mapNotNull {
            it.uuids?.firstOrNull()
        }

        val change = PubSubMessage.CartChange(
            add = add.orEmpty(),
            update = emptyUpdateItems,
            append = append,
            delete = emptyItems
        )
        webAppEventBus.publish(PubSubMessage.Topic.Cart, change)
        publishCartChange(append)
    }

    /**
     * Drops checked items from both lists before sending the CartChangeWoC. For example, two
     * normal items with one checked, plus one unchecked user item, give an append of one normal
     * and one user item. If every item is checked, nothing is sent.
     */
    private fun publishCartChange(changed: PubSubMessage.CartChange.Items) {
        val hasUserChange = changed.customItems.any { it.checked }
        val hasNormalChange = changed.items.any { it.checked }
        // When nothing is checked, the input is sent as it is, with no new Items built.
        var subItems = changed
        if (hasNormalChange || hasUserChange) {
            val normal = if (hasNormalChange) {
                changed.items.filter { !it.checked }
            } else {
                changed.items
            }
            val user = if (hasUserChange) {
                changed.customItems.filter { !it.checked }
            } else {
                changed.customItems
            }

            if (normal.isEmpty() && user.isEmpty()) {
                return
            }
            subItems = PubSubMessage.CartChange.Items(normal, user)
        }

        val state = PubSubMessage.CartChangeWoC(
            update = emptyUpdateItems,
            append = subItems,
            delete = emptyItems
        )
        webAppEventBus.publish(PubSubMessage.Topic.Cart, state)
    }

    /**
     * Single-item form of publishItemsAdded: add holds at most the first uuid of the converted
     * normal item, so a user item gives an empty add list.
     */
    private fun publishItemAdded(cartItem: CartItem2) {
        val append = buildItems(listOf(cartItem)) ?: return
        val add = append.items.firstOrNull()?.uuids?.firstOrNull()

        val change = PubSubMessage.CartChange(
            add = listOfNotNull(add),
            update = emptyUpdateItems,
            append = append,
            delete = emptyItems
        )
        webAppEventBus.publish(PubSubMessage.Topic.Cart, change)
        // The second message is built from the whole change through CartChangeWoC's own
        // constructor, not through publishCartChange.
        webAppEventBus.publish(PubSubMessage.Topic.Cart, PubSubMessage.CartChangeWoC(change))
    }

    private fun publishCustomItemUpdate(item: PubSubMessage.CartChange.UpdateCustomItem) {
        val updateItems = PubSubMessage.CartChange.UpdateItems(customItems = listOf(item))
        val change = PubSubMessage.CartChange(update = updateItems, append = emptyItems, delete = emptyItems)
        webAppEventBus.publish(PubSubMessage.Topic.Cart, change)
    }

    private fun publishItemUpdate(item: PubSubMessage.CartChange.UpdateItem) {
        val updateItems = PubSubMessage.CartChange.UpdateItems(items = listOf(item))
        val change = PubSubMessage.CartChange(update = updateItems, append = emptyItems, delete = emptyItems)
        webAppEventBus.publish(PubSubMessage.Topic.Cart, change)
    }

    /**
     * Same rule as publishItemState, applied to user items.
     */
    private fun publishCustomItemState(item: PubSubMessage.CartChange.UpdateCustomItem, cartItem: CartItem2) {
        if (item.checked != null) {
            publishItemFlag(cartItem, item.checked == true)
        } else if (!cartItem.isChecked) {
            val updateItems = PubSubMessage.CartChange.UpdateItems(customItems = listOf(item))
            val state = PubSubMessage.CartChangeWoC(
                update = updateItems,
                append = emptyItems,
                delete = emptyItems
            )
            webAppEventBus.publish(PubSubMessage.Topic.Cart, state)
        }
    }

    /**
     * Chooses the CartChangeWoC form of an update. A non-null checked means the flag changed, so
     * the item is moved in or out through publishItemFlag. Otherwise the update is forwarded only
     * while the item is unchecked, and a checked item gets no second message.
     */
    private fun publishItemState(item: PubSubMessage.CartChange.UpdateItem, cartItem: CartItem2) {
        if (item.checked != null) {
            publishItemFlag(cartItem, item.checked == true)
        } else if (!cartItem.isChecked) {
            val updateItems = PubSubMessage.CartChange.UpdateItems(items = listOf(item))
            val state = PubSubMessage.CartChangeWoC(
                update = updateItems,
                append = emptyItems,
                delete = emptyItems
            )
            webAppEventBus.publish(PubSubMessage.Topic.Cart, state)
        }
    }

    /**
     * Compares the new item with its previous state and sets each field only when it differs,
     * leaving it null otherwise. For example, a count of 3 against an old count of 2, with the
     * same checked state, gives count = 3 and checked = null.
     */
    private fun publishItemDiff(cartItem: CartItem2, other: CartItem2) {
        if (!cartItem.isUser) {
            // A normal item needs a metaId that converts to a string; without one the diff is
            // dropped and no message is sent.
            val metaId = cartItem.metaId ?: return
            val meta = metaId.uuidToString() ?: return

            with(cartItem) {
                val item = PubSubMessage.CartChange.UpdateItem(
                    metaUuid = meta,
                    count = count.takeIf { it != other.count },
                    checked = isChecked.takeIf { it != other.isChecked },
                    uuids = offerIds.takeIf { it != other.offerIds }?.map { it.uuidToString() },
                    shopUuids = shopIds.takeIf { it != other.shopIds }?.map { it.uuidToString() },
                    oneOfElementAddedFromRetailer = oneOfElementAddedFromRetailer.takeIf {
                        it != other.oneOfElementAddedFromRetailer
                    }
                )
                publishItemUpdate(item)
                publishItemState(item, cartItem)
            }
        } else {
            val uuid = cartItem.id
            with(cartItem) {
                val item = PubSubMessage.CartChange.UpdateCustomItem(
                    uuid = uuid,
                    name = description.takeIf { it != other.description },
                    checked = isChecked.takeIf { it != other.isChecked }
                )
                publishCustomItemUpdate(item)
                publishCustomItemState(item, cartItem)
            }
        }
    }

    /**
     * Always sets checked, so the follow-up state call always goes through publishItemFlag.
     */
    private fun publishCheckedUpdate(cartItem: CartItem2) {
        if (!cartItem.isUser) {
            val metaId = cartItem.metaId ?: return
            val meta = metaId.uuidToString() ?: return
            val item = PubSubMessage.CartChange.UpdateItem(metaUuid = meta, checked = cartItem.isChecked)

            publishItemUpdate(item)
            publishItemState(item, cartItem)
        } else {
            val uuid = cartItem.id
            val item = PubSubMessage.CartChange.UpdateCustomItem(uuid = uuid, checked = cartItem.isChecked)

            publishCustomItemUpdate(item)
            publishCustomItemState(item, cartItem)
        }
    }

    /**
     * A true flag (now checked) sends the item as a delete and a false one as an append, leaving
     * the other section empty.
     */
    private fun publishItemFlag(cartItem: CartItem2, flag: Boolean) {
        val append = buildItems(listOf(cartItem)) ?: return
        val state = PubSubMessage.CartChangeWoC(
            update = emptyUpdateItems,
            append = if (flag) emptyItems else append,
            delete = if (!flag) emptyItems else append
        )
        webAppEventBus.publish(PubSubMessage.Topic.Cart, state)
    }

    /**
     * isUser isn't tested here: any item whose metaId is null or fails to convert publishes
     * nothing.
     */
    private fun publishCountUpdate(cartItem: CartItem2) {
        cartItem.metaId?.uuidToString()?.let { meta ->
            val item = PubSubMessage.CartChange.UpdateItem(metaUuid = meta, count = cartItem.count)
            publishItemUpdate(item)
            publishItemState(item, cartItem)
        }
    }

    /**
     * Only user items are handled; for others takeIf yields null and nothing is sent. checked
     * stays null, so the rename reaches the second stream only while the item is unchecked.
     */
    private fun publishDescriptionUpdate(cartItem: CartItem2) {
        val uuid = cartItem.takeIf { it.isUser }?.id
        uuid?.let {
            val item = PubSubMessage.CartChange.UpdateCustomItem(
                uuid = uuid,
                name = cartItem.description
            )
            publishCustomItemUpdate(item)
            publishCustomItemState(item, cartItem)
        }
    }

    /**
     * ItemsMarked and MarkChanged fall through to the else branch and send nothing.
     */
    fun publish(change: CartUpdate) {
        when (change) {
            is CartUpdate.ItemAdded -> {
                publishItemAdded(change.item)
            }
            is CartUpdate.ItemsAdded -> {
                publishItemsAdded(change.items)
            }
            is CartUpdate.Update -> {
                publishItemDiff(change.item, change.oldItem)
            }
            is CartUpdate.UpdateCount -> {
                publishCountUpdate(change.item)
            }
            is CartUpdate.UpdateChecked -> {
                publishCheckedUpdate(change.item)
            }
            is CartUpdate.UpdateDescription -> {
                publishDescriptionUpdate(change.item)
            }
            else -> Unit
        }
    }
}

/*
 * Each matcher holds a cart item, a set of items or a description and tests whether a pub/sub cart
 * change message is exactly the change that item would produce. The shared helpers require the
 * sections not involved to be empty. User items are matched by id against a custom entry's uuid;
 * other items are matched by metaId, converted with uuidToString, against metaUuid. Only the first
 * entry of a section is compared.
 */
package app.cart.groups

import app.cart.CartItem2
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.webapp.PubSubMessage

sealed class CartChangeMatcher {

    abstract fun matches(message: PubSubMessage.CartChange): Boolean

    /**
     * Matches a message with no add, append or update entries whose delete section names this
     * item. A user item needs the first custom delete to carry its id and no regular deletes; any
     * other item needs the reverse. The remove section is not checked.
     */
    class SyncItemMatcher(private val cartItem: CartItem2) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            return message.add.isEmpty() &&
                isEmptyItems(message.append) &&
                isEmptyUpdateItems(message.update) &&
                if (cartItem.isUser) {
                    val deletedCustomItem = message.delete.customItems.firstOrNull()
                    if (deletedCustomItem != null && message.delete.items.isEmpty()) {
                        deletedCustomItem.uuid == cartItem.id
                    } else {
                        false
                    }
                } else {
                    val deletedItem = message.delete.items.firstOrNull()
                    if (deletedItem != null && message.delete.customItems.isEmpty()) {
                        deletedItem.metaUuid == cartItem.metaId?.uuidToString()
                    } else {
                        false
                    }
                }
        }
    }

    /**
     * Needs update entries that are only custom items, with the first one carrying this item's id
     * and a non-null name; isUser is not consulted.
     */
    class CustomItemMatcher(private val cartItem: CartItem2) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            return isEmptyChange(message) && message.update.customItems.isNotEmpty() &&
                message.update.items.isEmpty() &&
                message.update.customItems.run {
                    // first() cannot throw here, because isNotEmpty is tested earlier in the same
                    // && chain.
                    first().let { customItem ->
                        customItem.uuid == cartItem.id && customItem.name != null
                    }
                }
        }
    }

    /**
     * Like CustomItemMatcher, but it picks the section by isUser and requires a non-null checked
     * value.
     */
    class MixedItemMatcher(private val cartItem: CartItem2) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            return isEmptyChange(message) &&
                if (cartItem.isUser) {
                    val customItem = message.update.customItems.firstOrNull()
                    if (customItem != null && message.update.items.isEmpty()) {
                        customItem.uuid == cartItem.id && customItem.checked != null
                    } else {
                        false
                    }
                } else {
                    val updateItem = message.update.items.firstOrNull()
                    if (updateItem != null && message.update.customItems.isEmpty()) {
                        updateItem.metaUuid == cartItem.metaId?.uuidToString() && updateItem.checked != null
                    } else {
                        false
                    }
                }
        }
    }

    /**
     * Needs only regular update entries, with the first carrying this item's meta uuid and a
     * non-null count.
     */
    class RegularItemMatcher(private val cartItem: CartItem2) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            return isEmptyChange(message) &&
                message.update.items.run {
                    isNotEmpty() && message.update.customItems.isEmpty() && first().let { item ->
                        item.metaUuid == cartItem.metaId?.uuidToString() && item.count != null
                    }
                }
        }
    }

    /**
     * Matches a deletion of the whole set. The number of deleted entries must equal the number of
     * items, and each deleted id must belong to the set. Counts and membership are checked, but
     * entries are not paired one-to-one.
     */
    class CollectionMatcher(private val cartItems: Collection<CartItem2>) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            if (message.add.isNotEmpty() || !isEmptyItems(message.append) || !isEmptyUpdateItems(message.update)) {
                return false
            }

            val itemsSize = cartItems.size
            val deletedItemsSize = message.delete.items.size + message.delete.customItems.size
            if (itemsSize != deletedItemsSize) {
                return false
            }

            // For example, a user item with id "a" and another item with meta uuid m give the set
            // {"a", m}. A message deleting custom "a" and item m passes both the size check (2 ==
            // 2) and the lookups.
            run {
                val cartIds = hashSetOf<String>()
                cartItems.forEach {
                    if (it.isUser) {
                        cartIds += it.id
                    } else {
                        it.metaId?.let { id -> cartIds.add(id.uuidToString()) }
                    }
                }
                message.delete.customItems.forEach { customCartItem ->
                    if (!cartIds.contains(customCartItem.uuid)) {
                        // forEach is inline, so this return leaves matches itself, not just the
                        // lambda.
                        return false
                    }
                }
                message.delete.items.forEach { dataSyncItem ->
                    if (!cartIds.contains(dataSyncItem.metaUuid)) {
                        return false
                    }
                }
            }

            return true
        }
    }

    /**
     * Matches a message that only appends custom items, where the first one carries this
     * description.
     */
    class CustomDescriptionMatcher(private val description: String) : CartChangeMatcher() {
        override fun matches(message: PubSubMessage.CartChange): Boolean {
            return message.add.isEmpty() && message.remove.isEmpty() &&
                isEmptyItems(message.delete) && isEmptyUpdateItems(message.update) &&
                message.append.run {
                    if (customItems.isNotEmpty() && items.isEmpty()) {
                        customItems.first().description == description
                    } else {
                        false
                    }
                }
        }
    }

    /**
     * The update section is left out, because the update matchers inspect it themselves.
     */
    protected fun isEmptyChange(message: PubSubMessage.CartChange): Boolean {
        return message.add.isEmpty() && message.remove.isEmpty() &&
            isEmptyItems(message.append) && isEmptyItems(message.delete)
    }

    protected fun isEmptyItems(changeItems: PubSubMessage.CartChange.Items): Boolean {
        return changeItems.items.isEmpty() && changeItems.customItems.isEmpty()
    }

    protected fun isEmptyUpdateItems(changeItems: PubSubMessage.CartChange.UpdateItems): Boolean {
        return changeItems.items.isEmpty() && changeItems.customItems.isEmpty()
    }

}
